package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.StopAsynck;

public class GetDriverRouteStopDetails extends ServiceAsynck {

    private final StopAsynck listener;

    public GetDriverRouteStopDetails(Context context, String routeId, StopAsynck listener) {
        super("GetRouteStopDetails", "route_id", routeId);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
