package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * A cycle of a sport plan, from start to end (yyyy-MM-dd). Expanded is the cycle list's own state.
 */
public class SportCycle implements Serializable {

    private int id;
    private String name;
    private String start;
    private String end;
    private boolean expanded;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
