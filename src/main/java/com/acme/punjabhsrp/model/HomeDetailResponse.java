package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * A class of network response of the links of every language.
 */
public class HomeDetailResponse extends RegisterResponse {
    @SerializedName("data")
    @Expose
    private DetailData data;

    public DetailData getData() {
        return data;
    }
}
