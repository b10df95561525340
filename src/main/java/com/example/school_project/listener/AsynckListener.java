package com.example.school_project.listener;

/**
 * Callback whose only method, success, takes the result as text.
 */
public interface AsynckListener {
    void success(String result);
}
