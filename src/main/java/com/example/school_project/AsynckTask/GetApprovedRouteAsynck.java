package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

/**
 * Posts user_id to the GetApprovedRoute service and hands the reply text to the listener on the
 * main thread.
 */
public class GetApprovedRouteAsynck extends ServiceAsynck {
    public GetApprovedRouteAsynck(Context context, String userId, AsynckListener listener) {
        super(listener::success, "GetApprovedRoute", "user_id", userId);
    }
}
