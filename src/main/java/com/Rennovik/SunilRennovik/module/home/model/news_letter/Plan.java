package com.Rennovik.SunilRennovik.module.home.model.news_letter;

import java.io.Serializable;

/**
 * A subscription plan of a newsletter or the calculator. Confirmation stores the coupon, the GST
 * and the new total on it before payment.
 */
public class Plan implements Serializable {
    private String courseId;
    private String planType;
    private String noOfCopy;
    private String price;
    private String discount;
    private String finalPrice;
    private String couponCode;
    private String gst_value;
    private String new_total_value;

    public String getCourseId() {
        return courseId;
    }

    public String getPlanType() {
        return planType;
    }

    public String getNoOfCopy() {
        return noOfCopy;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getGst_value() {
        return gst_value;
    }

    public String getNew_total_value() {
        return new_total_value;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setGst_value(String gst_value) {
        this.gst_value = gst_value;
    }

    public void setNew_total_value(String new_total_value) {
        this.new_total_value = new_total_value;
    }
}
