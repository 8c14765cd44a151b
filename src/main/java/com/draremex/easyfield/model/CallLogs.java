/*
 * Holds one call-log entry, with call type, date-time, duration, name and phone all as strings
 * behind setters and getters. Every field is null until set, and no value is parsed here, so a
 * duration or time keeps whatever format the caller used.
 */
package com.draremex.easyfield.model;

public class CallLogs {
    String callType;
    String dtTime;
    String duration;
    String name;
    String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCallType() {
        return callType;
    }

    public String getDtTime() {
        return dtTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

}
