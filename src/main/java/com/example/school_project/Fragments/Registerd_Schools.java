/*
 * Lists registered schools and opens the add-school request screen. onCreateView binds the views
 * and fills the RecyclerView with three fixed school names through SchoolListAdapter and a
 * vertical linear layout. It then wires the add button to replace the contents of the
 * schoollist_layout container with an AddSchoolRequest fragment.
 */
package com.example.school_project.Fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.school_project.Adapters.SchoolListAdapter;
import com.example.school_project.R;

import java.util.ArrayList;

public class Registerd_Schools extends Fragment implements View.OnClickListener {

    @Bind(R.id.idAddSchool1)
    Button addSchool;
    @Bind(R.id.id_school_list)
    RecyclerView schoollist;
    Context context;

    public Registerd_Schools() {
        // Required empty public constructor
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_parent__registerd__schools, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();

        // Must follow ButterKnife.bind, since it uses schoollist.
        setDataToAdapter();

        addSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSchoolRequest addSchoolRequest = new AddSchoolRequest();
                FragmentManager fragmentManager = getFragmentManager();
                // The transaction is not added to the back stack, so Back does not return to this
                // list after the replace.
                fragmentManager.beginTransaction().replace(R.id.schoollist_layout, addSchoolRequest).commit();
            }
        });
        return view;
    }

    /**
     * Builds a new adapter on each call, so calling it again resets the list to these three
     * entries.
     */
    public void setDataToAdapter() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("School 1");
        arrayList.add("School 2");
        arrayList.add("School 3");

        SchoolListAdapter schoolListAdapter = new SchoolListAdapter(getActivity(), arrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        schoollist.setLayoutManager(linearLayoutManager);
        schoollist.setItemAnimator(new DefaultItemAnimator());
        schoollist.setAdapter(schoolListAdapter);

    }

    /**
     * Not registered on any view; the add button uses its own anonymous listener instead.
     */
    @Override
    public void onClick(View view) {
    }
}
