package com.Rennovik.SunilRennovik.Model.Response.InitializeCoursePayment;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a payment initialization: the order the payment step pays.
 */
public class InitializepaymentData {

    @SerializedName("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
