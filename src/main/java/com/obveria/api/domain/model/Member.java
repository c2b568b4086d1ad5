package com.obveria.api.domain.model;

/**
 * A membership of the signed-in user, e.g. "One" or "Corporate".
 */
public class Member {

    private String membership;

    public String getMembership() {
        return membership;
    }
}
