/*
 * Shows the list of fitment centres fetched from the server. After applying the saved language and
 * inflating the layout, onCreate checks the network and calls fetchData. That method queues a
 * "fitment_centre" request and keeps it in call. A successful answer with code "200" fills a
 * vertical RecyclerView through loadData; other outcomes show an alert dialog. Both the inline
 * progressBar and the dialog pdia are hidden when the request ends. onDestroy cancels any request
 * still running, and onFailure skips cancelled calls so that nothing touches a destroyed screen.
 */
package com.acme.punjabhsrp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.acme.punjabhsrp.adapters.FitmentLocationAdapter;
import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.apicallers.ApiInterface;
import com.acme.punjabhsrp.model.FitmentLocationResponse;
import com.acme.punjabhsrp.utilities.NetworkCheckingClass;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.google.gson.Gson;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FitmentLocationsActivity extends AppCompatActivity {

    private RecyclerView recyclerViewLocationList;
    private ProgressBar progressBar;
    FitmentLocationAdapter mLocationAdapter;
    private ProgressDialog pdia;
    /**
     * Holds the request in flight so onDestroy can cancel it. It stays null when no fetch was
     * started.
     */
    private Call<FitmentLocationResponse> call;

    private Callback<FitmentLocationResponse> mLocationListCallback = new Callback<FitmentLocationResponse>() {
        @Override
        public void onResponse(Call<FitmentLocationResponse> call, Response<FitmentLocationResponse> response) {

            // Both indicators are cleared before branching, so each outcome hides them.
            pdia.dismiss();
            progressBar.setVisibility(View.GONE);
            Log.e("onResponse: ", call.request().url().toString() + response.code() + response.errorBody());
            if (response.isSuccessful()) {
                Log.e("onResponse: ", new Gson().toJson(response.body()));
                // The server's code string must equal "200", ignoring case. Any other code shows
                // the server's message in an alert.
                if (response.body().getResponse().getResponseCode().equalsIgnoreCase("200")) {
                    loadData(response.body());
                } else {
                    alert_error(response.body().getResponse().getResponseMessage());
                }

            } else {
                // A non-2xx HTTP status gets a fixed message.
                alert_error("Failed, Try Again..!");
            }
        }

        @Override
        public void onFailure(Call<FitmentLocationResponse> call, Throwable throwable) {
            // A fetch cancelled by onDestroy has no screen left to show an alert on.
            if (call.isCanceled()) return;
            pdia.dismiss();
            progressBar.setVisibility(View.GONE);
            alert_error("Failed, Try Again...!");
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved language, or "en" by default, is applied before setContentView so that the
        // layout's strings use it.
        Locale myLocale = new Locale(SharedPreferencesUtility.GetString(SharedPreferencesUtility.Preferences.kLanguage, "en"));
        Resources res = getBaseContext().getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_fitment_locations);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        recyclerViewLocationList = findViewById(R.id.transaction_recycler_view);
        progressBar = findViewById(R.id.progressBar);


        // When offline, the progress bar is hidden and a toast appears. fetchData is never called
        // in that case, so call and pdia stay null.
        if (NetworkCheckingClass.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            fetchData();
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A new adapter is built from the response data and replaces any earlier one. setHasFixedSize
     * tells the RecyclerView that item changes do not alter its own size.
     */
    private void loadData(FitmentLocationResponse response) {
        mLocationAdapter = new FitmentLocationAdapter(this, response.getData());
        recyclerViewLocationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewLocationList.setHasFixedSize(true);
        recyclerViewLocationList.setAdapter(mLocationAdapter);

    }


    /**
     * A non-cancellable dialog is built each time and is shown only when the network check passes
     * again. The call is stored in the field before being queued.
     */
    private void fetchData() {
        pdia = new ProgressDialog(this);
        pdia.setMessage("Getting Information...");
        pdia.setCancelable(false);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (NetworkCheckingClass.isNetworkAvailable(this)) {
            pdia.show();
            call = apiService.getLocationList("fitment_centre");
            call.enqueue(mLocationListCallback);
        } else {
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        // A fetch in flight is cancelled with its dialog, so no answer reaches a destroyed screen.
        if (call != null) call.cancel();
        // Dismissing the dialog here stops its window from outliving the activity.
        if (pdia != null) pdia.dismiss();
        super.onDestroy();
    }

    /**
     * Shows a message in a dialog titled with the app name. Its Ok button has an empty listener,
     * so pressing it only closes the dialog.
     */
    public void alert_error(String str_msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FitmentLocationsActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        // Setting Dialog Message
        alertDialog.setMessage(str_msg);
        // On pressing Ok button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
}
