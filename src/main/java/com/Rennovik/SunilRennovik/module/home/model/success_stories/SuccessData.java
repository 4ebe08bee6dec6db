package com.Rennovik.SunilRennovik.module.home.model.success_stories;

import java.io.Serializable;

/**
 * A success-story video, or a single video copied into one to play it.
 */
public class SuccessData implements Serializable {
    private String title;
    private String video;
    private String created;
    private String description;
    private String venue;

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getVenue() {
        return venue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
