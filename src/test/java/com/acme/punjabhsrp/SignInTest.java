package com.acme.punjabhsrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility.Preferences;
import com.facebook.AccessToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

public class SignInTest extends AppTest {
    private static final String USER = ",\"data\":{\"id\":7,\"name\":\"Ravi Kumar\",\"city\":\"Amritsar\"}";

    private SignInActivity fillLoginForm(String mobile, boolean terms) {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        type(activity, R.id.login_name, "Ravi Kumar");
        type(activity, R.id.login_city, "Amritsar");
        type(activity, R.id.login_mobile, mobile);
        ((CheckBox) activity.findViewById(R.id.checkboxTerms)).setChecked(terms);
        return activity;
    }

    private SignInActivity openOtpForm() throws Exception {
        SignInActivity activity = fillLoginForm("9876543210", true);
        answer("200", "OTP sent", "");
        click(activity, R.id.loginBtn);
        settle();
        return activity;
    }

    private void assertSignedIn() {
        assertEquals("7", SharedPreferencesUtility.GetString(Preferences.kUserId, null));
        assertEquals("Ravi Kumar", SharedPreferencesUtility.GetString(Preferences.kFullName, null));
        assertEquals("Amritsar", SharedPreferencesUtility.GetString(Preferences.kCity, null));
        assertTrue(SharedPreferencesUtility.GetBoolean(Preferences.kIsLogin, false));
    }

    @Test
    public void signsInWithTheOtpSentToTheMobile() throws Exception {
        SignInActivity activity = openOtpForm();
        HttpUrl sent = request();
        assertEquals("send_otp", sent.queryParameter("action"));
        assertEquals("9876543210", sent.queryParameter("mobile_no"));
        assertEquals("Ravi Kumar", sent.queryParameter("name"));
        assertEquals("Amritsar", sent.queryParameter("city"));

        type(activity, R.id.editTextOtp, "482913");
        answer("200", "Signed in", USER);
        click(activity, R.id.forgot_button);
        settle();
        HttpUrl check = request();
        assertEquals("check_otp", check.queryParameter("action"));
        assertEquals("482913", check.queryParameter("otp"));
        assertEquals("9876543210", check.queryParameter("mobile_no"));
        assertSignedIn();
        started(activity, MainActivity.class);
    }

    @Test
    public void signsInWithFacebook() throws Exception {
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        click(signIn, R.id.loginFBBtn);
        AccessToken.setCurrentAccessToken(new AccessToken("fb42", "Ravi", "Kumar"));
        answer("200", "Signed in", USER);
        FacebookLoginActivity activity = Robolectric.buildActivity(FacebookLoginActivity.class,
                started(signIn, FacebookLoginActivity.class)).setup().get();
        settle();
        AccessToken.setCurrentAccessToken(null);

        HttpUrl sent = request();
        assertEquals("social_login", sent.queryParameter("action"));
        assertEquals("Ravi Kumar", sent.queryParameter("name"));
        assertEquals("fb42", sent.queryParameter("social_id"));
        assertSignedIn();
        started(activity, MainActivity.class);
    }

    @Test
    public void signInKeepsItsFormsThroughRotationAndTheBackground() throws Exception {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup().recreate();
        SignInActivity activity = controller.get();
        type(activity, R.id.login_name, "Ravi Kumar");
        type(activity, R.id.login_city, "Amritsar");
        type(activity, R.id.login_mobile, "9876543210");
        ((CheckBox) activity.findViewById(R.id.checkboxTerms)).setChecked(true);
        server.enqueue(new MockResponse().setHeadersDelay(300, TimeUnit.MILLISECONDS)
                .setBody("{\"response\":{\"response_code\":\"200\",\"response_message\":\"OTP sent\"}}"));
        click(activity, R.id.loginBtn);
        controller.pause().stop();
        settle();
        controller.start().resume().recreate();

        activity = controller.get();
        type(activity, R.id.editTextOtp, "482913");
        answer("200", "Signed in", USER);
        click(activity, R.id.forgot_button);
        settle();
        request();
        assertEquals("9876543210", request().queryParameter("mobile_no"));
        assertSignedIn();
    }

    @Test
    public void loginFormRefusesWithoutTermsOrAShortMobileAndStaysOnARefusal() throws Exception {
        SignInActivity activity = fillLoginForm("9876543210", false);
        click(activity, R.id.loginBtn);
        assertEquals("Please check terms and conditions.", ShadowToast.getTextOfLatestToast());

        activity = fillLoginForm("98765", true);
        click(activity, R.id.loginBtn);
        assertEquals("Enter valid credentials.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        activity = fillLoginForm("9876543210", true);
        answer("400", "Mobile number must have 10 digits", "");
        click(activity, R.id.loginBtn);
        settle();
        assertEquals("Mobile number must have 10 digits", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.editTextOtp));
    }

    @Test
    public void otpFormRefusesAnEmptyOtpAndGoesBackToTheLoginForm() throws Exception {
        SignInActivity activity = openOtpForm();
        click(activity, R.id.forgot_button);
        assertEquals("Please enter OTP.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());

        click(activity, R.id.backToLoginBtn);
        assertNotNull(activity.findViewById(R.id.loginBtn));
        assertNull(activity.findViewById(R.id.editTextOtp));
    }
}
