package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.StudentAsynckListener;

/**
 * Posts a journey id and an end time to the StopJourneyDetails service and hands the reply text,
 * empty on failure, to the listener.
 */
public class StopJourneyDetailsAsynck extends ServiceAsynck {
    public StopJourneyDetailsAsynck(Context context, String journeyId, String endTime, StudentAsynckListener listener) {
        super(listener::success, "StopJourneyDetails", "journey_id", journeyId, "end_time", endTime);
    }
}
