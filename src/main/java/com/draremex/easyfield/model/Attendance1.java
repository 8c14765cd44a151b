/*
 * Holds a check-in and check-out entry with its dates, times and locations, plus a list of break
 * entries, all reachable through public fields and getters only.
 */
package com.draremex.easyfield.model;

import java.util.ArrayList;

public class Attendance1 {

    public String check_in_location,check_in_time,check_out_location,date,check_out_time;

    public String getCheck_in_location() {
        return check_in_location;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public String getCheck_out_location() {
        return check_out_location;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<BreakDetail> getBreak_detail() {
        return break_detail;
    }

    /**
     * The list starts empty, not null, so getBreak_detail returns a usable list unless a caller
     * assigns null to the public field. The getter returns this same list, so changes made to it
     * alter this entry.
     */
    public ArrayList<BreakDetail> break_detail=new ArrayList<>();
}
