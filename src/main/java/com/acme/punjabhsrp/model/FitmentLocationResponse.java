package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * A class of network response of the RTA/SDM offices and of the fitment centres.
 */
public class FitmentLocationResponse extends RegisterResponse {
    @SerializedName("data")
    @Expose
    private List<FitmentLocationData> data;

    public List<FitmentLocationData> getData() {
        return data;
    }
}
