package com.Rennovik.SunilRennovik.module.home.model.notification;

import java.io.Serializable;

/**
 * One notification; actionElement names the screen a tap opens.
 */
public class NotificationList implements Serializable {
    private String title;
    private String description;
    private String creationTime;
    private String actionElement;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getActionElement() {
        return actionElement;
    }
}
