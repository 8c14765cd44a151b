/*
 * Holds one call to a member as five text fields: date, time, team, member and status. Each field
 * starts as an empty string, so a value never set reads as "" and not null.
 */
package com.draremex.easyfield.model;

/**
 * One call made to a member.
 */
public class CallHistoryModel {

    /**
     * Date and time are separate strings, and this class neither parses nor checks their format.
     */
    private String call_date = "";
    private String call_time = "";
    private String team_id = "";
    private String member_id = "";
    private String status = "";

    public String getCall_date() {
        return call_date;
    }

    public void setCall_date(String call_date) {
        this.call_date = call_date;
    }

    public String getCall_time() {
        return call_time;
    }

    public void setCall_time(String call_time) {
        this.call_time = call_time;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
