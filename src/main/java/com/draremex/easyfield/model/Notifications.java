/*
 * Maps one notification from JSON through Gson. Each private field binds to a snake_case key named
 * in @SerializedName, for example "company_id" to companyId and "added_on" to addedOn, and is
 * reached through a getter and setter pair. Renaming a Java field leaves the mapping intact,
 * because the key comes from the annotation, but editing an annotation string stops that key from
 * being read. All values, ids and the timestamp included, are strings that are neither parsed nor
 * validated here.
 */
package com.draremex.easyfield.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notifications {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("caller_id")
    @Expose
    private String callerId;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    /**
     * This is a single string. If the JSON sends an object under "member_detail", Gson's default
     * reader fails with an expected-string error instead of building a nested value.
     */
    @SerializedName("member_detail")
    @Expose
    private String memberDetail;
    @SerializedName("added_on")
    @Expose
    private String addedOn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberDetail() {
        return memberDetail;
    }

    public void setMemberDetail(String memberDetail) {
        this.memberDetail = memberDetail;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

}
