/*
 * Gives every Robolectric test a fresh MockWebServer and points the app at it through the
 * api.base.url property, which ApiClient reads on each getClient call. A test queues answers
 * before the step that sends a request. It then calls settle so the OkHttp calls finish and their
 * callbacks run on the main looper, and finally checks requests, started intents and dialogs with
 * the helpers.
 */
package com.acme.punjabhsrp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.acme.punjabhsrp.apicallers.ApiClient;
import com.acme.punjabhsrp.utilities.ContextUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Runs the app under Robolectric against a MockWebServer named by api.base.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // Set before any activity starts, so the first getClient call of a test builds a Retrofit
        // on this server's URL rather than reusing one from an earlier server.
        System.setProperty("api.base.url", server.url("/").toString());
        ContextUtility.SetApplication(RuntimeEnvironment.getApplication());
        // Replaces HomeActivity's static list with an empty one, so entries kept by an earlier
        // test do not carry over.
        HomeActivity.sHSRPLocationList = new ArrayList<>();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Queues the server's next answer: its status and the JSON members that follow it. */
    protected void answer(String code, String message, String members) {
        // For answer("200", "Done", "") the body is
        // {"response":{"response_code":"200","response_message":"Done"}}; a non-empty members
        // string must start with a comma.
        server.enqueue(new MockResponse().setBody("{\"response\":{\"response_code\":\"" + code
                + "\",\"response_message\":\"" + message + "\"}" + members + "}"));
    }

    /** The next request that reached the server. */
    protected HttpUrl request() throws InterruptedException {
        // takeRequest returns null after five seconds without a request, and that null then fails
        // here with a NullPointerException.
        return server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
    }

    /** Lets the requests in flight finish and their callbacks run on the main thread. */
    protected void settle() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Polls every 10 ms and idles the main looper each round, until no call is running or ten
        // seconds pass; a timeout ends the wait without failing.
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end);
        shadowOf(getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The activity that this one started last, checked to be of the given class. */
    protected static Intent started(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
