package com.acme.punjabhsrp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.acme.punjabhsrp.fragments.Login_Fragment;

/**
 * Holds the sign-in fragments: the login form first, then the OTP form.
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // A recreated activity keeps the form that the framework restored.
        if (savedInstanceState == null) {
            replaceLoginFragment();
        }
    }

    // Puts a new login form in the container, also in place of the OTP form
    public void replaceLoginFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, new Login_Fragment(this), "Login_Fragment")
                .commit();
    }
}
