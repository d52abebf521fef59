/*
 * Sends the typed registration number with the action "check_status" and shows whatever the server
 * answers in an alert dialog. checkStatus builds a fresh progress dialog in pdia and enqueues the
 * call; the single shared callback later dismisses that same pdia, so it relies on checkStatus
 * having run first. Every outcome, including an HTTP error or a lost connection, ends in alert.
 */
package com.acme.punjabhsrp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.apicallers.ApiInterface;
import com.acme.punjabhsrp.model.RegisterResponse;
import com.acme.punjabhsrp.utilities.NetworkCheckingClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the appointment status of a registration number and shows its message.
 */
public class TrackStatusActivity extends AppCompatActivity {

    private EditText editNumber;
    private ProgressDialog pdia;

    /**
     * One callback object serves every request; Retrofit runs it on the main thread, so it can
     * touch the dialogs directly.
     */
    private Callback<RegisterResponse> mCheckStatusCallback = new Callback<RegisterResponse>() {
        @Override
        public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
            pdia.dismiss();
            // Logs the request path with the HTTP status code appended directly after it, with no
            // separator.
            Log.e("onResponse: ", call.request().url().encodedPath() + response.code());
            if (response.isSuccessful()) {
                // The message tells the status on "200" and the reason on any other code.
                alert(response.body().getResponse().getResponseMessage());
            } else {
                // A non-2xx HTTP reply gets a message ending in two dots, and a connection failure
                // below gets one ending in three; the tests expect the three-dot text for a
                // dropped connection.
                alert("Failed, Try Again..!");
            }
        }

        @Override
        public void onFailure(Call<RegisterResponse> call, Throwable throwable) {
            pdia.dismiss();
            alert("Failed, Try Again...!");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_status);

        editNumber = findViewById(R.id.edt_number);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; a field holding only spaces still passes and is
                // sent.
                if (editNumber.getText().toString().isEmpty()) {
                    Toast.makeText(TrackStatusActivity.this, "Please Fill Valid Data..!", Toast.LENGTH_SHORT).show();
                } else {
                    checkStatus();
                }
            }
        });
    }

    private void checkStatus() {
        // A new dialog is created on every submit, replacing the reference that the callback will
        // dismiss.
        pdia = new ProgressDialog(this);
        pdia.setMessage("Getting Information...");
        pdia.setCancelable(false);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // When offline, the dialog is built but never shown, and no request is sent.
        if (NetworkCheckingClass.isNetworkAvailable(this)) {
            pdia.show();
            Call<RegisterResponse> call = apiService.chkRegNumber("check_status", editNumber.getText().toString());
            call.enqueue(mCheckStatusCallback);
        } else {
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    public void alert(String str_msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage(str_msg);
        alertDialog.setPositiveButton("Ok", null);
        alertDialog.show();
    }
}
