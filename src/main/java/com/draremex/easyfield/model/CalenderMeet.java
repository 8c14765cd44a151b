/*
 * Plain holder of twelve String fields, each with a getter and a setter and no other logic. Every
 * field starts as an empty string, so a getter returns "" rather than null until a setter stores
 * something, and a setter stores null if given null.
 */
package com.draremex.easyfield.model;

/**
 * One meeting on a calendar of the meeting plan, with the calendar's id and name.
 */
public class CalenderMeet {

    private String calendarId = "";
    /**
     * The field and its accessors are spelled calandarName, unlike calendarId above, so callers
     * must use getCalandarName and setCalandarName as written.
     */
    private String calandarName = "";
    private String name = "";
    /**
     * meetingDate is plain text; nothing here parses it or checks its format.
     */
    private String meetingDate = "";
    private String memberId = "";
    private String phone = "";
    private String companyName = "";
    private String lastCall = "";
    private String note = "";
    private String address = "";
    private String email = "";
    private String city = "";

    public String getCalendarId() {
        return calendarId;
    }

    /**
     * Every setter stores its argument as passed, with no trimming or validation.
     */
    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getCalandarName() {
        return calandarName;
    }

    public void setCalandarName(String calandarName) {
        this.calandarName = calandarName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLastCall() {
        return lastCall;
    }

    public void setLastCall(String lastCall) {
        this.lastCall = lastCall;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
