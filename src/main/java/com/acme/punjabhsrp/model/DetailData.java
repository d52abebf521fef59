/*
 * Holds one parsed response that has a LinkData object under each of the JSON keys english,
 * gujarati and hindi. The getters and setters read and write those three fields directly.
 */
package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * A class of network response of Detail Data.
 */
public class DetailData {
    /**
     * When a key is absent from the JSON, Gson leaves its field null, so check each language for
     * null before reading its links.
     */
    @SerializedName("english")
    @Expose
    private LinkData english;
    @SerializedName("gujarati")
    @Expose
    private LinkData gujarati;
    @SerializedName("hindi")
    @Expose
    private LinkData hindi;

    public LinkData getEnglish() {
        return english;
    }

    public void setEnglish(LinkData english) {
        this.english = english;
    }

    public LinkData getGujarati() {
        return gujarati;
    }

    public void setGujarati(LinkData gujarati) {
        this.gujarati = gujarati;
    }

    public LinkData getHindi() {
        return hindi;
    }

    public void setHindi(LinkData hindi) {
        this.hindi = hindi;
    }

}
