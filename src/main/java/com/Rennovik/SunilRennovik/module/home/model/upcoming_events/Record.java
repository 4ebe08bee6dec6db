package com.Rennovik.SunilRennovik.module.home.model.upcoming_events;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An event with its venues.
 */
public class Record implements Serializable {
    private String id;
    private String title;
    private String coverImage;
    private String coverVideo;
    private String free_event;
    private ArrayList<Venue> venues;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCoverVideo() {
        return coverVideo;
    }

    public String getFree_event() {
        return free_event;
    }

    public ArrayList<Venue> getVenues() {
        return venues;
    }
}
