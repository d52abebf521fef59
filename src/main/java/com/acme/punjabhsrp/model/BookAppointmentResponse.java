package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * A class of network response of a booked appointment.
 */
public class BookAppointmentResponse extends RegisterResponse {
    @SerializedName("data")
    @Expose
    private BookAppointmentData data;

    public BookAppointmentData getData() {
        return data;
    }
}
