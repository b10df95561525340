package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.RegistrationListener;

/**
 * Posts first name, last name, phone number, email, password and token to the UserRegistration
 * service and hands the reply text, empty on failure, to the listener on the main thread.
 */
public class UserRegistrationAsynck extends ServiceAsynck {
    public UserRegistrationAsynck(Context context, String firstName, String lastName, String mobile, String email, String password, String token, RegistrationListener listener) {
        super(listener::success,
                "UserRegistration", "user_first_name", firstName, "user_last_name", lastName, "user_ph_no", mobile,
                "user_email_id", email, "password", password, "token", token);
    }
}
