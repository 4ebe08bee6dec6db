package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import java.io.Serializable;

/**
 * The review summary a course carries.
 */
public class Review implements Serializable {
}
