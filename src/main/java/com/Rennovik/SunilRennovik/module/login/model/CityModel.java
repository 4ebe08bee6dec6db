/*
 * Holds one city record in six String fields: the ids, the city name and two time stamps. Plain
 * getters and setters read and write them without checks, so any field stays null until it is set.
 */
package com.Rennovik.SunilRennovik.module.login.model;

public class CityModel {

    @Override
    public String toString() {
        // Prints all six fields on one line for logging; a field that was never set prints as
        // null.
        return "ClassPojo [id = " + id + ", state_id = " + state_id + ", modified_time = " + modified_time + ", country_id = " + country_id + ", creation_time = " + creation_time + ", city = " + city + "]";
    }

    private String id;

    private String state_id;

    private String modified_time;

    private String country_id;

    private String creation_time;

    private String city;

    public String getCity ()
    {
        return city;
    }
    public String getCountry_id ()
    {
        return country_id;
    }
    public String getCreation_time ()
    {
        return creation_time;
    }

    public String getId ()
    {
        return id;
    }

    public String getModified_time ()
    {
        return modified_time;
    }

    public String getState_id ()
    {
        return state_id;
    }

    public void setCity (String city)
    {
        this.city = city;
    }
    public void setCountry_id (String country_id)
    {
        this.country_id = country_id;
    }
    public void setCreation_time (String creation_time)
    {
        this.creation_time = creation_time;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setModified_time (String modified_time)
    {
        this.modified_time = modified_time;
    }

    public void setState_id (String state_id)
    {
        this.state_id = state_id;
    }



}
