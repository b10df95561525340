package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.RegistrationListener;

/**
 * Fetches GetCityList, sending no parameters, and hands the reply text to the listener.
 */
public class CityListAsynck extends ServiceAsynck {
    public CityListAsynck(Context context, RegistrationListener listener) {
        super(listener::success, "GetCityList");
    }
}
