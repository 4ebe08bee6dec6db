package com.Rennovik.SunilRennovik.module.home.model.news_letter;

import java.io.Serializable;

/**
 * A newsletter the user subscribed to, with its subscription period.
 */
public class MyNewsLetter implements Serializable {
    private String courseId;
    private String transactionId;
    private String title;
    private String coverImage;
    private String startDate;
    private String endDate;

    public String getCourseId() {
        return courseId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
