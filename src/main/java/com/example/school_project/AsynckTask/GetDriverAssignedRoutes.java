package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

public class GetDriverAssignedRoutes extends ServiceAsynck {

    private final AsynckListener listener;

    public GetDriverAssignedRoutes(Context context, String vendorId, AsynckListener listener) {
        super("GetDriverAssignedRoutes", "vendor_id", vendorId);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
