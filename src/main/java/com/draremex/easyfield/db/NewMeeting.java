/*
 * Maps one row of the NewMeeting table: Room reads and writes these public fields directly, each
 * under the column name its ColumnInfo gives. Several column names differ from their field names,
 * for example meetingEndTime to end_time, emailAddress to email, and scheduleDate to shedule_date.
 * The set of fields must match the 54 columns created in AppDatabase_Impl.
 */
package com.draremex.easyfield.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recorded meeting, as NewMeetingDao_Impl writes and reads it: uid is the key, and every other
 * column is text that stays null when the meeting did not give it.
 */
@Entity
public class NewMeeting {

    /**
     * A plain int without autoGenerate, so callers assign it and an unset uid is 0. With
     * insertAll's REPLACE, inserting a second meeting with the same uid overwrites the first row.
     */
    @PrimaryKey
    public int uid;

    @ColumnInfo(name = "team_id")
    public String teamId;

    @ColumnInfo(name = "meeting_date")
    public String meetingDate;

    @ColumnInfo(name = "meeting_time")
    public String meetingTime;

    @ColumnInfo(name = "member_id")
    public String memberId;

    /**
     * Stored as end_time; raw SQL and the schema check use the column name, not this field name.
     */
    @ColumnInfo(name = "end_time")
    public String meetingEndTime;

    @ColumnInfo(name = "note")
    public String note;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "phone")
    public String phone;

    @ColumnInfo(name = "shop_name")
    public String shopName;

    @ColumnInfo(name = "designation")
    public String designation;

    @ColumnInfo(name = "no_of_person")
    public String noOfPerson;

    @ColumnInfo(name = "address")
    public String address;

    @ColumnInfo(name = "latitude")
    public String latitude;

    @ColumnInfo(name = "longitude")
    public String longitude;

    @ColumnInfo(name = "status_n")
    public String status_n;

    /**
     * select1 to select6 are six separate text columns. A seventh would need a new field here, a
     * column in the CREATE TABLE, and a new count in onValidateSchema.
     */
    @ColumnInfo(name = "select1")
    public String select1;

    @ColumnInfo(name = "select2")
    public String select2;

    @ColumnInfo(name = "select3")
    public String select3;

    @ColumnInfo(name = "select4")
    public String select4;

    @ColumnInfo(name = "select5")
    public String select5;

    @ColumnInfo(name = "select6")
    public String select6;

    @ColumnInfo(name = "sharing_status")
    public String sharingStatus;

    /**
     * The columns are spelled shedule_date and shedule_time, unlike these field names, so queries
     * must use that spelling.
     */
    @ColumnInfo(name = "shedule_date")
    public String scheduleDate;

    @ColumnInfo(name = "shedule_time")
    public String scheduleTime;

    @ColumnInfo(name = "reminder_id")
    public String reminderId;

    @ColumnInfo(name = "photo1")
    public String photo1;

    @ColumnInfo(name = "photo2")
    public String photo2;

    @ColumnInfo(name = "voice")
    public String voice;

    @ColumnInfo(name = "meeting_type")
    public String meetingType;

    @ColumnInfo(name = "sample_kit")
    public String sampleKit;

    /**
     * The column is named email while the field is emailAddress.
     */
    @ColumnInfo(name = "email")
    public String emailAddress;

    @ColumnInfo(name = "city")
    public String city;

    @ColumnInfo(name = "state")
    public String state;

    @ColumnInfo(name = "taluka")
    public String taluka;

    @ColumnInfo(name = "district")
    public String district;

    @ColumnInfo(name = "site_id")
    public String site_id;

    @ColumnInfo(name = "area")
    public String area;

    @ColumnInfo(name = "pincode")
    public String pincode;

    @ColumnInfo(name = "country")
    public String country;

    @ColumnInfo(name = "website")
    public String website;

    @ColumnInfo(name = "gst")
    public String gst;

    @ColumnInfo(name = "source")
    public String source;

    @ColumnInfo(name = "birth_date")
    public String birth_date;

    @ColumnInfo(name = "anny_date")
    public String anny_date;

    @ColumnInfo(name = "request_calling_date_time")
    public String request_calling_date_time;

    @ColumnInfo(name = "request_calling_note")
    public String request_calling_note;

    @ColumnInfo(name = "request_calling_grp_id")
    public String request_calling_grp_id;

    @ColumnInfo(name = "request_calling_caller_id")
    public String request_calling_caller_id;

    @ColumnInfo(name = "requestCallName")
    public String requestCallName;

    @ColumnInfo(name = "requestCallNo")
    public String requestCallNo;

    @ColumnInfo(name = "requestCallDt")
    public String requestCallDt;

    @ColumnInfo(name = "requestCallTime")
    public String requestCallTime;

    /**
     * The schema check in AppDatabase_Impl looks for this column by name, so renaming it makes
     * opening the database fail.
     */
    @ColumnInfo(name = "requestCallNote")
    public String requestCallNote;
}
