package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

/**
 * Sends an email address to the ForgetPassword service as user_email_id and hands the reply text
 * to the listener.
 */
public class ForgetPAssAsynck extends ServiceAsynck {
    public ForgetPAssAsynck(Context context, String email, AsynckListener listener) {
        super(listener::success, "ForgetPassword", "user_email_id", email);
    }
}
