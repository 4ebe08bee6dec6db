/*
 * Holds one course's data as a mutable Serializable bean. The identifier, category key, text,
 * images, price-related and state values are plain Strings, the review is a nested Review object,
 * and two flags are booleans. Each field has a matching getter and setter, so values come in only
 * through setters and go out unchanged through getters. No method validates, parses, computes or
 * links one field to another.
 */
package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes it and makes previously serialized Course objects
 * fail to deserialize.
 */
public class Course implements Serializable {
    private String course_category_fk;

    private String id;

    private String title;

    private String description;

    private String tags;
    private String desc_header_image;

    private String cover_image;
    private String publish;

    private String learner;
    /**
     * For a Course with a non-null review to serialize, Review must itself be Serializable,
     * otherwise writing it throws NotSerializableException; getReview hands out this same object,
     * so changes made through it show up here.
     */
    private Review review ;
    private String state;
    private String currency;
    /**
     * rating, mrp and calMrp are stored as text with no parsing in this class, so any caller doing
     * arithmetic or comparison must parse them and cope with null or non-numeric values.
     */
    private String rating;

    private String mrp;
    /**
     * calMrp is filled only by setCalMrp; nothing here computes it from mrp, couponCode or the
     * discounted flag, so it stays null until a caller sets it.
     */
    private String calMrp;

    private String couponCode;
    private String endDate;
    /**
     * Defaults to false and changes only through setDiscounted; storing a couponCode or endDate
     * does not set it.
     */
    private boolean discounted = false;


    private String gst_value;

    private String new_total_value;

    private String for_dams;
    private String non_dams;

    private boolean is_dams = false;
    /**
     * Unlike is_dams, which is a boolean defaulting to false, is_locked is a String that starts as
     * null, so checks on it compare text rather than test a flag.
     */
    private String is_locked;


    public String getCalMrp() {
        return calMrp;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCourse_category_fk() {
        return course_category_fk;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDesc_header_image() {
        return desc_header_image;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFor_dams() {
        return for_dams;
    }

    public String getGst_value() {
        return gst_value;
    }

    public String getId() {
        return id;
    }

    public String getIs_locked() {
        return is_locked;
    }

    public String getLearner() {
        return learner;
    }

    public String getMrp() {
        return mrp;
    }

    public String getNew_total_value() {
        return new_total_value;
    }

    public String getNon_dams() {
        return non_dams;
    }

    public String getPublish() {
        return publish;
    }

    public String getRating() {
        return rating;
    }

    public Review getReview() {
        return review;
    }

    public String getState() {
        return state;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDiscounted() {
        return discounted;
    }

    public boolean isIs_dams() {
        return is_dams;
    }

    public void setCalMrp(String calMrp) {
        this.calMrp = calMrp;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCourse_category_fk(String course_category_fk) {
        this.course_category_fk = course_category_fk;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDesc_header_image(String desc_header_image) {
        this.desc_header_image = desc_header_image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscounted(boolean discounted) {
        this.discounted = discounted;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFor_dams(String for_dams) {
        this.for_dams = for_dams;
    }

    public void setGst_value(String gst_value) {
        this.gst_value = gst_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_dams(boolean is_dams) {
        this.is_dams = is_dams;
    }

    public void setIs_locked(String is_locked) {
        this.is_locked = is_locked;
    }

    public void setLearner(String learner) {
        this.learner = learner;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setNew_total_value(String new_total_value) {
        this.new_total_value = new_total_value;
    }

    public void setNon_dams(String non_dams) {
        this.non_dams = non_dams;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
