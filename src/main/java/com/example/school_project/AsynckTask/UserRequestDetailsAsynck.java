package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.listener.StudentAsynckListener;

/**
 * Posts the students text as student_details, with a request id, to UserRequestDetails and hands
 * the reply text to the listener.
 */
public class UserRequestDetailsAsynck extends ServiceAsynck {
    public UserRequestDetailsAsynck(Context context, String students, String requestId, StudentAsynckListener listener) {
        super(listener::success, "UserRequestDetails", "student_details", students, "request_id", requestId);
    }
}
