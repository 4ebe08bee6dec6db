/*
 * Holds a state record as Serializable String fields, each tagged with @SerializedName so Gson can
 * fill it from JSON keys of the same names; it also carries country and city data. A field whose
 * key is absent from the JSON stays null.
 */
package com.Rennovik.SunilRennovik.module.login.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ModelStates implements Serializable {

    @Override
    public String toString() {
        // Shows only id and state; the other five fields are left out of this text.
        return "ClassPojo [id = " + id + ",  state = " + state + "]";
    }

    @SerializedName("id")
    private String id;
    /**
     * The only field whose Java name differs from its JSON key, country_id, so the annotation is
     * what maps it.
     */
    @SerializedName("country_id")
    private String countryId;
    @SerializedName("country")
    private String country;
    @SerializedName("state")
    private String state;
    @SerializedName("state_id")
    private String state_id;
    @SerializedName("country_code")
    private String country_code;
    @SerializedName("city")
    private String city;


    /**
     * city has a getter here and its setter at the end of the class.
     */
    public String getCity() {
        return city;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }


    public void setCity(String city) {
        this.city = city;
    }
}
