/*
 * Holds a client with a birthday or anniversary. Gson fills the fields from the JSON keys named in
 * @SerializedName. There are no setters, so values come only from the initializers or from
 * reflection such as Gson's.
 */
package com.draremex.easyfield.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client whose birthday or anniversary falls in the chosen period.
 */
public class WishReminder {

    /**
     * Gson runs the implicit no-argument constructor, so a key missing from the JSON leaves its
     * field at "".
     */
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("phone")
    @Expose
    private String phone = "";
    @SerializedName("company_name")
    @Expose
    private String companyName = "";
    @SerializedName("birth_date")
    @Expose
    private String birthDate = "";
    @SerializedName("anny_date")
    @Expose
    private String annyDate = "";

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getAnnyDate() {
        return annyDate;
    }
}
