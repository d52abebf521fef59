/*
 * Gson fills the date and its slot list from one "dates" entry; without a "slots" member the list
 * stays null, and getSlots returns null.
 */
package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * A free visit date with its free slots.
 */
public class Date {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("slots")
    @Expose
    private List<Slot> slots;

    public String getDate() {
        return date;
    }

    public List<Slot> getSlots() {
        return slots;
    }
}
