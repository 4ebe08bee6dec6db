package com.Rennovik.SunilRennovik.module.home.model;

import java.io.Serializable;

/**
 * A YouTube category with the offset of the next page to load.
 */
public class VideoCategory implements Serializable {
    private String id;
    private String pagination_offset;

    public String getId() {
        return id;
    }

    public String getPagination_offset() {
        return pagination_offset;
    }
}
