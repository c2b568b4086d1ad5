package com.obveria.api.domain.model;

/**
 * The reply of GET api/v2.0/{locale}/urlReservas: the booking web page.
 */
public class UrlReservas {

    private String urlReservas;

    public String getUrlReservas() {
        return urlReservas;
    }
}
