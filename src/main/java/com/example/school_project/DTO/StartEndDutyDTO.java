package com.example.school_project.DTO;

/**
 * Holds a duty's start time, end time, status and device id as plain strings, with a getter and
 * setter for each. Nothing is parsed or checked, and the fields are package-private, so classes in
 * the DTO package can also set them directly.
 */
public class StartEndDutyDTO {

    String start_time;
    String end_time;
    String status;
    String device_id;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
