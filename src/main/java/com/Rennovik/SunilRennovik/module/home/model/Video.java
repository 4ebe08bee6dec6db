package com.Rennovik.SunilRennovik.module.home.model;

import java.io.Serializable;

/**
 * A YouTube video of a category list.
 */
public class Video implements Serializable {
    private String title;
    private String url;
    private String description;
    private String upload_date;
    private String creationTime;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getUpload_date() {
        return upload_date;
    }

    public String getCreationTime() {
        return creationTime;
    }
}
