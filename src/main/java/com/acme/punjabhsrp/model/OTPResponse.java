/*
 * Extends the status-only response with a "data" member, which Gson reads into the nested User
 * holding the user's id, name and city.
 */
package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * A class of network response of a sign-in (OTP or social): the signed-in user.
 */
public class OTPResponse extends RegisterResponse {
    @SerializedName("data")
    @Expose
    private User data;

    public User getData() {
        return data;
    }

    public static class User {
        /**
         * Because this is a primitive int, a reply without "id" leaves it at 0 rather than null.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("city")
        @Expose
        private String city;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }
    }
}
