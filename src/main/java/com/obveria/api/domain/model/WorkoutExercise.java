package com.obveria.api.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * An exercise of a guided workout run: its video code, titles and cues. vidSwitch 1 switches
 * the video halfway through the exercise.
 */
public class WorkoutExercise implements Serializable {

    private int id;
    private String evoCod;
    private String tittle;
    private String text1;
    private String text2;
    private int vidAlign;
    private int vidSwitch;
    private List<String> cues;

    public int getId() {
        return id;
    }

    public String getEvoCod() {
        return evoCod;
    }

    public String getTittle() {
        return tittle;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public int getVidAlign() {
        return vidAlign;
    }

    public int getVidSwitch() {
        return vidSwitch;
    }

    public List<String> getCues() {
        return cues;
    }
}
