/*
 * Shows a list of StudentDetailsDTO items in a RecyclerView. onCreateViewHolder inflates
 * student_row, and the ViewHolder looks up its three text views once. onBindViewHolder then copies
 * the id, name and standard of the item at the position into them. The adapter keeps the caller's
 * list itself, not a copy, so a change to it shows only after the adapter is notified.
 */
package com.example.school_project.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.school_project.DTO.StudentDetailsDTO;
import com.example.school_project.R;

import java.util.ArrayList;

/**
 * The children added to a school request: id, name and standard, one row each.
 */
public class AddStudentsAdapter extends RecyclerView.Adapter<AddStudentsAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<StudentDetailsDTO> list;

    public AddStudentsAdapter(Context context, ArrayList<StudentDetailsDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it; the RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.student_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StudentDetailsDTO dto = list.get(position);
        // Each getter returns a String, so the CharSequence overload of setText is used, not the
        // one taking a resource id.
        holder.id.setText(dto.getId());
        holder.name.setText(dto.getName());
        holder.standard.setText(dto.getStandard());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looking the three views up once here saves a findViewById on every bind of a recycled row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView id, name, standard;

        ViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.row_student_id);
            name = (TextView) view.findViewById(R.id.row_student_name);
            standard = (TextView) view.findViewById(R.id.row_student_standard);
        }
    }
}
