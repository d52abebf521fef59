package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * A class of network response of a verified registration number: the free visit dates.
 */
public class VerifyNumberResponse extends RegisterResponse {
    @SerializedName("dates")
    @Expose
    private List<Date> dates;

    public List<Date> getDates() {
        return dates;
    }
}
