/*
 * Pairs a date with one distance value, both strings behind setters and getters. Both are null
 * until set.
 */
package com.draremex.easyfield.model;

public class Report {

    String date,km;
    public void setDate(String date) {
        this.date = date;
    }
    public String getDate() {
        return date;
    }


    public void setKm(String km) {
        this.km = km;
    }

    public String getKm() {
        return km;
    }
}
