/*
 * Pairs a date with a list of distance strings. setKmList stores the caller's own list and
 * getKmList returns that same list, so the two share it. kmList stays null until it is set.
 */
package com.draremex.easyfield.model;

import java.util.ArrayList;

public class FinalReports {
    String date;
    ArrayList<String> kmList;

    public void setDate(String date) {
        this.date = date;
    }

    public void setKmList(ArrayList<String> kmList) {
        this.kmList = kmList;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<String> getKmList() {
        return kmList;
    }
}
