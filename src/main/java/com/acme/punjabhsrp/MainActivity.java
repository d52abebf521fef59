/*
 * Decides on each start whether the user may see the main screen, then keeps one fragment
 * container that the options menu switches between the home and inquiry fragments, while the
 * services and contact entries start their own activities. The sign-in flag is read before any
 * layout is set, and every fragment change goes through showFragment.
 */
package com.acme.punjabhsrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.acme.punjabhsrp.fragments.HomeFragment;
import com.acme.punjabhsrp.ui.inquiry.InquiryFragment;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;

/**
 * Sends a user who has not signed in to SignInActivity; otherwise shows HomeFragment, and the
 * options menu leads to the other screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A device with no stored flag counts as signed out, because of the false default.
        if (!SharedPreferencesUtility.GetBoolean(SharedPreferencesUtility.Preferences.kIsLogin, false)) {
            startActivity(new Intent(this, SignInActivity.class));
            // Finishing before setContentView means the main layout is never built, and Back from
            // the sign-in screen does not return here.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the shown fragment itself; adding
        // HomeFragment again would replace an inquiry screen the user had open.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment());
                return true;
            case R.id.nav_inquiry:
                showFragment(new InquiryFragment());
                return true;
            case R.id.nav_services:
                startActivity(new Intent(this, HomeActivity.class));
                return true;
            case R.id.nav_contact:
                startActivity(new Intent(this, ContactUsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
