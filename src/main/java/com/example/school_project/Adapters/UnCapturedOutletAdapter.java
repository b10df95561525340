/*
 * Lists StopDetailsDTO items by outlet name in a RecyclerView. It reuses SchoolListAdapter's
 * text_row layout and its field-less ViewHolder, so both lists look alike. It keeps the caller's
 * list as given, and binding relies on text_row's root being a TextView.
 */
package com.example.school_project.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.school_project.DTO.StopDetailsDTO;
import com.example.school_project.R;

import java.util.ArrayList;

/**
 * The stops whose coordinates are not captured yet, one row each.
 */
public class UnCapturedOutletAdapter extends RecyclerView.Adapter<SchoolListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<StopDetailsDTO> list;

    public UnCapturedOutletAdapter(Context context, ArrayList<StopDetailsDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SchoolListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.text_row, parent, false));
    }

    /**
     * Only the outlet name is shown; a null name shows as empty text.
     */
    @Override
    public void onBindViewHolder(SchoolListAdapter.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getOutlet_name());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
