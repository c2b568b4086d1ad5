package com.obveria.workouts.domain.model;

import android.content.Context;

import com.ralleno.coredata.data.models.Personalized;

import java.text.DateFormatSymbols;
import java.util.List;

/**
 * A weekday of a personalized program (1 Monday to 7 Sunday) with the sessions set on it. Its name
 * is the weekday's name in the app's language.
 */
public class Day {

    private final Context context;
    private int id;
    private String nombre;
    private boolean hoy;
    private List<Personalized> personalized;

    public Day(Context context) {
        this.context = context;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The weekday's name for a day number ("1" gives Monday); other text is kept as it is. */
    public String getNombre() {
        try {
            int day = Integer.parseInt(nombre.trim());
            if (day >= 1 && day <= 7) {
                // DateFormatSymbols counts from Sunday = 1, the program from Monday = 1.
                String name = DateFormatSymbols.getInstance(context.getResources().getConfiguration().getLocales().get(0))
                        .getWeekdays()[day % 7 + 1];
                return name.substring(0, 1).toUpperCase() + name.substring(1);
            }
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isHoy() {
        return hoy;
    }

    public void setHoy(boolean hoy) {
        this.hoy = hoy;
    }

    public List<Personalized> getPersonalized() {
        return personalized;
    }

    public void setPersonalized(List<Personalized> personalized) {
        this.personalized = personalized;
    }
}
