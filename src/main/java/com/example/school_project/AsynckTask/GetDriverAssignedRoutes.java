package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.AsynckListener;

/**
 * Posts a vendor id to the GetDriverAssignedRoutes service and hands the reply text, empty on
 * failure, to the listener.
 */
public class GetDriverAssignedRoutes extends ServiceAsynck {
    public GetDriverAssignedRoutes(Context context, String vendorId, AsynckListener listener) {
        super(listener::success, "GetDriverAssignedRoutes", "vendor_id", vendorId);
    }
}
