/*
 * Carries one outlet's identity, route and stop status as plain strings. Each value has a getter
 * and setter pair that does no checks or conversion. The fields are package-private, so classes in
 * this package can also read and write them directly without the accessors.
 */
package com.example.school_project.DTO;

public class CurrentOutletDetails {

    String outlet_id;
    String outlet_name;
    String route_id;
    String stop_sts;
    /**
     * Arrival time is kept as a raw string, and nothing here parses it or checks its format.
     */
    String stop_arrival_time;
    String stop_sts_dtl;



    public  String getOutlet_id() {
        return outlet_id;
    }
    public void  setOutlet_id(String outlet_id) {this.outlet_id=outlet_id;}

    public String getOutlet_name() {return outlet_name;}
    public void setOutlet_name(String outlet_name) {this.outlet_name=outlet_name;}

    public String getRoute_id() {return route_id;}
    public void setRoute_id(String route_id) {this.route_id=route_id;}

    public String getStop_sts() {
        return stop_sts;
    }
    public void setStop_sts(String stop_sts) {
        this.stop_sts = stop_sts;
    }

    public String getStop_arrival_time() {return stop_arrival_time; }
    public void setStop_arrival_time(String stop_arrival_time)
    {
        this.stop_arrival_time=stop_arrival_time;
    }
    public String getStop_sts_dtl() {return stop_sts_dtl;}
    public void setStop_sts_dtl(String stop_sts_dtl)
    {
        this.stop_sts_dtl=stop_sts_dtl;
    }
}
