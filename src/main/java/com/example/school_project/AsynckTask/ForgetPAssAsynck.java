package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

public class ForgetPAssAsynck extends ServiceAsynck {

    private final AsynckListener listener;

    public ForgetPAssAsynck(Context context, String email, AsynckListener listener) {
        super("ForgetPassword", "user_email_id", email);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
