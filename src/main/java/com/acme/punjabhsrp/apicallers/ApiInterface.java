/*
 * Declares the Retrofit endpoints the app calls. Every one is a GET to the same script path, where
 * the action query value selects the operation and the other arguments become query parameters.
 * Each method returns an unexecuted Call that the caller runs itself: the fragment below builds an
 * instance with ApiClient.getClient().create and runs it with enqueue.
 */
package com.acme.punjabhsrp.apicallers;

import com.acme.punjabhsrp.model.BookAppointmentResponse;
import com.acme.punjabhsrp.model.FitmentLocationResponse;
import com.acme.punjabhsrp.model.HomeDetailResponse;
import com.acme.punjabhsrp.model.OTPResponse;
import com.acme.punjabhsrp.model.RegisterResponse;
import com.acme.punjabhsrp.model.VerifyNumberResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Shared by every method, so the endpoints differ only in their action string and query
     * parameters.
     */
    String SUB_URL = "/transaction_request/hsrp_punjab/api.php?";

    @GET(SUB_URL)
    Call<BookAppointmentResponse> bookAppointment(@Query("action") String action, @Query("reg_no") String reg_no, @Query("company_id") String company_id, @Query("slot_id") String slot_id, @Query("visit_date") String visit_date, @Query("mobile_no") String mobile_no);

    @GET(SUB_URL)
    Call<RegisterResponse> sendSupport(@Query("action") String action, @Query("user_id") String user_id, @Query("email") String email, @Query("message") String message);

    @GET(SUB_URL)
    Call<RegisterResponse> chkRegNumber(@Query("action") String action, @Query("reg_no") String reg_no);

    @GET(SUB_URL)
    Call<VerifyNumberResponse> verifyRegNumber(@Query("action") String action, @Query("reg_no") String reg_no, @Query("company_id") String company_id);

    @GET(SUB_URL)
    Call<HomeDetailResponse> getDetailData(@Query("action") String action);

    /**
     * This call and getRTAList parse into the same FitmentLocationResponse model, which is why
     * both location rows and RTA spinner entries are FitmentLocationData.
     */
    @GET(SUB_URL)
    Call<FitmentLocationResponse> getLocationList(@Query("action") String action);

    @GET(SUB_URL)
    Call<FitmentLocationResponse> getRTAList(@Query("action") String action);

    /**
     * ForgotPassword_Fragment sends this with action "check_otp".
     */
    @GET(SUB_URL)
    Call<OTPResponse> otpVerify(@Query("action") String action, @Query("otp") String otp, @Query("mobile_no") String mobile_no);

    @GET(SUB_URL)
    Call<RegisterResponse> loginUser(@Query("action") String action, @Query("mobile_no") String mobile_no, @Query("name") String name, @Query("city") String city);

    @GET(SUB_URL)
    Call<OTPResponse> socialLogin(@Query("action") String action, @Query("name") String name, @Query("social_id") String social_id);

}
