package com.obveria.homeclass.domain.models;

import java.io.Serializable;

/**
 * A Vimeo channel of the home classes menu, as listed in res/raw/list_channels: its album id, the
 * analytics tag, the image (a drawable name), title and subtitle.
 */
public class Channel implements Serializable {

    private int id;
    private String tag;
    private String image;
    private String title;
    private String subtitle;

    public Channel() { }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
}
