/*
 * Shows a list of strings in a RecyclerView, one text_row per string. onBindViewHolder casts each
 * row's root view to a TextView and sets its text. The ViewHolder keeps no fields, so
 * UnCapturedOutletAdapter builds the same holder for the same layout.
 */
package com.example.school_project.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.school_project.R;

import java.util.ArrayList;

/**
 * School names, one row each.
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> list;

    public SchoolListAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds a text_row; UnCapturedOutletAdapter uses it too.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Nothing to look up: itemView is the TextView, and each bind casts it again.
         */
        ViewHolder(View view) {
            super(view);
        }
    }
}
