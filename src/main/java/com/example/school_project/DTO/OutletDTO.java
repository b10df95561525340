/*
 * Describes one outlet for transfer: its identifiers, names, route, distributor, type and subtype,
 * address, coordinates, area, and two display fields. A constructor fills the core location and
 * classification fields, and the setters fill the rest afterwards. Nothing is validated or derived
 * here. Every accessor reads or writes only its own field.
 */
package com.example.school_project.DTO;

public class OutletDTO {

    private String id;

    private String name;
    private String route_id;
    /**
     * Coordinates stay as strings exactly as supplied, so callers that need numbers must parse
     * them and handle null or malformed text themselves.
     */
    private String outlet_lat;
    private String outlet_long;
    private String distId;
    /**
     * This field is primitive, so an outlet that was never given an area reports 0.0 rather than
     * null.
     */
    private double outletArea;
    private String type;
    /**
     * Position defaults to 0 and isChecked to false until their setters are called.
     */
    private int position;
    private boolean isChecked;
    /**
     * This is a boxed Double, so it is null when never set, and unboxing a null result into a
     * double throws NullPointerException.
     */
    private  Double latlagvalue;
    private String outletaddress;
    private String outletsubtypename;
    private String outletsubtypeid;
    private String outlettypename;
    private String outlettypeid;
    private String routename;
    private String outletdistributorname;

    public String getOutletdistributorname() {
        return outletdistributorname;
    }

    public void setOutletdistributorname(String outletdistributorname) {
        this.outletdistributorname = outletdistributorname;
    }

    public String getRoutename() {
        return routename;
    }

    public void setRoutename(String routename) {
        this.routename = routename;
    }


    public String getOutlettypeid() {
        return outlettypeid;
    }

    public void setOutlettypeid(String outlettypeid) {
        this.outlettypeid = outlettypeid;
    }

    public String getOutlettypename() {
        return outlettypename;
    }

    public void setOutlettypename(String outlettypename) {
        this.outlettypename = outlettypename;
    }

    public String getOutletsubtypeid() {
        return outletsubtypeid;
    }

    public void setOutletsubtypeid(String outletsubtypeid) {
        this.outletsubtypeid = outletsubtypeid;
    }

    public String getOutletsubtypename() {
        return outletsubtypename;
    }

    public void setOutletsubtypename(String outletsubtypename) {
        this.outletsubtypename = outletsubtypename;
    }

    public String getOutletaddress() {
        return outletaddress;
    }

    public void setOutletaddress(String outletaddress) {
        this.outletaddress = outletaddress;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Because the methods are named isChecked and setChecked, JavaBeans-based tools see a boolean
     * property called checked, not isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public double getOutletArea() {
        return outletArea;
    }

    public void setOutletArea(double outletArea) {
        this.outletArea = outletArea;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }


    public Double getLatlagvalue() {
        return latlagvalue;
    }

    public void setLatlagvalue(Double latlagvalue) {
        this.latlagvalue = latlagvalue;
    }

    /**
     * The no-argument constructor leaves every reference field null, the numbers zero and the flag
     * false, for callers or frameworks that populate the object through setters.
     */
    public OutletDTO() {
    }

    /**
     * Sets only these eight fields. Position, isChecked, latlagvalue, and the address, type and
     * subtype, route name and distributor name fields keep their defaults until they are set.
     */
    public OutletDTO(String id, String name, String route_id, String outlet_lat,
                     String outlet_long, String distId, double outletArea, String type) {
        this.id = id;
        this.name = name;
        this.route_id = route_id;
        this.outlet_lat = outlet_lat;
        this.outlet_long = outlet_long;
        this.distId = distId;
        this.outletArea = outletArea;
        this.type = type;

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getOutlet_lat() {
        return outlet_lat;
    }

    public void setOutlet_lat(String outlet_lat) {
        this.outlet_lat = outlet_lat;
    }

    public String getOutlet_long() {
        return outlet_long;
    }

    public void setOutlet_long(String outlet_long) {
        this.outlet_long = outlet_long;
    }

}
