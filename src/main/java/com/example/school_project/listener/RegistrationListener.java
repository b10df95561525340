package com.example.school_project.listener;

/**
 * Single callback method success, called with one String result.
 */
public interface RegistrationListener {
    void success(String result);
}
