package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.Asynck;

public class GetTrackingVehicelDetails extends ServiceAsynck {

    private final Asynck listener;

    public GetTrackingVehicelDetails(Context context, String userId, String routeId, Asynck listener) {
        super("GetTrackingVehicleDetails", "user_id", userId, "route_id", routeId);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
