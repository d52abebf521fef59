package com.acme.punjabhsrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToTheLoginFormWhenNotSignedIn() {
        LanguageSelectionActivity launcher = Robolectric.setupActivity(LanguageSelectionActivity.class);
        launcher.findViewById(R.id.btnEnglish).performClick();
        assertEquals("en", SharedPreferencesUtility.GetString(SharedPreferencesUtility.Preferences.kLanguage, null));

        Intent toMain = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();

        Intent toSignIn = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), toSignIn.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, toSignIn).setup().get();
        assertNotNull(signIn.findViewById(R.id.loginBtn));
    }
}
