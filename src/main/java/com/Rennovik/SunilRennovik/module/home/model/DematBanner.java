package com.Rennovik.SunilRennovik.module.home.model;

import java.io.Serializable;

/**
 * The demat-account banner: an image and its HTML description.
 */
public class DematBanner implements Serializable {
    private String image;
    private String description;

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
