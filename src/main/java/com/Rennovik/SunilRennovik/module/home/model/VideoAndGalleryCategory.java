package com.Rennovik.SunilRennovik.module.home.model;

import java.io.Serializable;

/**
 * A category of videos or of gallery images, with the number of its items.
 */
public class VideoAndGalleryCategory implements Serializable {
    private String id;
    private String name;
    private String totalCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
