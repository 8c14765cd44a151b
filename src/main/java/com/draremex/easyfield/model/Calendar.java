/*
 * Maps one calendar from JSON through Gson, binding fields by the exact keys in @SerializedName,
 * including "calandar_name" and "calender_meet" spelled as they are. It also serves as a section
 * for the sectioned RecyclerView library, with its CalenderMeet list as the section's children.
 * getChildItems and getCalenderMeet return the same list object, so a change made through either
 * appears in both.
 */
package com.draremex.easyfield.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.intrusoft.sectionedrecyclerview.Section;

import java.util.ArrayList;
import java.util.List;

public class Calendar implements Section<CalenderMeet> {

    @SerializedName("calandar_name")
    @Expose
    private String calandarName;
    @SerializedName("calendar_id")
    @Expose
    private String calendarId;
    @SerializedName("calendar_month")
    @Expose
    private String calendarMonth;
    @SerializedName("calender_meet")
    @Expose
    private ArrayList<CalenderMeet> calenderMeet = null;

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getCalandarName() {
        return calandarName;
    }

    public void setCalandarName(String calandarName) {
        this.calandarName = calandarName;
    }

    public String getCalendarMonth() {
        return calendarMonth;
    }

    public void setCalendarMonth(String calendarMonth) {
        this.calendarMonth = calendarMonth;
    }

    public List<CalenderMeet> getCalenderMeet() {
        return calenderMeet;
    }

    public void setCalenderMeet(ArrayList<CalenderMeet> calenderMeet) {
        this.calenderMeet = calenderMeet;
    }


    @Override
    public ArrayList<CalenderMeet> getChildItems() {
        return calenderMeet;
    }

    CalenderMeet calenderMeet1;
    public void setCalenderMeet1(CalenderMeet calenderMeet1) {
        this.calenderMeet1 = calenderMeet1;
    }

    public CalenderMeet getCalenderMeet1() {
        return calenderMeet1;
    }
}
