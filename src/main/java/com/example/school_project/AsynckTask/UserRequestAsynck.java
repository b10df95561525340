package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.Asynck;

/**
 * Posts a city id, user id and vendor id to the UserRequest service and hands the reply text to
 * the listener.
 */
public class UserRequestAsynck extends ServiceAsynck {
    public UserRequestAsynck(Context context, String cityId, String userId, String vendorId, Asynck listener) {
        super(listener::success, "UserRequest", "city_id", cityId, "user_id", userId, "vendor_id", vendorId);
    }
}
