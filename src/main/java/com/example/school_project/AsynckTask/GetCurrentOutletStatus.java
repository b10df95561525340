package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.CurrentOutletListener;

/**
 * Posts a journey id, user id and route id to the GetCurrentOutletStatus service and hands its
 * reply text to the listener on the main thread.
 */
public class GetCurrentOutletStatus extends ServiceAsynck {
    public GetCurrentOutletStatus(Context context, String journeyId, String userId, String routeId, CurrentOutletListener listener) {
        super(listener::success,
                "GetCurrentOutletStatus", "journey_id", journeyId, "user_id", userId, "route_id", routeId);
    }
}
