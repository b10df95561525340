/*
 * Shows the current-bus tracking screen by inflating its layout, with no views bound, no data
 * loaded and no listeners attached.
 */
package com.example.school_project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.school_project.R;

public class Track_Current_Bus extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_track__current__bus, container, false);

        return view;
    }


}
