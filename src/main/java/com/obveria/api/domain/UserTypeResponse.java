/*
 * Gson-parsed reply holding a user type string and two Boolean flags, read and written only
 * through plain accessors.
 */
package com.obveria.api.domain;

import com.google.gson.annotations.SerializedName;

public class UserTypeResponse {

    @SerializedName("userType")
    String userType;
    /**
     * The wire key is "isPlatinum", not the field name, and these Boolean wrappers stay null when
     * a key is absent.
     */
    @SerializedName("isPlatinum")
    Boolean isPremium;
    @SerializedName("friend")
    Boolean friend;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Boolean getPremium() {
        return isPremium;
    }

    public void setPremium(Boolean premium) {
        isPremium = premium;
    }

    public Boolean getFriend() {
        return friend;
    }

    public void setFriend(Boolean friend) {
        this.friend = friend;
    }

}
