package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.Asynck;

/**
 * Posts a user id and a route id to the GetTrackingVehicleDetails service and hands the reply
 * text, empty on failure, to the listener.
 */
public class GetTrackingVehicelDetails extends ServiceAsynck {
    public GetTrackingVehicelDetails(Context context, String userId, String routeId, Asynck listener) {
        super(listener::success, "GetTrackingVehicleDetails", "user_id", userId, "route_id", routeId);
    }
}
