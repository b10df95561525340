package com.example.school_project.listener;

/**
 * One-method callback handing a String result to success.
 */
public interface CurrentOutletListener {
    void success(String result);
}
