/*
 * Lets the user pick English, Hindi or Gujarati and stores the matching code ("en", "hi" or "gu")
 * under the kLanguage preference. It then moves on to MainActivity through startApp.
 */
package com.acme.punjabhsrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.acme.punjabhsrp.utilities.ContextUtility;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;

public class LanguageSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first screen: set before any preference is written through ContextUtility.
        ContextUtility.SetApplication(getApplication());
        setContentView(R.layout.activity_language_selection);

        findViewById(R.id.btnEnglish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtility.PutString(SharedPreferencesUtility.Preferences.kLanguage, "en");
                startApp();
            }
        });

        findViewById(R.id.btnHindi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtility.PutString(SharedPreferencesUtility.Preferences.kLanguage, "hi");
                startApp();
            }
        });

        findViewById(R.id.btnGujarati).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtility.PutString(SharedPreferencesUtility.Preferences.kLanguage, "gu");
                startApp();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back also leads into the app but stores no code, so readers of kLanguage fall back to
        // their own default, such as "en" in OnlineAppointmentActivity.
        startApp();
        super.onBackPressed();
    }

    void startApp() {
        Intent intent = new Intent(this,MainActivity.class);
        overridePendingTransition(0, 0);
        startActivity(intent);
        // Finishing this screen removes it from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }
}
