/*
 * Holds a client from a meeting as five text fields. Because it implements Serializable and every
 * field is a String, a whole instance can be written out and restored, for example as an Intent
 * extra between screens.
 */
package com.draremex.easyfield.model;

import java.io.Serializable;

/**
 * A client met in a meeting, as the meeting clients list shows it and hands it to the customer screen.
 */
public class MeetingClients implements Serializable {

    /**
     * Fields start as "", so an unset value reads as an empty string rather than null.
     */
    private String name = "";
    private String phone = "";
    private String companyName = "";
    private String executive_name = "";
    /**
     * isCold is a string, not a boolean. Callers compare its text themselves, and nothing here
     * maps it to true or false.
     */
    private String isCold = "";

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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getExecutive_name() {
        return executive_name;
    }

    public void setExecutive_name(String executive_name) {
        this.executive_name = executive_name;
    }

    public String getIsCold() {
        return isCold;
    }

    public void setIsCold(String isCold) {
        this.isCold = isCold;
    }
}
