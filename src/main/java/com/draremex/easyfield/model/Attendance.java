/*
 * Holds one day's attendance entry as plain strings: the date and day, an address, and times and
 * locations for check-in, check-out and one break. Values go in through setters, but there are no
 * getters, so readers use the public fields directly. Nothing here parses or checks any value, so
 * the time and date formats are whatever the caller stores.
 */
package com.draremex.easyfield.model;

public class Attendance {
    public String address;
    public String date;
    public String check_in_location;
    public String break_in_location;
    public String break_out_location;
    /**
     * The two break times start at "00:00" while every other field starts null, so an entry with
     * no recorded break still reads a time value.
     */
    public String breakInTime="00:00";
    public String breakOutTime="00:00";
    public String day;


    public void setDate(String date) {
        this.date = date;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBreak_in_location(String break_in_location) {
        this.break_in_location = break_in_location;
    }

    public void setBreak_out_location(String break_out_location) {
        this.break_out_location = break_out_location;
    }

    public void setBreakInTime(String breakInTime) {
        this.breakInTime = breakInTime;
    }

    public void setBreakOutTime(String breakOutTime) {
        this.breakOutTime = breakOutTime;
    }



    public void setCheck_in_location(String check_in_location) {
        this.check_in_location = check_in_location;
    }

    public void setCheck_out_location(String check_out_location) {
        this.check_out_location = check_out_location;
    }

    /**
     * This field is declared after its setter, which Java allows. It starts null until
     * setCheck_out_location runs.
     */
    public String check_out_location;

    public String checkInTime;

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String checkOutTime;

    public void setDay(String day) {
        this.day = day;
    }
}
