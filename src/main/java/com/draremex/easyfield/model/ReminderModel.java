/*
 * Holds one scheduled reminder together with the client's details as twenty-six String fields, set
 * one by one through setters. No accessor reads or changes any field but its own, and none
 * validates or converts its value. team_id and group_id can be set but this class has no getter
 * for them.
 */
package com.draremex.easyfield.model;

/**
 * One reminder: a client's scheduled meeting, with the client's details.
 */
public class ReminderModel {

    /**
     * Every field starts as "", so a getter for a value never set returns an empty string. A
     * setter given null stores null, because none checks its argument.
     */
    private String member_id = "";
    private String team_id = "";
    private String group_id = "";
    private String phone = "";
    private String reminder_id = "";
    private String groupname = "";
    /**
     * shedule_date and shedule_time are separate unparsed strings. Comparing a reminder to the
     * current day or ordering reminders needs a caller that parses them in the format it stored.
     */
    private String shedule_date = "";
    private String shedule_time = "";
    private String note = "";
    /**
     * is_cold is text, not a boolean. Callers decide what its value means by comparing strings.
     */
    private String is_cold = "";
    private String state = "";
    private String city = "";
    private String birthDate = "";
    private String anniversaryDt = "";
    private String email = "";
    /**
     * totalMeeting is a string count; parsing the empty default with Integer.parseInt throws
     * NumberFormatException, so callers must handle that case.
     */
    private String totalMeeting = "";
    private String taluka = "";
    private String district = "";
    private String siteId = "";
    /**
     * address holds the whole address as one string; area, pinCode, city, state and country are
     * kept separately and are never combined here.
     */
    private String address = "";
    private String area = "";
    private String pinCode = "";
    private String country = "";
    private String website = "";
    private String gst = "";
    private String source = "";

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the reminder's id exactly as set; this class does nothing to keep ids unique.
     */
    public String getReminder_id() {
        return reminder_id;
    }

    public void setReminder_id(String reminder_id) {
        this.reminder_id = reminder_id;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getShedule_date() {
        return shedule_date;
    }

    public void setShedule_date(String shedule_date) {
        this.shedule_date = shedule_date;
    }

    public String getShedule_time() {
        return shedule_time;
    }

    public void setShedule_time(String shedule_time) {
        this.shedule_time = shedule_time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the raw stored text.
     */
    public String getIs_cold() {
        return is_cold;
    }

    public void setIs_cold(String is_cold) {
        this.is_cold = is_cold;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getAnniversaryDt() {
        return anniversaryDt;
    }

    public void setAnniversaryDt(String anniversaryDt) {
        this.anniversaryDt = anniversaryDt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns text, so "" means the count was never set, not zero.
     */
    public String getTotalMeeting() {
        return totalMeeting;
    }

    public void setTotalMeeting(String totalMeeting) {
        this.totalMeeting = totalMeeting;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPinCode() {
        return pinCode;
    }

    /**
     * Stored as a string, so leading zeros are kept.
     */
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getSource() {
        return source;
    }

    /**
     * Last setter; it replaces the value like every other setter.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
