/*
 * Holds an invite count from the "invites" key, which reads 0 when absent.
 */
package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

public class InvitesResponse {

    @SerializedName("invites")
    int invites;

    public int getInvites() {
        return invites;
    }

    public void setInvites(int invites) {
        this.invites = invites;
    }

}
