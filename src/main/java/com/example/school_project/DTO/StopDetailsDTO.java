/*
 * Pairs a journey identifier with one outlet's id, name and coordinates as strings, and exposes
 * each through a plain getter and setter.
 */
package com.example.school_project.DTO;

public class StopDetailsDTO {

    /**
     * These package-private fields default to null, and other classes in this package can set them
     * directly as well as through the setters.
     */
    String journey_id;
    String outlet_id;
    String outlet_name;
    String outlet_lat;
    String outlet_long;


    public String getOutlet_id() {
        return outlet_id;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public String getOutlet_lat() {
        return outlet_lat;
    }

    public String getOutlet_long() {
        return outlet_long;
    }


    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public void setOutlet_lat(String outlet_lat) {
        this.outlet_lat = outlet_lat;
    }

    public void setOutlet_long(String outlet_long) {
        this.outlet_long = outlet_long;
    }

    public String getJourney_id() {
        return journey_id;
    }

    public void setJourney_id(String journey_id) {
        this.journey_id = journey_id;
    }

}
