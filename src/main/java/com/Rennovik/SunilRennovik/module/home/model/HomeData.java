package com.Rennovik.SunilRennovik.module.home.model;

import java.io.Serializable;

/**
 * One banner of the home screen.
 */
public class HomeData implements Serializable {
    private String imageLink;

    public String getImageLink() {
        return imageLink;
    }
}
