package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

public class GetApprovedRouteAsynck extends ServiceAsynck {

    private final AsynckListener listener;

    public GetApprovedRouteAsynck(Context context, String userId, AsynckListener listener) {
        super("GetApprovedRoute", "user_id", userId);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
