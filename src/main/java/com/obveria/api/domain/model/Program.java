/*
 * Serializable, as are ProgramLevel and ProgramWorkouts beneath it, so the whole program tree
 * serializes together; levels is null when the reply omits it.
 */
package com.obveria.api.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A training program (GET api/v2.0/{locale}/workouts/programs) with its levels.
 */
public class Program implements Serializable {

    private String goal;
    private String img;
    private List<ProgramLevel> levels;

    public String getGoal() {
        return goal;
    }

    public String getImg() {
        return img;
    }

    public List<ProgramLevel> getLevels() {
        return levels;
    }
}
