/*
 * Fetches the list of fitment locations when the home screen opens and keeps it in the static
 * sHSRPLocationList, which OnlineAppointmentActivity reads to fill its location spinner. fetchData
 * shows a non-cancelable progress dialog and enqueues the request only when the network check
 * passes. mLocationResponseCallback dismisses that dialog and either stores the list or shows an
 * alert whose Retry button calls fetchData again. The remaining click handlers open other screens,
 * pass a title and page address to WebActivity, or hand a page to an outside viewer. onDestroy
 * cancels a pending fetch and dismisses the dialog.
 */
package com.acme.punjabhsrp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.apicallers.ApiInterface;
import com.acme.punjabhsrp.model.FitmentLocationData;
import com.acme.punjabhsrp.model.FitmentLocationResponse;
import com.acme.punjabhsrp.utilities.ContextUtility;
import com.acme.punjabhsrp.utilities.NetworkCheckingClass;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and is shared with other screens. It stays empty until
     * a fetch succeeds with non-null data, and each such success replaces it rather than merging
     * into it.
     */
    public static List<FitmentLocationData> sHSRPLocationList = new ArrayList<>();
    private ProgressDialog pdia;
    /**
     * Held only so onDestroy can cancel it; each fetchData call that passes the network check
     * overwrites it with the newest call.
     */
    private Call<FitmentLocationResponse> locationResponseCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the application with ContextUtility, as LanguageSelectionActivity also does on
        // its first screen.
        ContextUtility.SetApplication(getApplication());

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);

        fetchData();
    }

    private Callback<FitmentLocationResponse> mLocationResponseCallback = new Callback<FitmentLocationResponse>() {
        @Override
        public void onResponse(Call<FitmentLocationResponse> call, Response<FitmentLocationResponse> response) {
            // Dismisses the dialog before any alert is shown, so the non-cancelable progress dialog
            // never covers the error alert.
            pdia.dismiss();
            Log.e("onResponse: ", call.request().url().toString() + response.code() + response.errorBody());
            if (response.isSuccessful()) {
                Log.e("onResponse: ", new Gson().toJson(response.body()));
                // Success needs two checks: the HTTP status through isSuccessful, then the
                // response code inside the body compared as text. A body code other than "200"
                // shows the server's message even when the HTTP status is 200.
                if (response.body().getResponse().getResponseCode().equalsIgnoreCase("200")) {
                    if (response.body().getData() != null) {
                        sHSRPLocationList = response.body().getData();
                    } else {
                        // A "200" body with null data keeps the previous list and shows the
                        // server's message instead.
                        alert_error(response.body().getResponse().getResponseMessage());
                    }
                } else {
                    alert_error(response.body().getResponse().getResponseMessage());
                }
            } else {
                alert_error("Failed, Try Again..!");
            }
        }

        @Override
        public void onFailure(Call<FitmentLocationResponse> call, Throwable t) {
            // A fetch cancelled by onDestroy has no screen left to show an alert on.
            if (call.isCanceled()) return;
            pdia.dismiss();
            alert_error("Failed, Try Again...!");
        }

    };

    private void fetchData() {
        // A new dialog is made on every call, Retry included, so pdia always names the latest
        // dialog for the callback and onDestroy to dismiss.
        pdia = new ProgressDialog(this);
        pdia.setMessage("Getting Information...");
        pdia.setCancelable(false);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (NetworkCheckingClass.isNetworkAvailable(this)) {
            pdia.show();
            locationResponseCall = apiService.getRTAList("fitment_rta_sdm");
            locationResponseCall.enqueue(mLocationResponseCallback);
        } else {
            // Without a network, no request is sent and no dialog is shown. The list keeps its old
            // contents, which are empty on first launch.
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // A fetch in flight is cancelled with its dialog, so no answer reaches a destroyed screen.
        if (locationResponseCall != null) locationResponseCall.cancel();
        pdia.dismiss();
        super.onDestroy();
    }

    public void alert_error(String errMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.getResources().getString(R.string.app_name));
        builder.setMessage(errMsg);
        // Retry reruns the whole fetch, with its network check and a fresh progress dialog.
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                fetchData();
            }
        });

        builder.show();
    }

    public void onClickOnlinePayment(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        // WebActivity is given the screen title under "title" and the page address under "data".
        intent.putExtra("title", "HSRP Online Request");
        intent.putExtra("data", "https://www.plates-portal.example/hsrp-payment-for-old-vehicles-application.php");
        startActivity(intent);
    }

    public void onClickOnlineAppointment(View v) {
        // An empty list means no fetch has succeeded yet, so the tap fetches again instead of
        // opening a screen with no location to pick.
        if (HomeActivity.sHSRPLocationList.size() > 0) {
            Intent intent = new Intent(this, OnlineAppointmentActivity.class);
            startActivity(intent);
        } else {
            fetchData();
        }

    }

    public void onClickHSRPFitmentLocation(View v) {
        Intent intent = new Intent(this, FitmentLocationsActivity.class);
        startActivity(intent);
    }

    public void onClickTrackHSRPStatus(View v) {
        Intent intent = new Intent(this, TrackStatusActivity.class);
        startActivity(intent);
    }

    public void onClickHSRPPriceList(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "HSRP Price List");
        intent.putExtra("data", "https://plates-portal.example/transaction_request/portal/HSRPPriceList.html");
        startActivity(intent);
    }

    public void onClickCustomerGrievance(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "Customer Grievance Redressal");
        intent.putExtra("data", "https://plates-portal.example/transaction_request/portal/contact-us.html");
        startActivity(intent);
    }

    public void onClickVisitWebsite(View v) {
        // ACTION_VIEW hands the address to whichever app the system picks, not to WebActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://plates-portal.example/index.php"));
        startActivity(intent);
    }
}
