package com.Rennovik.SunilRennovik.module.home.model;

import java.io.Serializable;

/**
 * One image of a gallery or an event.
 */
public class GalleryList implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
