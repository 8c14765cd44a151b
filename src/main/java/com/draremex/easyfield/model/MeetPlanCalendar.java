/*
 * Holds a calendar's name and id as plain strings behind setters and getters. Unlike Calendar, it
 * has no Gson annotations and no meet list, and both fields are null until set.
 */
package com.draremex.easyfield.model;

public class MeetPlanCalendar {
    String calandar_name;

    public void setCalandar_name(String calandar_name) {
        this.calandar_name = calandar_name;
    }

    public void setCalendar_id(String calendar_id) {
        this.calendar_id = calendar_id;
    }

    String calendar_id;

    public String getCalandar_name() {
        return calandar_name;
    }

    public String getCalendar_id() {
        return calendar_id;
    }
}
