/*
 * Bundles one CourseCategory with its ArrayList of Course objects and an int view-type tag, as a
 * Serializable bean with plain getters and setters.
 */
package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import java.io.Serializable;
import java.util.ArrayList;

public class CoursesData implements Serializable {
    private ArrayList<Course> course_list;
    private CourseCategory category_info;

    private int viewItemType;

    public CourseCategory getCategory_info() {
        return category_info;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object; null
     * until setCourse_list runs.
     */
    public ArrayList<Course> getCourse_list() {
        return course_list;
    }

    public int getViewItemType() {
        return viewItemType;
    }

    public void setCategory_info(CourseCategory category_info) {
        this.category_info = category_info;
    }

    public void setCourse_list(ArrayList<Course> course_list) {
        this.course_list = course_list;
    }

    public void setViewItemType(int viewItemType) {
        this.viewItemType = viewItemType;
    }
}
