package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.RegistrationListener;

public class ChangeBusNoAsynck extends ServiceAsynck {

    private final RegistrationListener listener;

    public ChangeBusNoAsynck(Context context, String journeyId, String busNumber, RegistrationListener listener) {
        super("ChangeBusNo", "journey_id", journeyId, "v_reg_num", busNumber);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
