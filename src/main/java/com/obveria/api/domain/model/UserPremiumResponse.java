/*
 * Wraps the "premium" JSON flag in a primitive boolean, so a missing key reads as false.
 */
package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

public class UserPremiumResponse {

    @SerializedName("premium")
    private boolean isUserPremium;

    public boolean isUserPremium() {
        return isUserPremium;
    }

    public void setUserPremium(boolean userPremium) {
        isUserPremium = userPremium;
    }

}
