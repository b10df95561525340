package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

public class GetVendorListAsynck extends ServiceAsynck {

    private final AsynckListener listener;

    public GetVendorListAsynck(Context context, String cityId, AsynckListener listener) {
        super("GetVendorList", "city_id", cityId);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
