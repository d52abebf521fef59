/*
 * Signs the user in through Facebook and then registers that identity with the app's own server.
 * Once a valid access token exists, a Graph "me" request fetches the first name, last name and id.
 * checkLogin sends the joined name and the id as a "social_login" call. When the server answers
 * code "200", SaveToPref stores the user id, name, city and a login flag. MainActivity then opens
 * and this task's activities are finished. callbackManager has to exist before onActivityResult
 * runs, and onCreate guarantees this by calling startFBLogin straight away.
 */
package com.acme.punjabhsrp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.apicallers.ApiInterface;
import com.acme.punjabhsrp.model.OTPResponse;
import com.acme.punjabhsrp.utilities.NetworkCheckingClass;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacebookLoginActivity extends AppCompatActivity {

    private static final String TAG = "FacebookLoginActivity";

    private LoginButton loginButton;
    /**
     * Created in startFBLogin. It receives the login results that onActivityResult forwards.
     */
    private CallbackManager callbackManager;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);

        loginButton = findViewById(R.id.login_button);

        startFBLogin();
    }


    /**
     * This method  to start FB SDK and User Data
     */
    void startFBLogin() {

        // set permissions
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));

        // Callback registration
        callbackManager = CallbackManager.Factory.create();

        // check if user is already logged or not
        boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
        // A stored token that has not expired skips the login screen and goes straight to the
        // profile request. Otherwise a login with the same two permissions starts. Its result
        // arrives through onActivityResult after onCreate returns, so the callback registered
        // below is already in place.
        if (isLoggedIn) {
            getUserFBProfile(AccessToken.getCurrentAccessToken());
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        }


        //Callback of login
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // On success the SDK has set the current token, which is read again here to fetch the
            // profile.
            @Override
            public void onSuccess(LoginResult loginResult) {

                Log.d("API123", (AccessToken.getCurrentAccessToken() == null) + " ??");
                getUserFBProfile(AccessToken.getCurrentAccessToken());

            }

            // A cancelled login leaves the user on this screen with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Errors are only logged, so the user sees no feedback.
                Log.e(TAG, "onError: "+exception.getLocalizedMessage());
            }
        });


        //button onClick
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * This method is used to get result of the actions
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Facebook SDK before the superclass handles it. Without this,
        // the login callback would never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * This method is used to request the data and get the data
     */
    private void getUserFBProfile(AccessToken mAccessToken) {
        // Asks the Graph API about the user the token belongs to. The callback runs when the
        // request completes.
        GraphRequest request = GraphRequest.newMeRequest(
                mAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        Log.d("TAG", String.valueOf(object));
                        // A failed request answers no object.
                        if (object == null) {
                            Toast.makeText(FacebookLoginActivity.this, "Login Failed...!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // getString throws when a field is missing from the object. In that case
                        // the stack trace is printed, and no login or message follows.
                        try {
                            String first_name = object.getString("first_name");
                            String last_name = object.getString("last_name");
                            String userid = object.getString("id");
                            Log.e(TAG, "onCompleted: First Name: " + first_name + "\nLast Name: " + last_name);

                            checkLogin(userid, first_name, last_name);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // The fields parameter limits the answer to the three values read above.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * userName is the first and last name joined by a single space.
     */
    private void checkLogin(String userid, String first_name, String last_name) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        String userName = first_name + " " + last_name;
        // When offline, the dialog is never shown and only a toast appears.
        if (NetworkCheckingClass.isNetworkAvailable(this)) {
            progressDialog.show();
            Call<OTPResponse> call = apiService.socialLogin("social_login", userName, userid);
            call.enqueue(new Callback<OTPResponse>() {
                @Override
                public void onResponse(Call<OTPResponse> call, Response<OTPResponse> response) {
                    progressDialog.dismiss();

                    // Logs the request URL and the whole Retrofit response serialised by Gson.
                    Log.e("onResponse: ", call.request().url().toString() + "-" + new Gson().toJson(response));

                    if (response.isSuccessful()) {
                        OTPResponse otpResponse = response.body();
                        Log.e("onResponse: ", new Gson().toJson(otpResponse));
                        // On code "200" the session is saved before MainActivity starts.
                        // finishAffinity then closes this activity and those below it in the task,
                        // so Back does not return to the login screen.
                        if (otpResponse.getResponse().getResponseCode().equalsIgnoreCase("200")) {
                            SaveToPref(otpResponse);
                            Toast.makeText(FacebookLoginActivity.this, otpResponse.getResponse().getResponseMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(FacebookLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finishAffinity();

                        } else {
                            // Any other server code shows the server's own message, and the user
                            // stays here.
                            Toast.makeText(FacebookLoginActivity.this, otpResponse.getResponse().getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-2xx HTTP status shows a generic failure toast.
                        Toast.makeText(FacebookLoginActivity.this, "Login Failed...!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<OTPResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // Reached when no response arrives at all, for example on a network error.
                    Toast.makeText(FacebookLoginActivity.this, "Sever not responding, Login Failed...!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The numeric id is stored as a string. The login flag is written last, after the user's
     * details.
     */
    private void SaveToPref(OTPResponse otpResponse) {
        SharedPreferencesUtility.PutString(SharedPreferencesUtility.Preferences.kUserId, String.valueOf(otpResponse.getData().getId()));
        SharedPreferencesUtility.PutString(SharedPreferencesUtility.Preferences.kFullName, otpResponse.getData().getName());
        SharedPreferencesUtility.PutString(SharedPreferencesUtility.Preferences.kCity, otpResponse.getData().getCity());

        SharedPreferencesUtility.PutBoolean(SharedPreferencesUtility.Preferences.kIsLogin, true);
    }


    public void onClickFb(View view) {

    }
}
