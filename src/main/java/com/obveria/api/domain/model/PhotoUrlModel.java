package com.obveria.api.domain.model;

/**
 * An activity photo as a base64 blob.
 */
public class PhotoUrlModel {

    private String blob;

    public String getBlob() {
        return blob;
    }

    public void setBlob(String blob) {
        this.blob = blob;
    }
}
