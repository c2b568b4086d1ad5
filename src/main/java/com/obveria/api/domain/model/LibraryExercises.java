package com.obveria.api.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * An exercise of the library: its video (provider "youtube" or "vimeo" and the code there) and the
 * ids of the tags it carries.
 */
public class LibraryExercises implements Serializable {

    private int id;
    private String name;
    private String image;
    private String videoProvider;
    private String videoCode;
    private List<Integer> tags;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getVideoProvider() {
        return videoProvider;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public List<Integer> getTags() {
        return tags;
    }
}
