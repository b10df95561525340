package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.Asynck;

/**
 * Posts a journey start to the AddJourneyDetails service: user, route, bus registration number,
 * vendor, device, start time and bus id. It then hands the reply text to the Asynck listener.
 */
public class AddJourneyDetailsAsync extends ServiceAsynck {
    public AddJourneyDetailsAsync(Context context, String userId, String routeId, String busNumber, String vendorId, String deviceId,
                                  String startTime, String busId, Asynck listener) {
        super(listener::success,
                "AddJourneyDetails", "user_id", userId, "route_id", routeId, "v_reg_num", busNumber,
                "vendor_id", vendorId, "device_id", deviceId, "start_time", startTime, "v_dtl_id", busId);
    }
}
