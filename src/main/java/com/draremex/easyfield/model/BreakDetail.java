/*
 * Carries one break entry as public String fields with getters only. Since there are no setters,
 * values are assigned straight to the fields. is_break_in is a string, not a boolean.
 */
package com.draremex.easyfield.model;

public class BreakDetail {

    public String is_break_in,break_location,break_time,id,added_date,team_id;

    public String getAdded_date() {
        return added_date;
    }

    public String getBreak_location() {
        return break_location;
    }

    public String getBreak_time() {
        return break_time;
    }

    public String getId() {
        return id;
    }

    public String getIs_break_in() {
        return is_break_in;
    }

    public String getTeam_id() {
        return team_id;
    }
}
