/*
 * Holds a latitude and longitude pair as primitive doubles in a package-private class, so
 * coordinates that were never set read as 0.0.
 */
package com.example.school_project.DTO;

class GeoCordinates {

    private double streatLat;
    private double streatLong;

    public double getStreatLat() {
        return this.streatLat;
    }

    public void setStreatLat(double streatLat) {
        this.streatLat = streatLat;
    }

    public double getStreatLong() {
        return this.streatLong;
    }

    public void setStreatLong(double streatLong) {
        this.streatLong = streatLong;
    }


}
