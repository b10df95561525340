package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

/**
 * Posts a city id to the GetVendorList service and hands the reply text, empty on failure, to the
 * listener.
 */
public class GetVendorListAsynck extends ServiceAsynck {
    public GetVendorListAsynck(Context context, String cityId, AsynckListener listener) {
        super(listener::success, "GetVendorList", "city_id", cityId);
    }
}
