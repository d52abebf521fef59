/*
 * Checks the signed-in main screen and the contact screen against the mock server. The cases are
 * the home fragment's link fetch by language, its delayed retry after a refusal, its silence when
 * offline or after being replaced, the menu's destinations, and the contact form's request and
 * validation. Answers are queued before the step that triggers a request, and settle runs before
 * any check.
 */
package com.acme.punjabhsrp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

public class MainTest extends AppTest {
    /**
     * One licence link per language, each on its own host, so a test can tell which language entry
     * the card opened.
     */
    private static final String LINKS = ",\"data\":{\"english\":{\"licence_sewa\":\"https://en.example/licence\"},"
            + "\"hindi\":{\"licence_sewa\":\"https://hi.example/licence\"},"
            + "\"gujarati\":{\"licence_sewa\":\"https://gu.example/licence\"}}";

    @Before
    public void signIn() {
        // Every test runs signed in; otherwise MainActivity would hand over to SignInActivity and
        // finish.
        SharedPreferencesUtility.PutBoolean(Preferences.kIsLogin, true);
    }

    @Test
    public void homeOpensTheLinksOfTheChosenLanguageAndTheFixedSearchPages() throws Exception {
        // With "hi" stored as the language, the licence card is expected to open the hindi entry.
        SharedPreferencesUtility.PutString(Preferences.kLanguage, "hi");
        answer("200", "Links found", LINKS);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        settle();
        assertEquals("get_details", request().queryParameter("action"));

        click(main, R.id.cardLicence);
        Intent card = started(main, WebSevaActivity.class);
        assertEquals("https://hi.example/licence", card.getStringExtra("data"));
        assertEquals("Licence Sewa", card.getStringExtra("title"));

        click(main, R.id.searchVehicleBtn);
        Intent search = started(main, WebActivity.class);
        // The vehicle search opens a plain WebActivity on a fixed address that is not taken from
        // the fetched links.
        assertEquals("https://vahan.nic.in/nrservices/faces/user/searchstatus.xhtml", search.getStringExtra("data"));
    }

    @Test
    public void homeAsksAgainAfterARefusal() throws Exception {
        // Queue order decides the replies: the first request gets the refusal with code 500, and
        // the retry gets the links.
        answer("500", "Try later", "");
        answer("200", "Links found", LINKS);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        settle();
        // One request after settling shows that the retry is not sent at once.
        assertEquals(1, server.getRequestCount());
        // Moving the main looper's clock forward five seconds lets the delayed retry run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertEquals(2, server.getRequestCount());
        click(main, R.id.cardLicence);
        // No language is stored in this test, so the english entry is expected.
        assertEquals("https://en.example/licence", started(main, WebSevaActivity.class).getStringExtra("data"));
    }

    @Test
    public void homeOpensNoLinkBeforeItHasThemAndDropsItsRequestWhenLeft() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the home screen sends nothing, so the licence card has no link
        // and starts no activity.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        click(offline, R.id.cardLicence);
        assertNull(shadowOf(offline).getNextStartedActivity());
        // The saved network is put back so that the second MainActivity below can send its
        // request.
        shadowOf(network).setActiveNetworkInfo(connected);

        // The 300 ms header delay keeps this refused request in flight while the menu replaces the
        // home fragment.
        server.enqueue(new MockResponse().setResponseCode(500).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.nav_inquiry));
        // Runs the asynchronous replace at once, so HomeFragment is gone before the refusal
        // arrives.
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        // A count of one after the five seconds shows that the removed home screen did not ask
        // again.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void menuShowsInquiryAndOpensServicesAndContact() throws Exception {
        answer("200", "Links found", LINKS);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        settle();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);

        main.onOptionsItemSelected(menu.findItem(R.id.nav_inquiry));
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("This is gallery fragment", ((TextView) main.findViewById(R.id.text_gallery)).getText().toString());

        main.onOptionsItemSelected(menu.findItem(R.id.nav_services));
        started(main, HomeActivity.class);
        main.onOptionsItemSelected(menu.findItem(R.id.nav_contact));
        started(main, ContactUsActivity.class);
    }

    @Test
    public void contactUsSendsTheMessageOfTheSignedInUser() throws Exception {
        // The stored user id is expected back as the user_id parameter.
        SharedPreferencesUtility.PutString(Preferences.kUserId, "7");
        ContactUsActivity contact = Robolectric.setupActivity(ContactUsActivity.class);
        type(contact, R.id.editTextEmail, "ravi@mail.example");
        type(contact, R.id.editTextDescription, "When is my plate ready?");
        answer("200", "Thank you, your message is received", "");
        click(contact, R.id.submit_button);
        settle();

        HttpUrl sent = request();
        assertEquals("inquiry", sent.queryParameter("action"));
        assertEquals("7", sent.queryParameter("user_id"));
        assertEquals("ravi@mail.example", sent.queryParameter("email"));
        assertEquals("When is my plate ready?", sent.queryParameter("message"));
        // A code-200 reply shows the server's message as a toast and finishes the contact screen.
        assertEquals("Thank you, your message is received", ShadowToast.getTextOfLatestToast());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void contactUsRefusesAnEmptyField() {
        ContactUsActivity contact = Robolectric.setupActivity(ContactUsActivity.class);
        type(contact, R.id.editTextEmail, "ravi@mail.example");
        // The description is left empty, so the form stops before sending any request.
        click(contact, R.id.submit_button);
        assertEquals("Please Fill all data..!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
