package com.obveria.api.domain.model;

/**
 * The reply of accepting the data-protection terms or the poll: the accepted value.
 */
public class LopdResponse {

    private int lopd;

    public int getLopd() {
        return lopd;
    }
}
