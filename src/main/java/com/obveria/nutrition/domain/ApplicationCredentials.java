package com.obveria.nutrition.domain;

/** The application's own login to the nutrition server (user and password). */
public interface ApplicationCredentials {
    String getUser();

    String getPassword();
}
