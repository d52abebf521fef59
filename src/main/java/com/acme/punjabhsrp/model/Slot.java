/*
 * Holds the string id and display text of one slot as Gson reads them; either stays null when its
 * member is missing.
 */
package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * A visit slot of one date.
 */
public class Slot {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("slot")
    @Expose
    private String slot;

    public String getId() {
        return id;
    }

    public String getSlot() {
        return slot;
    }
}
