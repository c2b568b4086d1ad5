package com.obveria.personalprofile.domain.model;

/**
 * One picture of the device gallery: its local file path.
 */
public class ImageItem {

    private final String image;

    public ImageItem(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
