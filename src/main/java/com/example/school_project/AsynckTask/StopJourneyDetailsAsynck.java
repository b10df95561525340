package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.StudentAsynckListener;

public class StopJourneyDetailsAsynck extends ServiceAsynck {

    private final StudentAsynckListener listener;

    public StopJourneyDetailsAsynck(Context context, String journeyId, String endTime, StudentAsynckListener listener) {
        super("StopJourneyDetails", "journey_id", journeyId, "end_time", endTime);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
