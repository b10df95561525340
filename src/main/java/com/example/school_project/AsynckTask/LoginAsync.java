package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.RegistrationListener;

/**
 * Posts phone number, password, token and role, form-encoded, to the Login service and hands the
 * reply text to the listener on the main thread.
 */
public class LoginAsync extends ServiceAsynck {
    public LoginAsync(Context context, String mobile, String password, String token, String role, RegistrationListener listener) {
        super(listener::success, "Login", "user_ph_no", mobile, "password", password, "token", token, "role", role);
    }
}
