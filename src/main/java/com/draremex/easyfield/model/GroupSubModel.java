/*
 * Holds one group member's details as mutable text fields that a caller fills through setters and
 * reads back through getters. Nothing is parsed or checked, so any string, including an empty one
 * or null, is stored exactly as given.
 */
package com.draremex.easyfield.model;

/**
 * A member of a contact group, as member/getmember lists it. Every value is text, empty until set.
 */
public class GroupSubModel {

    /**
     * Every field starts as an empty string, so a getter for a value never set returns "" rather
     * than null. Callers can show or compare it without a null check.
     */
    private String memberid = "";
    private String name = "";
    private String phone = "";
    private String companyname = "";
    private String groupname = "";
    private String groupcontact = "";
    /**
     * last_call, status_name and call_status stay text as set; no date or number is parsed here,
     * so a caller that sorts or counts by them must parse them itself.
     */
    private String last_call = "";
    private String status = "";
    private String status_name = "";
    private String sharing_status = "";
    private String call_status = "";

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupcontact() {
        return groupcontact;
    }

    public void setGroupcontact(String groupcontact) {
        this.groupcontact = groupcontact;
    }

    public String getLast_call() {
        return last_call;
    }

    public void setLast_call(String last_call) {
        this.last_call = last_call;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setSharing_status(String sharing_status) {
        this.sharing_status = sharing_status;
    }

    public String getCall_status() {
        return call_status;
    }

    public void setCall_status(String call_status) {
        this.call_status = call_status;
    }
}
