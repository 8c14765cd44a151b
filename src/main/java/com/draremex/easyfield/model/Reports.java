/*
 * Holds one meeting's record: a distance string, the meeting date and time as strings, and start
 * and end coordinates as doubles, each with a setter and getter. The coordinates are primitives,
 * so any that are never set read 0.0 rather than null. That cannot be told apart from a real 0.0
 * coordinate.
 */
package com.draremex.easyfield.model;

public class Reports {

    /**
     * km is stored as given and is never derived from the coordinates in this class.
     */
    String km;
    /**
     * Each coordinate is stored on its own with no range check, so a latitude outside -90 to 90 is
     * kept unchanged.
     */
    double startLat,startLog,endLat,endLog;
    String meetingDate;
    String meetingTime;

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getKm() {
        return km;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setEndLog(double endLog) {
        this.endLog = endLog;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setStartLog(double startLog) {
        this.startLog = startLog;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLog() {
        return endLog;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLog() {
        return startLog;
    }
}
