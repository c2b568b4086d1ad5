package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * A filter of the exercise library. A tag with no category is a category (a header); the others
 * name the category they belong to.
 */
public class Tag implements Serializable {

    private int id;
    private String category;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
