/*
 * Describes one contact group: its id, a member id, name, total contacts, calls done and last call
 * date. Implementing Serializable lets the object go through Java serialization as a whole. Every
 * field starts as "" rather than null, so each getter returns a non-null value unless a setter
 * stores null.
 */
package com.draremex.easyfield.model;

import java.io.Serializable;

public class GroupModel implements Serializable {

    private String groupid = "";
    private String member_id = "";
    private String name = "";
    /**
     * The two counts are held as strings, so this class does no parsing or arithmetic. For
     * example, "10" contacts and "3" calls done must be converted to numbers before any
     * comparison.
     */
    private String total_contact = "";
    private String calls_done = "";
    private String last_call_date = "";

    public String getGroupid() {
        return groupid;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal_contact() {
        return total_contact;
    }

    public void setTotal_contact(String total_contact) {
        this.total_contact = total_contact;
    }

    public String getCalls_done() {
        return calls_done;
    }

    public void setCalls_done(String calls_done) {
        this.calls_done = calls_done;
    }

    public String getLast_call_date() {
        return last_call_date;
    }

    public void setLast_call_date(String last_call_date) {
        this.last_call_date = last_call_date;
    }
}
