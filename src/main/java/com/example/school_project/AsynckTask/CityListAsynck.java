package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.RegistrationListener;

public class CityListAsynck extends ServiceAsynck {

    private final RegistrationListener listener;

    public CityListAsynck(Context context, RegistrationListener listener) {
        super("GetCityList");
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
