/*
 * Gson model for one dated set of measurements plus free-text comentarios, each bound to a Spanish
 * JSON key. The values are Float wrappers rather than primitives, so a value the server omits
 * stays null instead of collapsing to 0. Instances are either filled by Gson after the empty
 * constructor or built directly with the all-fields constructor, and neither path checks the
 * values.
 */
package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

public class Tanita {

    /**
     * The date is kept as the raw string sent, so readings cannot be compared chronologically
     * without parsing it.
     */
    @SerializedName("dia")
    private String date;
    @SerializedName("peso")
    private Float weight;
    @SerializedName("grasaCorporal")
    private Float bodyFat;
    @SerializedName("aguaCorporal")
    private Float bodyWater;
    @SerializedName("masaMuscular")
    private Float muscleMass;
    @SerializedName("edadMetabolica")
    private Float metabolicAge;
    @SerializedName("metabolismoBasal")
    private Float basalMetabolism;
    @SerializedName("pesoOseo")
    private Float boneMass;
    @SerializedName("grasaVisceral")
    private Float visceralFat;
    @SerializedName("imc")
    private Float imc;
    @SerializedName("comentarios")
    private String comentarios;

    /**
     * Leaves every field null, the starting state that Gson then fills from JSON.
     */
    public Tanita() { }

    /**
     * Arguments are stored in declaration order and any of them may be null. Passing two Floats in
     * swapped positions compiles but stores each value under the wrong field.
     */
    public Tanita(String date, Float weight, Float bodyFat, Float bodyWater, Float muscleMass,
                  Float metabolicAge, Float basalMetabolism, Float boneMass, Float visceralFat,
                  Float imc, String comentarios) {
        this.date = date;
        this.weight = weight;
        this.bodyFat = bodyFat;
        this.bodyWater = bodyWater;
        this.muscleMass = muscleMass;
        this.metabolicAge = metabolicAge;
        this.basalMetabolism = basalMetabolism;
        this.boneMass = boneMass;
        this.visceralFat = visceralFat;
        this.imc = imc;
        this.comentarios = comentarios;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Unboxing any of these getters into a float throws NullPointerException when the reading
     * lacked that value.
     */
    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Float getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(Float bodyFat) {
        this.bodyFat = bodyFat;
    }

    public Float getBodyWater() {
        return bodyWater;
    }

    public void setBodyWater(Float bodyWater) {
        this.bodyWater = bodyWater;
    }

    public Float getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(Float muscleMass) {
        this.muscleMass = muscleMass;
    }

    public Float getMetabolicAge() {
        return metabolicAge;
    }

    public void setMetabolicAge(Float metabolicAge) {
        this.metabolicAge = metabolicAge;
    }

    public Float getBasalMetabolism() {
        return basalMetabolism;
    }

    public void setBasalMetabolism(Float basalMetabolism) {
        this.basalMetabolism = basalMetabolism;
    }

    public Float getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(Float boneMass) {
        this.boneMass = boneMass;
    }

    public Float getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(Float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public Float getImc() {
        return imc;
    }

    public void setImc(Float imc) {
        this.imc = imc;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

}
