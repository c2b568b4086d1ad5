package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * A club where a personal trainer works.
 */
public class PersonalTrainerClub implements Serializable {

    private String clubName;

    public String getClubName() {
        return clubName;
    }
}
