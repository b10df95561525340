/*
 * Holds one position report as text: latitude, longitude, a date-time and a device id, with a
 * getter and setter for each. Nothing is parsed or checked, so each value keeps whatever form it
 * was set in.
 */
package com.example.school_project.DTO;

public class GpsDTO {

    String latitude;
    String longitude;
    String datetime;
    String device_id;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
