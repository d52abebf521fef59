package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * The booked appointment's ID and the address of its slip.
 */
public class BookAppointmentData {
    @SerializedName("appointment_id")
    @Expose
    private String appointmentId;
    @SerializedName("payment_url")
    @Expose
    private String paymentUrl;

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }
}
