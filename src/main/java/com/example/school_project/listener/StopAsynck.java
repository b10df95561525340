package com.example.school_project.listener;

/**
 * One-method callback; success gets the result as a String.
 */
public interface StopAsynck {
    void success(String result);
}
