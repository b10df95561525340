package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.RegistrationListener;

/**
 * Asks the ChangeBusNo service to set a new bus registration number on a journey and hands the
 * reply text to the listener.
 */
public class ChangeBusNoAsynck extends ServiceAsynck {
    public ChangeBusNoAsynck(Context context, String journeyId, String busNumber, RegistrationListener listener) {
        super(listener::success, "ChangeBusNo", "journey_id", journeyId, "v_reg_num", busNumber);
    }
}
