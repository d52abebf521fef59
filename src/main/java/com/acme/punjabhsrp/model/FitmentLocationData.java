/*
 * Gson copies four members of one list entry into these strings and leaves null any member the
 * entry lacks; the getters return them unchanged, so callers must expect null for fields that a
 * given list does not send.
 */
package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * One RTA/SDM office or fitment centre.
 */
public class FitmentLocationData {
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("rto_name")
    @Expose
    private String rtoName;
    @SerializedName("address")
    @Expose
    private String address;

    public String getCompanyId() {
        return companyId;
    }

    public String getTitle() {
        return title;
    }

    public String getRtoName() {
        return rtoName;
    }

    public String getAddress() {
        return address;
    }
}
