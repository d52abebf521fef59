package com.acme.punjabhsrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void launcherLeadsToTheLoginFormWhenNotSignedIn() {
        LanguageSelectionActivity launcher = Robolectric.setupActivity(LanguageSelectionActivity.class);
        click(launcher, R.id.btnEnglish);

        Intent toMain = started(launcher, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent toSignIn = started(main, SignInActivity.class);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, toSignIn).setup().get();
        assertNotNull(signIn.findViewById(R.id.loginBtn));
    }

    @Test
    public void eachLanguageIsStoredAndBackContinuesIntoTheApp() {
        int[] buttons = {R.id.btnEnglish, R.id.btnHindi, R.id.btnGujarati};
        String[] codes = {"en", "hi", "gu"};
        for (int i = 0; i < buttons.length; i++) {
            LanguageSelectionActivity launcher = Robolectric.setupActivity(LanguageSelectionActivity.class);
            click(launcher, buttons[i]);
            assertEquals(codes[i], SharedPreferencesUtility.GetString(Preferences.kLanguage, null));
            started(launcher, MainActivity.class);
            assertTrue(launcher.isFinishing());
        }
        LanguageSelectionActivity launcher = Robolectric.setupActivity(LanguageSelectionActivity.class);
        launcher.onBackPressed();
        started(launcher, MainActivity.class);
    }
}
