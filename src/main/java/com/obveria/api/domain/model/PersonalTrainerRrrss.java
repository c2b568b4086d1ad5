package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * A social network profile of a personal trainer.
 */
public class PersonalTrainerRrrss implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
