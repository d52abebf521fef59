/*
 * Shows a sign-in form that collects a name, city and mobile number, checks them locally and sends
 * them to the server with the "send_otp" action. The login button proceeds only when the terms
 * checkbox is ticked; otherwise the form shakes and a toast asks for it. When the reply's body
 * code is "200", the callback replaces this fragment in frameContainer with a
 * ForgotPassword_Fragment that receives the mobile number. An image button opens
 * FacebookLoginActivity, and the terms text opens a web page showing the terms.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.acme.punjabhsrp.FacebookLoginActivity;
import com.acme.punjabhsrp.R;
import com.acme.punjabhsrp.SignInActivity;
import com.acme.punjabhsrp.WebActivity;
import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.apicallers.ApiInterface;
import com.acme.punjabhsrp.model.RegisterResponse;
import com.acme.punjabhsrp.utilities.NetworkCheckingClass;
import com.acme.punjabhsrp.widgets.CustomToast;
import com.google.gson.Gson;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_Fragment extends Fragment implements View.OnClickListener {
    /**
     * These fields hold this instance's own inflated view.
     */
    private View view;

    private EditText etName, etMobile, etCity;
    private TextView tvTerms;
    private Button loginButton;
    private CheckBox checkboxTerms;
    private LinearLayout loginLayout;
    private Animation shakeAnimation;
    /**
     * This is the host activity's support fragment manager, so the replace in the callback swaps
     * the activity's own container rather than a child of this fragment.
     */
    private FragmentManager fragmentManager;
    private ImageView loginFBBtn;
    private SignInActivity mActivity;

    /**
     * Hold the values from the last submit; mobileNO is read again in the callback to build the
     * next fragment.
     */
    private String name;
    private String mobileNO;
    private String city;

    private ProgressDialog progressDialog;

    /**
     * No-argument constructor the framework uses when it recreates the fragment.
     */
    public Login_Fragment() {
    }

    /**
     * The activity comes through the constructor, or from getActivity() when the framework
     * recreated the fragment, and is used for intents, toasts and dialogs.
     */
    @SuppressLint("ValidFragment")
    public Login_Fragment(SignInActivity activity) {
        this.mActivity = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.login_layout, container, false);
        initViews();
        setListeners();
        return view;
    }

    // Initialize the views
    private void initViews() {
        // Replaces whatever the constructor passed with the current host, so the cast requires a
        // SignInActivity host and throws ClassCastException under any other activity.
        mActivity = (SignInActivity) getActivity();
        fragmentManager = getActivity().getSupportFragmentManager();

        etName = view.findViewById(R.id.login_name);
        etCity = view.findViewById(R.id.login_city);
        etMobile = view.findViewById(R.id.login_mobile);
        loginButton = view.findViewById(R.id.loginBtn);
        tvTerms = view.findViewById(R.id.tvTerms);
        checkboxTerms = view.findViewById(R.id.checkboxTerms);
        loginLayout = view.findViewById(R.id.login_layout);
        // Loaded once here and reused for both the unticked-terms case and the invalid-input case.
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.shake);

        loginFBBtn = view.findViewById(R.id.loginFBBtn);

        loginFBBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, FacebookLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    // Set Listeners over buttons
    private void setListeners() {
        loginButton.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
    }

    // On click of any button
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {

        // Only loginBtn and tvTerms are registered with this listener in setListeners, so other
        // IDs fall through the switch and nothing happens.
        switch (view.getId()) {
            case R.id.loginBtn:

                if (checkboxTerms.isChecked()) {

                    checkValidation();
                } else {
                    loginLayout.startAnimation(shakeAnimation);

                    new CustomToast().Show_Toast(mActivity, view,
                            "Please check terms and conditions.");

                }
                break;

            case R.id.tvTerms:

                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("title", getResources().getString(R.string.terms_and_conditions));
                intent.putExtra("data", "http://portal.example/rto_seva/terms_condition.html");
                Objects.requireNonNull(getActivity()).startActivity(intent);
                break;

        }

    }

    // Check Validation Method
    private void checkValidation() {

        // Read the entered name, city and mobile number
        name = etName.getText().toString();
        city = etCity.getText().toString();
        mobileNO = etMobile.getText().toString();

        // Only lengths are checked: an empty name or city fails, and so does a mobile number
        // shorter than 10 characters; for example "12345" has length 5, so the form shakes and no
        // request is sent.
        if (name.equals("") || name.length() == 0
                || city.equals("") || city.length() == 0
                || mobileNO.equals("") || mobileNO.length() < 10) {

            loginLayout.startAnimation(shakeAnimation);

            new CustomToast().Show_Toast(mActivity, view,
                    "Enter valid credentials.");

        } else {

            /* API CALL */

            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);

            // Without a network the dialog is never shown and only a toast appears, so the user
            // can submit again.
            if (NetworkCheckingClass.isNetworkAvailable(mActivity)) {

                progressDialog.show();

                Call<RegisterResponse> call = ai.loginUser("send_otp", mobileNO, name, city);
                // The callback works with progressDialog and mobileNO, which are set above, so the
                // request is enqueued only after both have their values.
                call.enqueue(kLoginCallback);

            } else {
                Toast.makeText(mActivity, "No internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Every path dismisses the dialog that checkValidation showed; unlike the home request, a failure
     * here does not retry.
     */
    private Callback<RegisterResponse> kLoginCallback = new Callback<RegisterResponse>() {

        @Override
        public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {

            progressDialog.dismiss();

            // Logs the request URL together with the serialized body only, not the whole Response.
            Log.e("onResponse: ", call.request().url().toString() + "-" + new Gson().toJson(response.body()));

            if (response.isSuccessful()) {

                RegisterResponse registerResponse = response.body();

                Log.e("onResponse: ", new Gson().toJson(registerResponse));

                // As with the home request, success depends on the body's response code being
                // "200", ignoring case, not on the HTTP status alone.
                if (registerResponse.getResponse().getResponseCode().equalsIgnoreCase("200")) {

                    // commitAllowingStateLoss lets the swap go through even after the activity has
                    // saved its state, although such a transaction is then not part of that saved
                    // state; the transaction is not added to the back stack.
                    Toast.makeText(mActivity, registerResponse.getResponse().getResponseMessage(), Toast.LENGTH_SHORT).show();

                    // Replace forgot password fragment with animation
                    fragmentManager
                            .beginTransaction()
                            .setCustomAnimations(R.anim.right_enter, R.anim.left_out)
                            .replace(R.id.frameContainer, new ForgotPassword_Fragment(mobileNO),
                                    "ForgotPassword_Fragment")
                            .commitAllowingStateLoss();

                } else {

                    // A non-"200" code only shows the server's message and leaves the form in
                    // place for another attempt.
                    Toast.makeText(mActivity, registerResponse.getResponse().getResponseMessage(), Toast.LENGTH_SHORT).show();

                }

            } else {
                // A non-2xx HTTP status shows a generic failure toast and the user has to submit
                // again.
                Toast.makeText(mActivity, "Login Failed...!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<RegisterResponse> call, Throwable t) {

            // Network and conversion failures also end the attempt with no automatic retry, after
            // the dialog is dismissed.
            progressDialog.dismiss();

            Toast.makeText(mActivity, "Sever not responding, Login Failed...!", Toast.LENGTH_SHORT).show();

        }
    };
}
