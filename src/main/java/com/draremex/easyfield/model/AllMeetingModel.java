/*
 * Plain holder of forty String fields with no logic beyond storing them. The first twenty-four,
 * from address to website, each have a getter and a setter. The last sixteen, from designation to
 * voice, have setters only, so other code can fill them but cannot read them through this class.
 * Setters store the value exactly as passed, so passing null replaces the empty default and a
 * later getter then returns null.
 */
package com.draremex.easyfield.model;

/**
 * A meeting or client row from meeting/getmeeting or member/get_visited_member; every value is text, empty until set.
 */
public class AllMeetingModel {

    private String address = "";
    private String anniversaryDt = "";
    private String area = "";
    private String birthDate = "";
    private String city = "";
    private String country = "";
    private String district = "";
    private String email = "";
    private String gst = "";
    /**
     * is_cold is text, not a boolean, so any test on it is a string comparison.
     */
    private String is_cold = "";
    private String meeting_time = "";
    private String member_id = "";
    private String name = "";
    private String phone = "";
    private String pincode = "";
    private String shedule_date = "";
    private String shop_name = "";
    private String siteId = "";
    private String source = "";
    private String state = "";
    private String status_n_name = "";
    private String taluka = "";
    /**
     * totalMeeting is text. Integer.parseInt on its empty default throws NumberFormatException, so
     * code that treats it as a number has to handle the unset case.
     */
    private String totalMeeting = "";
    private String website = "";
    private String designation = "";
    private String end_date = "";
    private String end_time = "";
    private String id = "";
    /**
     * latitude and longitude are text, not doubles. Their setters check neither range nor format,
     * so "" and null both pass through.
     */
    private String latitude = "";
    private String longitude = "";
    private String no_of_person = "";
    private String note = "";
    private String photo1 = "";
    private String photo2 = "";
    private String reminder_id = "";
    /**
     * status, status_n and status_n_name are three separate fields, and setting one leaves the
     * other two unchanged.
     */
    private String status = "";
    private String status_n = "";
    private String team_id = "";
    private String total = "";
    private String voice = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAnniversaryDt() {
        return anniversaryDt;
    }

    public void setAnniversaryDt(String anniversaryDt) {
        this.anniversaryDt = anniversaryDt;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getIs_cold() {
        return is_cold;
    }

    public void setIs_cold(String is_cold) {
        this.is_cold = is_cold;
    }

    public String getMeeting_time() {
        return meeting_time;
    }

    public void setMeeting_time(String meeting_time) {
        this.meeting_time = meeting_time;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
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

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * The accessor names keep the field's spelling, getShedule_date and setShedule_date, so
     * callers must use them as written.
     */
    public String getShedule_date() {
        return shedule_date;
    }

    public void setShedule_date(String shedule_date) {
        this.shedule_date = shedule_date;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus_n_name() {
        return status_n_name;
    }

    public void setStatus_n_name(String status_n_name) {
        this.status_n_name = status_n_name;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getTotalMeeting() {
        return totalMeeting;
    }

    public void setTotalMeeting(String totalMeeting) {
        this.totalMeeting = totalMeeting;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNo_of_person(String no_of_person) {
        this.no_of_person = no_of_person;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public void setReminder_id(String reminder_id) {
        this.reminder_id = reminder_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_n(String status_n) {
        this.status_n = status_n;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
