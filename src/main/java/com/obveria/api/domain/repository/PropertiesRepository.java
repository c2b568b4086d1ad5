/*
 * Declares a store of AppProperty entries that is filled from a list and queried by property name,
 * or by name plus a language ISO code.
 */
package com.obveria.api.domain.repository;

import com.ralleno.coredata.data.models.AppProperty;

import java.util.List;

public interface PropertiesRepository {

    /**
     * Each link property name is paired with a numeric id running from 0 to 7.
     */
    String BLOG_PROPERTY_NAME = "blog";
    int BLOG_PROPERTY_ID = 0;
    String YOUTUBE_PROPERTY_NAME = "youtube";
    int YOUTUBE_PROPERTY_ID = 1;
    String TWITTER_PROPERTY_NAME = "twitter";
    int TWITTER_PROPERTY_ID = 2;
    String FACEBOOK_PROPERTY_NAME = "facebook";
    int FACEBOOK_PROPERTY_ID = 3;
    String INSTAGRAM_PROPERTY_NAME = "instagram";
    int INSTAGRAM_PROPERTY_ID = 4;
    String LINKEDIN_PROPERTY_NAME = "linkedin";
    int LINKEDIN_PROPERTY_ID = 5;
    String WEB_PROPERTY_NAME = "web";
    int WEB_PROPERTY_ID = 6;
    String TIKTOK_PROPERTY_NAME = "tiktok";
    int TIKTOK_PROPERTY_ID = 7;
    /**
     * Unlike the link names above, this name has no matching id constant.
     */
    String WEB_BLOG_HOME_NAME = "blogHome";

    void setProperties(List<AppProperty> properties);
    boolean isAgillicDirect();
    List<AppProperty> getProperties();
    String getPropertyByName(String propertyName);
    String getPropertyByNameAndLanguage(String propertyName, String languageIso);
}
