/*
 * Gson model linking an exercise to a workout group with its position, sets, run and rest values,
 * a title and a language. It implements Serializable so whole instances can go through Java
 * serialization. Every field is a primitive or a String, which that requires.
 */
package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkoutGroupExer implements Serializable {

    /**
     * The group and exercise ids are long while the "codigo" value in mID is an int, so a "codigo"
     * beyond int range fails to parse.
     */
    @SerializedName("wkg_id")
    private long mWorkGroupID;
    @SerializedName("ex_id")
    private long mExerID;
    @SerializedName("orden")
    private int mOrden;
    @SerializedName("sets")
    private int mSets;
    @SerializedName("run")
    private int mRun;
    @SerializedName("rest")
    private int mRest;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("codigo")
    private int mID;
    /**
     * mLang has a getter but no setter, so only deserialization or reflection fills it.
     */
    @SerializedName("lang")
    private String mLang;

    public String getLang() {
        return mLang;
    }

    public long getWorkGroupID() {
        return mWorkGroupID;
    }

    public long getExerID() {
        return mExerID;
    }

    public int getOrden() {
        return mOrden;
    }

    public int getSets() {
        return mSets;
    }

    public int getRun() {
        return mRun;
    }

    public int getRest() {
        return mRest;
    }

    public void setWorkGroupID(long workGroupID) {
        this.mWorkGroupID = workGroupID;
    }

    public void setExerID(long exerID) {
        this.mExerID = exerID;
    }

    public void setOrden(int orden) {
        this.mOrden = orden;
    }

    public void setSets(int sets) {
        this.mSets = sets;
    }

    public void setRun(int run) {
        this.mRun = run;
    }

    public void setRest(int rest) {
        this.mRest = rest;
    }

    public int getId() {
        return mID;
    }

    public void setId(int id) {
        this.mID = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

}
