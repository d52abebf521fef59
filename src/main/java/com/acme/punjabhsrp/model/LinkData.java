/*
 * Maps one language's block of the response onto seven String fields, one for each JSON key named
 * in @SerializedName. Gson fills the fields by reflection, and each getter and setter passes its
 * field through unchanged.
 */
package com.acme.punjabhsrp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * The links of one language inside the network response of Detail Data.
 */
public class LinkData {

    @SerializedName("licence_sewa")
    @Expose
    private String licenceSewa;
    @SerializedName("vahan_sewa")
    @Expose
    private String vahanSewa;
    @SerializedName("select_number_sewa")
    @Expose
    private String selectNumberSewa;
    @SerializedName("rto_form")
    @Expose
    private String rtoForm;
    @SerializedName("other_sewa")
    @Expose
    private String otherSewa;
    /**
     * The two driving track entries come from separate keys and are stored independently. Either
     * one can be null while the other is set, depending on the response.
     */
    @SerializedName("driving_track_without_picture")
    @Expose
    private String drivingTrackWithoutPicture;
    @SerializedName("driving_track_with_picture")
    @Expose
    private String drivingTrackWithPicture;

    public String getLicenceSewa() {
        return licenceSewa;
    }

    public void setLicenceSewa(String licenceSewa) {
        this.licenceSewa = licenceSewa;
    }

    public String getVahanSewa() {
        return vahanSewa;
    }

    public void setVahanSewa(String vahanSewa) {
        this.vahanSewa = vahanSewa;
    }

    public String getSelectNumberSewa() {
        return selectNumberSewa;
    }

    public void setSelectNumberSewa(String selectNumberSewa) {
        this.selectNumberSewa = selectNumberSewa;
    }

    public String getRtoForm() {
        return rtoForm;
    }

    public void setRtoForm(String rtoForm) {
        this.rtoForm = rtoForm;
    }

    public String getOtherSewa() {
        return otherSewa;
    }

    public void setOtherSewa(String otherSewa) {
        this.otherSewa = otherSewa;
    }

    public String getDrivingTrackWithoutPicture() {
        return drivingTrackWithoutPicture;
    }

    public void setDrivingTrackWithoutPicture(String drivingTrackWithoutPicture) {
        this.drivingTrackWithoutPicture = drivingTrackWithoutPicture;
    }

    public String getDrivingTrackWithPicture() {
        return drivingTrackWithPicture;
    }

    public void setDrivingTrackWithPicture(String drivingTrackWithPicture) {
        this.drivingTrackWithPicture = drivingTrackWithPicture;
    }

}
