/*
 * Books a plate-fitting appointment in two network steps. The user picks a location from a spinner
 * filled from HomeActivity.sHSRPLocationList and enters a registration number. Verify sends both,
 * and on a "200" body code it hides the Verify button, shows the user-data section and fills the
 * date spinner from the returned dates. Choosing a date fills the slot spinner from that date's
 * slots, and Submit sends the number, location company id, slot id, date and mobile number to
 * book. The spinner listeners set and clear mSelectedLocation, mSelectedDate and mSelectedSlot,
 * and the click handlers check them before each request.
 */
package com.acme.punjabhsrp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.acme.punjabhsrp.adapters.DateSpinnerAdapter;
import com.acme.punjabhsrp.adapters.RtaSpinnerAdapter;
import com.acme.punjabhsrp.adapters.SlotSpinnerAdapter;
import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.apicallers.ApiInterface;
import com.acme.punjabhsrp.model.BookAppointmentData;
import com.acme.punjabhsrp.model.BookAppointmentResponse;
import com.acme.punjabhsrp.model.Date;
import com.acme.punjabhsrp.model.FitmentLocationData;
import com.acme.punjabhsrp.model.Slot;
import com.acme.punjabhsrp.model.VerifyNumberResponse;
import com.acme.punjabhsrp.utilities.NetworkCheckingClass;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineAppointmentActivity extends AppCompatActivity {
    private EditText edtMobile;
    private Spinner spSelectDate;
    private Spinner spSelectSlot;
    private Spinner spSelectRta;
    private ProgressBar progressBar;
    private EditText editNumber;
    private Button buttonSubmit,buttonVerify;
    private LinearLayout layoutUserData;
    /**
     * Lets the location listener map spinner positions back to entries. It is the list given to
     * InitRTASpinner, without the placeholder.
     */
    private List<FitmentLocationData> locationDataList;

    /**
     * Set only by the spinner listeners, and reset to null when a placeholder position is chosen.
     * Submit sends nothing unless all three are non-null.
     */
    FitmentLocationData mSelectedLocation = null;
    Date mSelectedDate = null;
    Slot mSelectedSlot = null;
    private List<Date> mDateList = new ArrayList<>();
    private List<Slot> mSlotList = new ArrayList<Slot>();

    /**
     * Replaced by each request, so the callbacks dismiss the dialog of the latest request.
     */
    private ProgressDialog pdia;

    private void InitWidgets() {
        spSelectRta = findViewById(R.id.spSelectRta);
        progressBar = findViewById(R.id.progressBar);
        editNumber = findViewById(R.id.edt_number);
        edtMobile = findViewById(R.id.edt_mobile);
        buttonVerify = findViewById(R.id.verify_button);
        buttonSubmit = findViewById(R.id.submit_button);
        layoutUserData = findViewById(R.id.user_data_layout);
        spSelectDate = findViewById(R.id.spSelectDate);
        spSelectSlot = findViewById(R.id.spSelectSlot);
        editNumber.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the number field at start; SHOW_IMPLICIT is only a hint the
        // system may decline.
        imm.showSoftInput(editNumber, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored language before setContentView, so the layout inflates with strings
        // for that locale. With no stored value, "en" is used.
        Locale locale = new Locale(SharedPreferencesUtility.GetString(SharedPreferencesUtility.Preferences.kLanguage, "en"));
        Configuration config = getBaseContext().getResources().getConfiguration();

        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_online_appointment);
        InitWidgets();

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Takes the shared list as it stands when this screen opens. A later fetch in HomeActivity
        // replaces that static field but not the list held in locationDataList.
        InitRTASpinner(HomeActivity.sHSRPLocationList);

        buttonVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Date and slot are cleared before the check, so after any new verify the user
                // must pick a date and slot again before Submit passes.
                strNumber = editNumber.getText().toString();
                mSelectedDate = null;
                mSelectedSlot = null;
                if (strNumber.isEmpty()||mSelectedLocation == null){
                    Toast.makeText(OnlineAppointmentActivity.this, "Please Fill Valid Data..!", Toast.LENGTH_SHORT).show();
                } else {
                    verifyRegNumber();
                }
            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strNumber = editNumber.getText().toString();
                strMobile = edtMobile.getText().toString();

                // These checks keep bookAppointment from dereferencing a null location, slot or
                // date, because it reads all three without checking.
                if (strNumber.isEmpty() || strMobile.isEmpty() || mSelectedLocation == null || mSelectedDate == null
                        || mSelectedSlot == null){
                    Toast.makeText(OnlineAppointmentActivity.this, "Please Fill Valid Data..!", Toast.LENGTH_SHORT).show();
                } else {
                    bookAppointment();
                }
            }
        });


    }

    public void InitRTASpinner(List<FitmentLocationData> dataList) {
        this.locationDataList = dataList;

        // The placeholder exists only in this adapter copy, so spinner position i is list index i
        // - 1. For example, position 3 picks locationDataList.get(2).
        List<FitmentLocationData> modellist = new ArrayList<>();
        modellist.add(0, new FitmentLocationData());
        modellist.addAll(this.locationDataList);

        RtaSpinnerAdapter rtaAdapter = new RtaSpinnerAdapter(this,
                R.layout.row_spiner, modellist);
        spSelectRta.setAdapter(rtaAdapter);

        spSelectRta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // Spinner position 0 is the placeholder entry
                    mSelectedLocation = locationDataList.get(i - 1);
                    // Number entry is enabled only while a real location is chosen.
                    editNumber.setFocusableInTouchMode(true);
                } else {
                    mSelectedLocation = null;
                    editNumber.setFocusable(false);
                }
                // A location pick wipes both fields, hides the user-data section and shows Verify
                // again, so the number has to be verified for that location.
                editNumber.setText("");
                edtMobile.setText("");
                layoutUserData.setVisibility(View.GONE);
                buttonVerify.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                mSelectedLocation = null;
                editNumber.setText("");
                edtMobile.setText("");
                editNumber.setFocusable(false);
                layoutUserData.setVisibility(View.GONE);
                buttonVerify.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Unlike the location spinner, the placeholder is put into the date list itself, so spinner
     * position i equals list index i. An empty list gets the placeholder alone.
     */
    public void InitDateSpinners(List<Date> dataList) {
        this.mDateList = dataList;
        // A list whose first entry already has a null date gets no second placeholder.
        if (this.mDateList.isEmpty() || this.mDateList.get(0).getDate() != null){
            this.mDateList.add(0, new Date());
        }


        DateSpinnerAdapter dateAdapter = new DateSpinnerAdapter(this,
                R.layout.row_location, mDateList);
        spSelectDate.setAdapter(dateAdapter);

        spSelectDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // Index i is used directly because the placeholder sits in mDateList itself.
                    // The slot list comes from the chosen Date, so picking another date switches
                    // to that date's slots.
                    mSlotList = mDateList.get(i).getSlots();
                    mSelectedDate = mDateList.get(i);
                    if (mSlotList != null) {
                        // Same placeholder rule as for dates: a Slot is added at index 0 if the
                        // list is empty or the first slot has a value. A date with no slot list
                        // clears the slot spinner and so the chosen slot.
                        if (mSlotList.isEmpty() || mSlotList.get(0).getSlot() != null){
                            // The placeholder is inserted into the Date's own slot list, so the
                            // change stays with that Date for later picks of it.
                            mSlotList.add(0, new Slot());
                        }
                        SlotSpinnerAdapter slotAdapter = new SlotSpinnerAdapter(OnlineAppointmentActivity.this,
                                R.layout.row_location, mSlotList);
                        spSelectSlot.setAdapter(slotAdapter);
                    } else {
                        spSelectSlot.setAdapter(null);
                        mSelectedSlot = null;
                    }
                } else {
                    // Only the date is reset in this branch, and Submit still refuses to run
                    // because mSelectedDate is null.
                    spSelectSlot.setAdapter(null);
                    mSelectedDate = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spSelectSlot.setAdapter(null);
                mSelectedDate = null;
            }
        });
        spSelectSlot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // Slots keep their placeholder at index 0 of mSlotList, so position i is list
                    // index i. For example, position 2 picks mSlotList.get(2).
                    mSelectedSlot = mSlotList.get(i);
                } else {
                    mSelectedSlot = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                mSelectedSlot = null;
            }
        });
    }
    private String strNumber = "";
    private String strMobile = "";
    /**
     * Sends the typed number with the chosen location's company id. The Verify handler has already
     * checked that neither is empty or null.
     */
    private void verifyRegNumber() {
        pdia = new ProgressDialog(this);
        pdia.setMessage("Submitting Information...");
        pdia.setCancelable(false);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (NetworkCheckingClass.isNetworkAvailable(this)) {
            pdia.show();
            Call<VerifyNumberResponse> verifyNumberCall = apiService.verifyRegNumber("verify_number",strNumber,mSelectedLocation.getCompanyId());
            verifyNumberCall.enqueue(new Callback<VerifyNumberResponse>() {
                @Override
                public void onResponse(Call<VerifyNumberResponse> call, Response<VerifyNumberResponse> response) {
                    pdia.dismiss();
                    Log.e("onResponse: ", call.request().url().toString()+response.code()+response.errorBody());
                    if (response.isSuccessful()) {
                        Log.e("onResponse: ", new Gson().toJson(response.body()));
                        if (response.body().getResponse().getResponseCode().equalsIgnoreCase("200")) {
                            // On success the number field is locked and Verify is hidden. Only a
                            // new location pick, which restores both, lets another number be
                            // verified.
                            editNumber.setFocusable(false);
                            layoutUserData.setVisibility(View.VISIBLE);
                            buttonVerify.setVisibility(View.GONE);

                            // The returned list is kept in mDateList and gets its placeholder in
                            // InitDateSpinners, changed in place.
                            mDateList = response.body().getDates();
                            InitDateSpinners(mDateList);
                        } else {
                            // A non-"200" body code leaves the form in its verify state and shows
                            // the server's message.
                            alert_error(response.body().getResponse().getResponseMessage());
                        }
                    } else {
                        alert_error("Failed, Try Again..!");
                    }
                }

                @Override
                public void onFailure(Call<VerifyNumberResponse> call, Throwable t) {
                    pdia.dismiss();
                    alert_error("Failed, Try Again...!");
                }
            });

        } else {
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Relies on the Submit handler's checks. strNumber and strMobile hold the fields as read at
     * that click.
     */
    private void bookAppointment() {
        pdia = new ProgressDialog(this);
        pdia.setMessage("Submitting Information...");
        pdia.setCancelable(false);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (NetworkCheckingClass.isNetworkAvailable(this)) {
            pdia.show();
            // The date is sent as the selected Date's own value, and the slot as the selected
            // Slot's id.
            Call<BookAppointmentResponse> bookAppointmentCall = apiService.bookAppointment("book_appointment",strNumber,mSelectedLocation.getCompanyId(),mSelectedSlot.getId(),mSelectedDate.getDate(),strMobile);
            bookAppointmentCall.enqueue(new Callback<BookAppointmentResponse>() {
                @Override
                public void onResponse(Call<BookAppointmentResponse> call, Response<BookAppointmentResponse> response) {
                    pdia.dismiss();
                    Log.e("onResponse: ", call.request().url().toString()+response.code()+response.errorBody());
                    if (response.isSuccessful()) {
                        Log.e("onResponse: ", new Gson().toJson(response.body()));
                        // As in verify, the body's response code, compared as text, decides
                        // success separately from the HTTP status.
                        if (response.body().getResponse().getResponseCode().equalsIgnoreCase("200")) {
                            alertSuccess(response.body().getData(),response.body().getResponse().getResponseMessage());

                        } else {
                            alert_error(response.body().getResponse().getResponseMessage());
                        }
                    } else {
                        alert_error("Failed, Try Again..!");
                    }
                }

                @Override
                public void onFailure(Call<BookAppointmentResponse> call, Throwable t) {
                    pdia.dismiss();
                    alert_error("Failed, Try Again...!");
                }
            });
        } else {
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    public void alert_error(String errMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.getResources().getString(R.string.app_name));
        builder.setMessage(errMsg);
        // Ok only closes the dialog, and the form keeps its values so the user can correct them
        // and send again.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {}
        });

        builder.show();
    }

    public void alertSuccess(BookAppointmentData data,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.getResources().getString(R.string.app_name));
        // Shows the server message followed by the appointment id. For example, the message
        // "Booked" with id 42 gives "Booked ID : 42".
        builder.setMessage(message + " ID : " + data.getAppointmentId());
        builder.setPositiveButton("Get Print", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String url = data.getPaymentUrl();

                // Only a payment address naming one of these three print pages is opened in an
                // outside viewer; any other address is skipped.
                if (url.contains("customer_reprint.php")||url.contains("chalancash_online_print.php")||url.contains("printapslip.php")) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse(url));
                    startActivity(myIntent);
                }
                // The screen closes after Get Print whether or not a page was opened, which ends
                // this booking.
                finish();
            }
        });

        builder.show();
    }
}
