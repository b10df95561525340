/*
 * Shows the outlets that the local database reports as uncaptured in a vertical RecyclerView, with
 * a SearchView above it. The list is read once in onCreateView, and an empty result shows the
 * stopsempty text view instead of leaving the screen blank.
 */
package com.example.school_project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.school_project.Adapters.UnCapturedOutletAdapter;
import com.example.school_project.DTO.StopDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaptureOutlet extends Fragment {
    @Bind(R.id.iduncapture_outlets)
    RecyclerView recyclerView;
    ExpandableListView expandablecaptureListView;
    UnCapturedOutletAdapter adapter;
    List<String> expandableListTitle;
    @Bind(R.id.searchview)
    SearchView searchview;
    HashMap<String, List<String>> expandableListDetail;
    ExpandableListAdapter expandableListAdapter;
    DBHelper helper;
    @Bind(R.id.stopsempty)
    TextView emptystop;
   /**
    * Replaced in onCreateView by the list DBHelper returns, so the initial empty list only covers
    * the time before the view is created.
    */
   ArrayList<StopDetailsDTO> detailsDTOS =new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.un_captured_outlet_list, container, false);
        ButterKnife.bind(this, v);
        helper=new DBHelper(getActivity());
        // The database read runs on the calling thread while the view is being created.
        detailsDTOS=helper.getUncapturedOutletList();
        // Only the empty case changes visibility; otherwise the text view keeps whatever
        // visibility the layout gives it.
        if (detailsDTOS.isEmpty()){
            emptystop.setVisibility(View.VISIBLE);
        }
        adapter = new UnCapturedOutletAdapter(getActivity(), detailsDTOS);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The search field is shown expanded with a submit button, and the keyboard action is set
        // to Go.
        searchview.setIconifiedByDefault(false);
        searchview.setSubmitButtonEnabled(true);
        searchview.setQueryRefinementEnabled(false);
        searchview.setQueryHint("Search by outlet");
        searchview.setImeOptions(EditorInfo.IME_ACTION_GO);
        // Both callbacks return false, so the SearchView performs its default handling, and these
        // callbacks leave the list unchanged.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return v;
    }

    }
