/*
 * Sends a contact message made of an email address and a description to the server. It first
 * applies the language saved in preferences, then shows the form with the keyboard on the email
 * field. On submit, both fields are copied into strEmail and strDescription, checked for emptiness
 * and passed to submitContactUs. That method creates the progress dialog pdia and queues an
 * "inquiry" call. The shared callback later dismisses the dialog, so pdia must be assigned before
 * any call is queued.
 */
package com.acme.punjabhsrp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.apicallers.ApiInterface;
import com.acme.punjabhsrp.model.RegisterResponse;
import com.acme.punjabhsrp.utilities.NetworkCheckingClass;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.google.gson.Gson;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {
    private Button buttonSubmit;

    EditText editTextEmail, editTextDescription;
    public ProgressDialog pdia;
    private String strEmail, strDescription;

    /**
     * One callback object serves every submission. It checks success at two levels: the HTTP
     * status, then the server's own response code, which is a string.
     */
    private Callback<RegisterResponse> mContactUsCallback = new Callback<RegisterResponse>() {
        @Override
        public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
            // The dialog is dismissed before any branch, so every outcome closes it.
            pdia.dismiss();
            Log.e("onResponse: ", call.request().url().toString() + response.code() + response.errorBody());
            if (response.isSuccessful()) {
                Log.e("onResponse: ", new Gson().toJson(response.body()));
                // HTTP success alone does not finish the screen. The body's code must equal "200",
                // ignoring case. Any other code shows a fixed "Incorrect Details." toast instead
                // of the server's message.
                if (response.body().getResponse().getResponseCode().equalsIgnoreCase("200")) {
                    Toast.makeText(ContactUsActivity.this, response.body().getResponse().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    Toast.makeText(ContactUsActivity.this, "Incorrect Details.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ContactUsActivity.this, "Failed, Try Again..", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<RegisterResponse> call, Throwable throwable) {
            pdia.dismiss();
            Toast.makeText(ContactUsActivity.this, "Failed, Try Again...", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout.
     */
    private void InitWidgets() {
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextDescription = findViewById(R.id.editTextDescription);
        buttonSubmit = findViewById(R.id.submit_button);
        editTextEmail.requestFocus();
        //load keyboard
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editTextEmail, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is set before setContentView so that the layout's strings resolve in the
        // saved language. It falls back to "en" when no language is stored.
        Locale myLocale = new Locale(SharedPreferencesUtility.GetString(SharedPreferencesUtility.Preferences.kLanguage, "en"));
        Resources res = getBaseContext().getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_contact_us);

        InitWidgets();

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The texts are kept in fields because submitContactUs reads them from there
                // rather than taking parameters.
                strEmail = editTextEmail.getText().toString();
                strDescription = editTextDescription.getText().toString();

                // isEmpty only tests for zero length, so a field holding only spaces counts as
                // filled.
                if (strEmail.isEmpty() || strDescription.isEmpty()) {
                    Toast.makeText(ContactUsActivity.this, "Please Fill all data..!", Toast.LENGTH_SHORT).show();
                } else {
                    submitContactUs();
                }
            }
        });
    }

    /**
     * A new dialog is built on every submission. It is shown only when a network is available;
     * otherwise only a toast appears and no request is queued.
     */
    private void submitContactUs() {
        pdia = new ProgressDialog(this);
        pdia.setMessage("Submitting Information...");
        pdia.setCancelable(false);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (NetworkCheckingClass.isNetworkAvailable(this)) {
            pdia.show();
            // The user id comes from preferences and is an empty string when none is stored.
            Call<RegisterResponse> call = apiService.sendSupport("inquiry", SharedPreferencesUtility.GetString(SharedPreferencesUtility.Preferences.kUserId, ""), strEmail, strDescription);
            call.enqueue(mContactUsCallback);
        } else {
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
        }

    }
}
