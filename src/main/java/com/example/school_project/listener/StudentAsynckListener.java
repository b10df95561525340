package com.example.school_project.listener;

/**
 * Callback interface whose success method receives one String result.
 */
public interface StudentAsynckListener {
    void success(String result);
}
