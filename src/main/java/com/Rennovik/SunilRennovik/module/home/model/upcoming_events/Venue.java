package com.Rennovik.SunilRennovik.module.home.model.upcoming_events;

import java.io.Serializable;

/**
 * One venue of an event: its dates, prices, offer and booking state; for a booked seat also
 * the ticket (qr_string, userDetail, transaction_id, due_amount). Booking and confirmation store the
 * payment type, the current date, the coupon, the GST and the new total on it.
 */
public class Venue implements Serializable {
    private String id;
    private String eventId;
    private String title;
    private String event_title;
    private String venue;
    private String cover_image;
    private String totalPrice;
    private String offerPrice;
    private String registrationPrice;
    private String due_amount;
    private String anyOffer;
    private String offerStartDate;
    private String offerEndDate;
    private String registration_end_date;
    private String eventStartDate;
    private String eventEndDate;
    private String end_data;
    private String currentDate;
    private String capacity_status;
    private String registration_status;
    private String aboutProgram;
    private String iternity;
    private String venueDetails;
    private String t_n_c;
    private String payment_type;
    private String transaction_id;
    private String qr_string;
    private UserDetail userDetail;
    private String couponCode;
    private String gst_value;
    private String new_total_value;

    public String getId() {
        return id;
    }

    public String getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getEvent_title() {
        return event_title;
    }

    public String getVenue() {
        return venue;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getRegistrationPrice() {
        return registrationPrice;
    }

    public String getDue_amount() {
        return due_amount;
    }

    public String getAnyOffer() {
        return anyOffer;
    }

    public String getOfferStartDate() {
        return offerStartDate;
    }

    public String getOfferEndDate() {
        return offerEndDate;
    }

    public String getRegistration_end_date() {
        return registration_end_date;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEnd_data() {
        return end_data;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public String getCapacity_status() {
        return capacity_status;
    }

    public String getRegistration_status() {
        return registration_status;
    }

    public String getAboutProgram() {
        return aboutProgram;
    }

    public String getIternity() {
        return iternity;
    }

    public String getVenueDetails() {
        return venueDetails;
    }

    public String getT_n_c() {
        return t_n_c;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getQr_string() {
        return qr_string;
    }

    public UserDetail getUserDetail() {
        return userDetail;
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

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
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
