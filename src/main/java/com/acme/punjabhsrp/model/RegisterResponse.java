package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * A network response that carries only its status; the responses with data extend it.
 */
public class RegisterResponse {
    @SerializedName("response")
    @Expose
    private ResponseStatus response;

    public ResponseStatus getResponse() {
        return response;
    }
}
