/*
 * Holds a meeting id, a member's name and phone, and a sample kit name, all strings behind setters
 * and getters. All four start null and are never checked, so any part left unset reads null.
 */
package com.draremex.easyfield.model;

public class SampleKitSharedReport {

    String meeting_id,member_name,member_phone,sample_kit_name;

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    public void setSample_kit_name(String sample_kit_name) {
        this.sample_kit_name = sample_kit_name;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_phone() {
        return member_phone;
    }

    public String getSample_kit_name() {
        return sample_kit_name;
    }
}
