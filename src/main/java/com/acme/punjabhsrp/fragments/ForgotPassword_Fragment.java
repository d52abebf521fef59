/*
 * Collects an OTP for a mobile number passed in through the constructor and sends it to the server
 * with the check_otp action. On a response code of 200 it stores the user id, name, city and a
 * login flag, opens MainActivity and closes the task's other activities. onCreateView inflates the
 * layout, then initViews finds the views, then setListeners wires the back and submit buttons, and
 * that order must hold. submitButtonTask creates the progress dialog, and both callback branches
 * dismiss it.
 */
package com.acme.punjabhsrp.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.acme.punjabhsrp.MainActivity;
import com.acme.punjabhsrp.R;
import com.acme.punjabhsrp.SignInActivity;
import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.apicallers.ApiInterface;
import com.acme.punjabhsrp.model.OTPResponse;
import com.acme.punjabhsrp.utilities.NetworkCheckingClass;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.acme.punjabhsrp.widgets.CustomToast;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword_Fragment extends Fragment implements View.OnClickListener {
    /**
     * These fields hold this instance's own inflated view.
     */
    private View view;
    private EditText editTextOtp;
    private TextView submit;
    ImageView back;
    /**
     * Set by the one-argument constructor, which also keeps it in the arguments; onCreateView
     * reads it back from there when the framework recreated the fragment.
     */
    private String strMobile;

    private ProgressDialog progressDialog;
    /**
     * One callback serves every submit; it relies on progressDialog, which submitButtonTask
     * assigns before enqueueing, so the dialog exists whenever a response arrives.
     */
    private Callback<OTPResponse> kLoginCallback = new Callback<OTPResponse>() {
        @Override
        public void onResponse(Call<OTPResponse> call, Response<OTPResponse> response) {
            progressDialog.dismiss();
            // Only the path is logged; the query carries the OTP and mobile number
            Log.e("onResponse: ", call.request().url().encodedPath()+ '-' +new Gson().toJson(response));
            if(response.isSuccessful()) {
                OTPResponse otpResponse = response.body();
                Log.e("onResponse: ", new Gson().toJson(otpResponse));
                // The HTTP status and the body's own code are checked separately: a 2xx reply
                // whose code is not "200" shows the server's message and leaves the user on this
                // screen.
                if (otpResponse.getResponse().getResponseCode().equalsIgnoreCase("200")) {
                    SaveToPref(otpResponse);
                    Toast.makeText(getActivity(), otpResponse.getResponse().getResponseMessage(), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    // finishAffinity finishes this activity and those below it in the task with
                    // the same affinity, so Back from MainActivity does not return to the sign-in
                    // screens.
                    getActivity().finishAffinity();
                } else {
                    Toast.makeText(getActivity(), otpResponse.getResponse().getResponseMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached for any non-2xx HTTP status; the body is not read.
                Toast.makeText(getActivity(), "Login Failed...!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<OTPResponse> call, Throwable t) {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Sever not responding, Login Failed...!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * No-argument constructor the framework uses when it recreates the fragment.
     */
    public ForgotPassword_Fragment() {

    }

    /**
     * The lint check is suppressed because the framework recreates the fragment without this
     * constructor; the number goes into the arguments too, which it keeps.
     */
    @SuppressLint("ValidFragment")
    public ForgotPassword_Fragment(String mobile) {
        strMobile = mobile;
        Bundle arguments = new Bundle();
        arguments.putString("mobile", mobile);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forgotpassword_layout, container, false);
        if (getArguments() != null) strMobile = getArguments().getString("mobile");
        initViews();
        setListeners();
        return view;
    }

    // Initialize the views
    private void initViews() {
        editTextOtp = view.findViewById(R.id.editTextOtp);
        submit = view.findViewById(R.id.forgot_button);
        back = view.findViewById(R.id.backToLoginBtn);
    }

    // Set Listeners
    private void setListeners() {
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.backToLoginBtn:

                // Replace login fragment
                ((SignInActivity) getActivity()).replaceLoginFragment();
                break;

            case R.id.forgot_button:

                // Call Submit button task
                submitButtonTask();
                break;

        }

    }


    private void submitButtonTask() {

        String strOTP = editTextOtp.getText().toString();

        // Empty input shows the custom toast and sends nothing; both checks test the same
        // condition, and input of only spaces passes.
        if (strOTP.equals("") || strOTP.length() == 0)
            new CustomToast().Show_Toast(getActivity(), view,
                    "Please enter OTP.");

        else {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // A new non-cancelable dialog is built on every submit, but it is shown only once the
            // network check passes and the request is about to be enqueued.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            if (NetworkCheckingClass.isNetworkAvailable(getActivity())) {
                progressDialog.show();
                Call<OTPResponse> call = apiInterface.otpVerify("check_otp", strOTP, strMobile);
                call.enqueue(kLoginCallback);
            } else {
                Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void SaveToPref(OTPResponse otpResponse) {
        // The id goes through String.valueOf before storing, while name and city are stored as
        // returned; kIsLogin is set last, after the user fields.
        SharedPreferencesUtility.PutString(SharedPreferencesUtility.Preferences.kUserId, String.valueOf(otpResponse.getData().getId()));
        SharedPreferencesUtility.PutString(SharedPreferencesUtility.Preferences.kFullName, otpResponse.getData().getName());
        SharedPreferencesUtility.PutString(SharedPreferencesUtility.Preferences.kCity, otpResponse.getData().getCity());
        SharedPreferencesUtility.PutBoolean(SharedPreferencesUtility.Preferences.kIsLogin, true);
    }
}
