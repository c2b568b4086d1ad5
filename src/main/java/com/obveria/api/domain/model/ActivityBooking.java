/*
 * Gson model for one activity booking whose fields are bound to capitalised Spanish keys through
 * @SerializedName. Renaming a Java field leaves the wire format intact, but changing an annotation
 * makes Gson look for a different key and leave the field at its default. Every field is an int or
 * String with a matching getter and setter and no validation.
 */
package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

public class ActivityBooking {

    /**
     * Each int here reads 0 when its key is missing or null in the JSON, so a zero id cannot be
     * told apart from an absent one.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("IdActividad")
    private int sctivityId;
    /**
     * Start and end are kept as the raw text sent; nothing in this class parses them or checks
     * their format or order.
     */
    @SerializedName("FechaHoraInicio")
    private String startDate;
    @SerializedName("FechaHoraFin")
    private String endDate;
    @SerializedName("IdTitular")
    private int titularId;
    @SerializedName("Estado")
    private int status;
    @SerializedName("IdElemento")
    private int elementId;
    @SerializedName("IdCentro")
    private int IdCentro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSctivityId() {
        return sctivityId;
    }

    public void setSctivityId(int sctivityId) {
        this.sctivityId = sctivityId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getTitularId() {
        return titularId;
    }

    public void setTitularId(int titularId) {
        this.titularId = titularId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getElementId() {
        return elementId;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public int getIdCentro() {
        return IdCentro;
    }

    public void setIdCentro(int idCentro) {
        IdCentro = idCentro;
    }
}
