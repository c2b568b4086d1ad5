/*
 * A read-only profile with no setters; the element types of both lists are Serializable too, so
 * the nested clubs and social links do not block Java serialization of the profile.
 */
package com.obveria.api.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A personal trainer's profile (GET api/v2.0/{locale}/personal-trainers/{id}).
 */
public class PersonalTrainer implements Serializable {

    private String name;
    private String email;
    /**
     * A second address kept apart from email; nothing here picks between them.
     */
    private String companyEmail;
    private String description;
    private String image;
    private List<PersonalTrainerClub> clubs;
    private List<PersonalTrainerRrrss> personalTrainerRrrss;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<PersonalTrainerClub> getClubs() {
        return clubs;
    }

    public List<PersonalTrainerRrrss> getPersonalTrainerRrrss() {
        return personalTrainerRrrss;
    }
}
