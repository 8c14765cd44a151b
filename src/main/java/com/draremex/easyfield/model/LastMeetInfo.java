/*
 * Holds the values recorded for one past meeting with a client as thirty-nine String fields, each
 * with a getter that returns the field and a setter that replaces it. No accessor reads or changes
 * any field but its own. No value is validated, trimmed or converted, so dates, counts, phone
 * numbers and codes all stay in whatever text form the caller stored.
 */
package com.draremex.easyfield.model;

/**
 * One past meeting with a client, as a client's details dialog lists it; every value is text, empty until set.
 */
public class LastMeetInfo {

    /**
     * Every field starts as "", so a getter for a value never set returns an empty string and not
     * null. A setter does not check its argument, so passing null does store null.
     */
    private String anniversaryDate = "";
    private String appRequirement = "";
    private String area = "";
    private String birthDate = "";
    private String businessType = "";
    private String city = "";
    private String clientAddress = "";
    private String clientName = "";
    /**
     * copyRequired and noOfPersons are text, not numbers. A caller that needs a count must parse
     * them, and Integer.parseInt on the empty default throws NumberFormatException.
     */
    private String copyRequired = "";
    private String country = "";
    /**
     * date and time are kept apart and unformatted. Sorting meetings by them works only if every
     * caller stores one consistent, sortable format.
     */
    private String date = "";
    private String designation = "";
    private String district = "";
    private String email = "";
    private String gst = "";
    private String meetingID = "";
    private String noOfPersons = "";
    private String note = "";
    /**
     * phoneNumber and pinCode are strings, so leading zeros and symbols such as "+" survive
     * unchanged.
     */
    private String phoneNumber = "";
    private String pinCode = "";
    /**
     * setAdditionalOptions is the field's name, not a method, so its accessors are
     * getSetAdditionalOptions and setSetAdditionalOptions.
     */
    private String setAdditionalOptions = "";
    private String shopNm = "";
    private String siteId = "";
    private String source = "";
    private String state = "";
    private String status = "";
    private String taluka = "";
    /**
     * testing_tag4 to testing_tag6 and title1 to title6 are stored and returned like every other
     * field; nothing in this class links a title to a tag.
     */
    private String testing_tag4 = "";
    private String testing_tag5 = "";
    private String testing_tag6 = "";
    private String time = "";
    private String title1 = "";
    private String title2 = "";
    private String title3 = "";
    private String title4 = "";
    private String title5 = "";
    private String title6 = "";
    /**
     * voice is plain text; this class neither resolves it against a base address nor loads
     * anything from it.
     */
    private String voice = "";
    private String website = "";

    public String getAnniversaryDate() {
        return anniversaryDate;
    }

    /**
     * Like every setter here, this replaces the value outright; a later call overwrites an earlier
     * one.
     */
    public void setAnniversaryDate(String anniversaryDate) {
        this.anniversaryDate = anniversaryDate;
    }

    public String getAppRequirement() {
        return appRequirement;
    }

    public void setAppRequirement(String appRequirement) {
        this.appRequirement = appRequirement;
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

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCopyRequired() {
        return copyRequired;
    }

    public void setCopyRequired(String copyRequired) {
        this.copyRequired = copyRequired;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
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

    public String getMeetingID() {
        return meetingID;
    }

    public void setMeetingID(String meetingID) {
        this.meetingID = meetingID;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getSetAdditionalOptions() {
        return setAdditionalOptions;
    }

    /**
     * The whole value is replaced as one string; text with several lines is kept as it is and not
     * split into options.
     */
    public void setSetAdditionalOptions(String setAdditionalOptions) {
        this.setAdditionalOptions = setAdditionalOptions;
    }

    public String getShopNm() {
        return shopNm;
    }

    public void setShopNm(String shopNm) {
        this.shopNm = shopNm;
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

    /**
     * status is returned as the raw stored text, and no status name is looked up here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getTesting_tag4() {
        return testing_tag4;
    }

    public void setTesting_tag4(String testing_tag4) {
        this.testing_tag4 = testing_tag4;
    }

    /**
     * Returns "" until setTesting_tag5 is called.
     */
    public String getTesting_tag5() {
        return testing_tag5;
    }

    public void setTesting_tag5(String testing_tag5) {
        this.testing_tag5 = testing_tag5;
    }

    public String getTesting_tag6() {
        return testing_tag6;
    }

    public void setTesting_tag6(String testing_tag6) {
        this.testing_tag6 = testing_tag6;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getTitle4() {
        return title4;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public String getTitle5() {
        return title5;
    }

    public void setTitle5(String title5) {
        this.title5 = title5;
    }

    public String getTitle6() {
        return title6;
    }

    public void setTitle6(String title6) {
        this.title6 = title6;
    }

    /**
     * Returns the stored text; an empty result means no voice value was set.
     */
    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Last setter; like the rest it takes any string, including an empty one, and keeps no earlier
     * value.
     */
    public void setWebsite(String website) {
        this.website = website;
    }
}
