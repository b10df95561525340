package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.Asynck;

public class UserRequestAsynck extends ServiceAsynck {

    private final Asynck listener;

    public UserRequestAsynck(Context context, String cityId, String userId, String vendorId, Asynck listener) {
        super("UserRequest", "city_id", cityId, "user_id", userId, "vendor_id", vendorId);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
