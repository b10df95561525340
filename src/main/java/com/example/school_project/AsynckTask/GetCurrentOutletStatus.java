package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.CurrentOutletListener;

public class GetCurrentOutletStatus extends ServiceAsynck {

    private final CurrentOutletListener listener;

    public GetCurrentOutletStatus(Context context, String journeyId, String userId, String routeId, CurrentOutletListener listener) {
        super("GetCurrentOutletStatus", "journey_id", journeyId, "user_id", userId, "route_id", routeId);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
