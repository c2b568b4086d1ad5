package com.obveria.api.domain.model;

/**
 * A wearable service the user can connect (GET api/v2.0/connections): url starts the
 * connection, connectionSlug names it when removing it.
 */
public class Wearable {

    private String displayName;
    private String image;
    private boolean connected;
    private String url;
    private String connectionSlug;

    public String getDisplayName() {
        return displayName;
    }

    public String getImage() {
        return image;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getUrl() {
        return url;
    }

    public String getConnectionSlug() {
        return connectionSlug;
    }
}
