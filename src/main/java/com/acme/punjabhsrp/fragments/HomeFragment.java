/*
 * Builds the home screen, where cards and buttons each open an in-app web page by passing a title
 * string and a URL as the intent extras "title" and "data". Four cards and two buttons take their
 * URL from link data that the server returns, while three search buttons use fixed addresses.
 * onCreateView wires the views and calls apiCall, whose shared callback stores the reply's data
 * and then calls setDataLink to pick the link set for the saved language. Replies without a "200"
 * body code, and failures, schedule a delayed retry on mRetryHandler. onDestroyView clears pending
 * retries, cancels the request in flight and dismisses the dialog.
 */
package com.acme.punjabhsrp.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.acme.punjabhsrp.R;
import com.acme.punjabhsrp.WebActivity;
import com.acme.punjabhsrp.WebSevaActivity;
import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.apicallers.ApiInterface;
import com.acme.punjabhsrp.model.DetailData;
import com.acme.punjabhsrp.model.HomeDetailResponse;
import com.acme.punjabhsrp.model.LinkData;
import com.acme.punjabhsrp.ui.home.HomeViewModel;
import com.acme.punjabhsrp.utilities.NetworkCheckingClass;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.google.gson.Gson;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private CardView cardLicence, cardVehicle, cardNumber, cardOther;
    private Button formBtn, searchLicenseBtn, searchVehicleBtn, searchNumberBtn, applyBtn;

    private HomeViewModel homeViewModel;
    /**
     * mDetailData holds the data of the latest "200" reply in every language it carries, and
     * mLinkData is the single language's links that setDataLink takes from it; mLinkData stays
     * null until that happens.
     */
    private DetailData mDetailData;
    private LinkData mLinkData;
    private ProgressDialog progressDialog;
    /**
     * Holds the most recently enqueued detail request so onDestroyView can cancel it; each apiCall
     * overwrites it.
     */
    private Call<HomeDetailResponse> call;
    /**
     * Bound to the main looper, so a delayed retry runs apiCall on the UI thread, where the dialog
     * and toasts can be shown.
     */
    private final Handler mRetryHandler = new Handler(Looper.getMainLooper());

    private TextView textView;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ViewModelProviders.of(this) scopes the view model to the fragment rather than its view,
        // so the same instance is returned when the view is rebuilt.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        View root = inflater.inflate(R.layout.fragment_home, container, false);

        textView = root.findViewById(R.id.text_home);
        cardLicence = root.findViewById(R.id.cardLicence);
        cardVehicle = root.findViewById(R.id.cardVehicle);
        cardNumber = root.findViewById(R.id.cardNumber);
        cardOther = root.findViewById(R.id.cardOther);
        formBtn = root.findViewById(R.id.formBtn);
        searchLicenseBtn = root.findViewById(R.id.searchLicenseBtn);
        searchVehicleBtn = root.findViewById(R.id.searchVehicleBtn);
        searchNumberBtn = root.findViewById(R.id.searchNumberBtn);
        applyBtn = root.findViewById(R.id.applyBtn);

        // Observing with the view as owner ties updates to the view's lifecycle, so a recreated
        // view does not add a second observer.
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textView.setText(s);
            }
        });


        cardLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The intent and its title are built before the null check, so a click before the
                // links arrive creates an intent and then drops it without opening anything.
                Intent intent = new Intent(getActivity(), WebSevaActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.licence_sewa));
                // mLinkData is assigned only by setDataLink after a "200" reply, so nothing opens
                // before the detail request has finished.
                if (mLinkData == null) return;
                intent.putExtra("data",  mLinkData.getLicenceSewa());
                Objects.requireNonNull(getActivity()).startActivity(intent);

            }
        });

        cardVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), WebSevaActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.vehicle_sewa));
                if (mLinkData == null) return;
                intent.putExtra("data",  mLinkData.getVahanSewa());
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        });

        cardNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), WebSevaActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.selected_number_sewa));
                if (mLinkData == null) return;
                intent.putExtra("data",  mLinkData.getSelectNumberSewa());
                Objects.requireNonNull(getActivity()).startActivity(intent);

            }
        });

        cardOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), WebSevaActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.other_sewa));
                if (mLinkData == null) return;
                intent.putExtra("data",  mLinkData.getOtherSewa());
                Objects.requireNonNull(getActivity()).startActivity(intent);

            }
        });

        formBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), WebSevaActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.rto_form));
                if (mLinkData == null) return;
                intent.putExtra("data",  mLinkData.getRtoForm());
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        });

        searchLicenseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The search buttons open WebActivity with fixed addresses instead of
                // WebSevaActivity with server links, so they work before the detail request has
                // finished.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.search_licence_detail));
                intent.putExtra("data",  "https://parivahan.gov.in/rcdlstatus/?pur_cd=101");
                Objects.requireNonNull(getActivity()).startActivity(intent);

            }
        });

        searchVehicleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.search_vehicle_detail));
                intent.putExtra("data",  "https://vahan.nic.in/nrservices/faces/user/searchstatus.xhtml");
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        });

        searchNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.search_selected_number));
                intent.putExtra("data",  "https://vahan.parivahan.gov.in/fancy/faces/public/applicantNumberSearch.xhtml");
                Objects.requireNonNull(getActivity()).startActivity(intent);

            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), WebSevaActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.driving_test_tuck));
                if (mLinkData == null) return;
                intent.putExtra("data",  mLinkData.getDrivingTrackWithPicture());
                Objects.requireNonNull(getActivity()).startActivity(intent);

            }
        });

        // A request starts on every view creation, including when the view is rebuilt after the
        // old one was destroyed.
        apiCall();

        return root;
    }

    private void apiCall() {

        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

        // A new dialog is built on each call, retries included; the field then points at the
        // newest one, which the callback and onDestroyView dismiss.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);

        // Without a network no request is sent and no retry is posted, so loading stops until the
        // view is created again.
        if (NetworkCheckingClass.isNetworkAvailable(getActivity())) {

            progressDialog.show();

            call = ai.getDetailData("get_details");
            // Retrofit runs the request off the main thread and, on Android, delivers the callback
            // on the main thread.
            call.enqueue(kHomeDetailResponseCallback);

        } else {
            Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onDestroyView() {
        // The request in flight and a waiting retry end with the view, so no answer reaches a
        // fragment that has left its activity; a new view starts the request again.
        mRetryHandler.removeCallbacksAndMessages(null);
        if (call != null) call.cancel();
        // progressDialog is never null here, because onCreateView always calls apiCall, which
        // assigns it.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Retries wait a few seconds, so a failing server is not asked again at once.
     */
    private final Runnable kRetry = new Runnable() {
        @Override
        public void run() {
            apiCall();
        }
    };

    /**
     * Shared callback for the detail request; it runs after the fragment's view was built and
     * every path first dismisses the dialog that apiCall showed.
     */
    private Callback<HomeDetailResponse> kHomeDetailResponseCallback = new Callback<HomeDetailResponse>() {

        @Override
        public void onResponse(Call<HomeDetailResponse> call, Response<HomeDetailResponse> response) {

            progressDialog.dismiss();

            // Logs the request URL together with the whole Response object serialized by Gson.
            Log.e("onResponse: ", call.request().url().toString() + "-" + new Gson().toJson(response));

            if (response.isSuccessful()) {

                HomeDetailResponse homeDetailResponse = response.body();

                Log.e("onResponse: ", new Gson().toJson(homeDetailResponse));

                // An HTTP success can still carry a failure in the body, so only a body response
                // code equal to "200", ignoring case, counts as success.
                if (homeDetailResponse.getResponse().getResponseCode().equalsIgnoreCase("200")) {

                    Toast.makeText(getActivity(), homeDetailResponse.getResponse().getResponseMessage(), Toast.LENGTH_SHORT).show();

                    mDetailData = homeDetailResponse.getData();

                    // Must run after mDetailData is assigned, since setDataLink reads it to choose
                    // the links.
                    setDataLink();

                } else {

                    Toast.makeText(getActivity(), homeDetailResponse.getResponse().getResponseMessage(), Toast.LENGTH_SHORT).show();

                    // Any reply whose body code is not "200" starts a fresh request with a new
                    // progress dialog after a delay, so loading repeats until a "200" reply
                    // arrives or the network check fails.
                    mRetryHandler.postDelayed(kRetry, 5000);
                }

            } else {
                // A non-2xx HTTP status also retries, with the same 5000 ms (five second) delay as
                // a non-"200" body code.
                Toast.makeText(getActivity(), "Get Data Failed...!", Toast.LENGTH_SHORT).show();
                mRetryHandler.postDelayed(kRetry, 5000);
            }
        }

        @Override
        public void onFailure(Call<HomeDetailResponse> call, Throwable t) {

            // A request cancelled by onDestroyView has no screen left to answer.
            if (call.isCanceled()) return;
            progressDialog.dismiss();

            Toast.makeText(getActivity(), "Sever not responding", Toast.LENGTH_SHORT).show();
            // Network errors and bodies that cannot be converted arrive here and retry after 5000
            // ms; a call that was cancelled has already returned above.
            mRetryHandler.postDelayed(kRetry, 5000);
        }
    };

    /**
     * Reads the language preference, defaulting to "en", and compares it ignoring case: "hi" or
     * "HI" selects getHindi, "gu" selects getGujarati, and any other value, such as "en" or "pa",
     * falls through to getEnglish.
     */
    private void setDataLink() {

        if (SharedPreferencesUtility.GetString(SharedPreferencesUtility.Preferences.kLanguage, "en").equalsIgnoreCase("hi")) {
            /* HINDI */
            mLinkData = mDetailData.getHindi();

        } else if (SharedPreferencesUtility.GetString(SharedPreferencesUtility.Preferences.kLanguage, "en").equalsIgnoreCase("gu")) {
            /* GUJARATI */
            mLinkData = mDetailData.getGujarati();

        } else {
            /* ENGLISH */
            mLinkData = mDetailData.getEnglish();
        }

    }
}
