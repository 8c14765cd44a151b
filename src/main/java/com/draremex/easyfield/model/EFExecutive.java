/*
 * Binds a user entry from JSON, mapping the "id_master_user" and "username" keys to idMasterUser
 * and username. The @Expose marks only matter when the Gson instance is built to require them.
 */
package com.draremex.easyfield.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EFExecutive {

    @SerializedName("id_master_user")
    @Expose
    private String idMasterUser;
    @SerializedName("username")
    @Expose
    private String username;

    public String getIdMasterUser() {
        return idMasterUser;
    }

    public void setIdMasterUser(String idMasterUser) {
        this.idMasterUser = idMasterUser;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
