package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.StopAsynck;

/**
 * Posts a route id to the GetRouteStopDetails service, whose name differs from the class name, and
 * hands the reply to the listener.
 */
public class GetDriverRouteStopDetails extends ServiceAsynck {
    public GetDriverRouteStopDetails(Context context, String routeId, StopAsynck listener) {
        super(listener::success, "GetRouteStopDetails", "route_id", routeId);
    }
}
