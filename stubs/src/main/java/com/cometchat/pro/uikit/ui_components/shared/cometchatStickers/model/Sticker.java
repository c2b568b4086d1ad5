// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// one sticker of a set.
package com.cometchat.pro.uikit.ui_components.shared.cometchatStickers.model;

public class Sticker {

    private final String name;
    private final String url;
    private final String setName;

    public Sticker(String name, String url, String setName) {
        this.name = name;
        this.url = url;
        this.setName = setName;
    }

    public String getName() { return name; }

    public String getUrl() { return url; }

    public String getSetName() { return setName; }
}
