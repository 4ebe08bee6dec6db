package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import java.io.Serializable;

/**
 * The full record of one course, newsletter or premium video, and whether the user bought it.
 */
public class SingleCourseData implements Serializable {
    private String id;
    private String title;
    private String description;
    private String cover_image;
    private String cover_video;
    private String mrp;
    private String learner;
    private String validity;
    private String end_date;
    private String is_purchased;
    private String in_app_purches_course_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getCover_video() {
        return cover_video;
    }

    public String getMrp() {
        return mrp;
    }

    public String getLearner() {
        return learner;
    }

    public String getValidity() {
        return validity;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIs_purchased() {
        return is_purchased;
    }

    public String getIn_app_purches_course_id() {
        return in_app_purches_course_id;
    }
}
