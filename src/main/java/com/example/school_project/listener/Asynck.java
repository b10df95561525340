/*
 * One-method callback: success receives a single String result.
 */
package com.example.school_project.listener;

public interface Asynck {
    void success(String result);
}
