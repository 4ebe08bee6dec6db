package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import java.io.Serializable;

/**
 * A category of courses, newsletters or premium videos; in_carousel "1" shows it as a carousel.
 */
public class CourseCategory implements Serializable {
    private String id;
    private String name;
    private String in_carousel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIn_carousel() {
        return in_carousel;
    }
}
