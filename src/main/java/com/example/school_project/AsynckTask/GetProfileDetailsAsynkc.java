package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

/**
 * Posts a user id to the GetProfileDetails service and hands the reply text, empty on failure, to
 * the listener.
 */
public class GetProfileDetailsAsynkc extends ServiceAsynck {
    public GetProfileDetailsAsynkc(Context context, String userId, AsynckListener listener) {
        super(listener::success, "GetProfileDetails", "user_id", userId);
    }
}
