package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.StudentAsynckListener;

public class UserRequestDetailsAsynck extends ServiceAsynck {

    private final StudentAsynckListener listener;

    public UserRequestDetailsAsynck(Context context, String students, String requestId, StudentAsynckListener listener) {
        super("UserRequestDetails", "student_details", students, "request_id", requestId);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.success(result);
    }
}
