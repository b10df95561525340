package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

public class GetProfileDetailsAsynkc extends ServiceAsynck {

    private final AsynckListener listener;

    public GetProfileDetailsAsynkc(Context context, String userId, AsynckListener listener) {
        super("GetProfileDetails", "user_id", userId);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
