package com.Rennovik.SunilRennovik.module.home.model;

import java.io.Serializable;

/**
 * A bought item the user can give feedback on, as the feedback list returns it.
 */
public class FeedBack implements Serializable {
    private String transactionId;
    private String title;
    private String price;
    private String creationTime;
    private String coverImage;

    public String getTransactionId() {
        return transactionId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
