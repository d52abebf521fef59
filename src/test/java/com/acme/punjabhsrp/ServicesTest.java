/*
 * Drives the services screen and the screens it opens against the mock server: the office fetch
 * and its retries, the appointment flow from number verification to the booked slip, the fitment
 * centre list, status tracking and the two web screens. The helpers chain these steps.
 * openServices loads the offices, and openAppointment starts the booking screen from the intent
 * the services screen sent. verifyNumber then chooses the office, types the number and receives
 * the free dates. Position 0 of each spinner is a placeholder, as the counts in the slot and date
 * checks show.
 */
package com.acme.punjabhsrp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

public class ServicesTest extends AppTest {
    /**
     * One office with company_id 1; verifyNumber selects it at position 1, and the requests are
     * expected to carry that id.
     */
    private static final String OFFICES = ",\"data\":[{\"company_id\":\"1\",\"title\":\"RTA Amritsar\"}]";
    /**
     * One free date with one slot, whose id 3 the booking request is expected to send as slot_id.
     */
    private static final String ONE_FREE_DATE = ",\"dates\":[{\"date\":\"2026-12-21\",\"slots\":[{\"id\":\"3\",\"slot\":\"14:00 - 15:00\"}]}]";

    private HomeActivity openServices() throws Exception {
        answer("200", "Offices found", OFFICES);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        settle();
        // The services screen fetches its offices on start with this action.
        assertEquals("fitment_rta_sdm", request().queryParameter("action"));
        return home;
    }

    private OnlineAppointmentActivity openAppointment() throws Exception {
        HomeActivity home = openServices();
        click(home, R.id.btnOnlineAppointment);
        // Starts the booking screen from the very intent the services screen sent, so it receives
        // whatever extras that intent carried.
        return Robolectric.buildActivity(OnlineAppointmentActivity.class,
                started(home, OnlineAppointmentActivity.class)).setup().get();
    }

    // Chooses the office, types the number and receives the given free dates.
    private void verifyNumber(OnlineAppointmentActivity booking, String dates) throws Exception {
        // Position 1 picks the first office of the loaded list.
        select(booking, R.id.spSelectRta, 1);
        type(booking, R.id.edt_number, "PB10AB1234");
        answer("200", "Number verified", dates);
        click(booking, R.id.verify_button);
        settle();
    }

    private static void select(OnlineAppointmentActivity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idling the main looper lets the selection listener run before the next step.
        shadowOf(getMainLooper()).idle();
    }

    private static void pressAlertButton() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void servicesOpenTheAppointmentAndTheWebPages() throws Exception {
        HomeActivity home = openServices();
        click(home, R.id.btnOnlineAppointment);
        started(home, OnlineAppointmentActivity.class);

        // Each web button is expected to open WebActivity with its own title and an https address.
        int[] buttons = {R.id.btnOnlinePayment, R.id.btnHSRPPriceList, R.id.btnCustomerGrievance};
        String[] titles = {"HSRP Online Request", "HSRP Price List", "Customer Grievance Redressal"};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            Intent page = started(home, WebActivity.class);
            assertEquals(titles[i], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("data").startsWith("https://"));
        }
        click(home, R.id.btnHSRPFitmentLocation);
        started(home, FitmentLocationsActivity.class);
        click(home, R.id.btnTrackHSRPStatus);
        started(home, TrackStatusActivity.class);
        click(home, R.id.btnVisitWebsite);
        // The website button hands its address to an ACTION_VIEW intent rather than to one of the
        // app's own screens.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void appointmentOpensOnlyOnceOfficesLoadAndRetryFetchesAgain() throws Exception {
        answer("500", "Server busy", "");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        settle();
        // A refused office fetch shows the server's message in an alert.
        assertEquals("Server busy", alertMessage());

        answer("500", "Server busy", "");
        // Tapping the appointment button while no offices are loaded starts nothing and fetches
        // them again, which is the second request.
        click(home, R.id.btnOnlineAppointment);
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(2, server.getRequestCount());

        answer("200", "Offices found", OFFICES);
        // Confirming the refusal alert triggers a third fetch, which now succeeds and lets the
        // appointment screen open.
        pressAlertButton();
        settle();
        assertEquals(3, server.getRequestCount());
        click(home, R.id.btnOnlineAppointment);
        started(home, OnlineAppointmentActivity.class);
    }

    @Test
    public void aRecreatedServicesScreenCancelsTheFetchInFlight() throws Exception {
        // The first fetch is held back 300 ms and refused; the recreated screen's fetch gets the
        // offices.
        server.enqueue(new MockResponse().setResponseCode(500).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        answer("200", "Offices found", OFFICES);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits until the first fetch has reached the server, so recreation happens while that
        // fetch is in flight.
        request();
        home.recreate();
        settle();
        assertEquals(2, server.getRequestCount());
        // The latest dialog is still the new screen's progress dialog, so the cancelled fetch's
        // late refusal produced no alert.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void booksAnAppointmentAndOpensItsSlip() throws Exception {
        OnlineAppointmentActivity booking = openAppointment();
        verifyNumber(booking, ONE_FREE_DATE);
        // The verification carries the action, the typed number and the chosen office's
        // company_id.
        HttpUrl verify = request();
        assertEquals("verify_number", verify.queryParameter("action"));
        assertEquals("PB10AB1234", verify.queryParameter("reg_no"));
        assertEquals("1", verify.queryParameter("company_id"));

        // Position 1 in the date and slot spinners is the first real entry after the placeholder.
        select(booking, R.id.spSelectDate, 1);
        select(booking, R.id.spSelectSlot, 1);
        type(booking, R.id.edt_mobile, "9876543210");
        String slip = "http://127.0.0.1/transaction_request/hsrp_punjab/printapslip.php?appointment_id=PB100001";
        answer("200", "Appointment booked", ",\"data\":{\"appointment_id\":\"PB100001\",\"payment_url\":\"" + slip + "\"}");
        click(booking, R.id.submit_button);
        settle();
        HttpUrl book = request();
        assertEquals("book_appointment", book.queryParameter("action"));
        assertEquals("PB10AB1234", book.queryParameter("reg_no"));
        assertEquals("1", book.queryParameter("company_id"));
        // slot_id is the chosen slot's id and visit_date is its date string, both taken from the
        // verification reply.
        assertEquals("3", book.queryParameter("slot_id"));
        assertEquals("2026-12-21", book.queryParameter("visit_date"));
        assertEquals("9876543210", book.queryParameter("mobile_no"));
        // The alert joins the server message and the appointment id in the form "message ID : id".
        assertEquals("Appointment booked ID : PB100001", alertMessage());

        pressAlertButton();
        // Confirming the alert opens payment_url through a view intent and finishes the booking
        // screen.
        assertEquals(slip, shadowOf(booking).getNextStartedActivity().getDataString());
        assertTrue(booking.isFinishing());
    }

    @Test
    public void appointmentRefusesMissingChoicesAndShowsTheServersReason() throws Exception {
        OnlineAppointmentActivity booking = openAppointment();
        type(booking, R.id.edt_number, "PB10AB1234");
        // No office is chosen yet, so verification is refused locally with a toast.
        click(booking, R.id.verify_button);
        assertEquals("Please Fill Valid Data..!", ShadowToast.getTextOfLatestToast());

        verifyNumber(booking, ONE_FREE_DATE);
        type(booking, R.id.edt_mobile, "9876543210");
        ShadowToast.reset();
        // Date and slot are still at their placeholders, so the submit is refused; the count of
        // two covers only the office fetch and the verification.
        click(booking, R.id.submit_button);
        assertEquals("Please Fill Valid Data..!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.getRequestCount());

        // Choosing position 0 first makes position 1 a real change, so the spinner's listener
        // fires again; the number is then typed anew.
        select(booking, R.id.spSelectRta, 0);
        select(booking, R.id.spSelectRta, 1);
        type(booking, R.id.edt_number, "PB10AB1234");
        // A non-200 code in the body still arrives as HTTP 200, and its message is expected in the
        // alert.
        answer("409", "This number already has an appointment, ID: PB100001", "");
        click(booking, R.id.verify_button);
        settle();
        assertEquals("This number already has an appointment, ID: PB100001", alertMessage());
    }

    @Test
    public void aDateWithoutSlotsClearsTheSlotAndNoFreeDateLeavesOnlyThePlaceholder() throws Exception {
        OnlineAppointmentActivity booking = openAppointment();
        // Three dates: one with a slot, one with no slots member and one with an empty slot list.
        verifyNumber(booking, ",\"dates\":[{\"date\":\"2026-12-21\",\"slots\":[{\"id\":\"3\",\"slot\":\"14:00 - 15:00\"}]},"
                + "{\"date\":\"2026-12-22\"},{\"date\":\"2026-12-23\",\"slots\":[]}]");
        select(booking, R.id.spSelectDate, 1);
        select(booking, R.id.spSelectSlot, 1);
        // Switching to the date without slots must clear the chosen slot, so the following submit
        // is refused and sends nothing.
        select(booking, R.id.spSelectDate, 2);
        type(booking, R.id.edt_mobile, "9876543210");
        click(booking, R.id.submit_button);
        assertEquals("Please Fill Valid Data..!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.getRequestCount());
        select(booking, R.id.spSelectDate, 3);
        // An empty slot list leaves only the placeholder in the slot spinner.
        assertEquals(1, ((Spinner) booking.findViewById(R.id.spSelectSlot)).getCount());

        // Position 0 is chosen first so that verifyNumber's choice of position 1 fires the
        // listener again; an empty dates array then leaves only the date placeholder.
        select(booking, R.id.spSelectRta, 0);
        verifyNumber(booking, ",\"dates\":[]");
        assertEquals(1, ((Spinner) booking.findViewById(R.id.spSelectDate)).getCount());
    }

    @Test
    public void fitmentLocationsListTheCentres() throws Exception {
        answer("200", "Fitment centres found", ",\"data\":[{\"company_id\":\"11\",\"rto_name\":\"RTA Amritsar\",\"address\":\"GT Road\"},"
                + "{\"company_id\":\"12\",\"rto_name\":\"RTA Jalandhar\",\"address\":\"Pathankot Road\"}]");
        FitmentLocationsActivity locations = Robolectric.setupActivity(FitmentLocationsActivity.class);
        settle();
        assertEquals("fitment_centre", request().queryParameter("action"));
        RecyclerView list = locations.findViewById(R.id.transaction_recycler_view);
        // The rows exist only once the list is measured and laid out, so the test does both by
        // hand before reading a child.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        // Row index 1 is the second centre; it shows the number 2, its address and its rto_name.
        assertEquals("2", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("Pathankot Road", ((TextView) row.findViewById(R.id.tvCrDr)).getText().toString());
        assertEquals("RTA Jalandhar", ((TextView) row.findViewById(R.id.tvDetail)).getText().toString());
    }

    @Test
    public void trackStatusShowsTheServersMessage() throws Exception {
        TrackStatusActivity track = Robolectric.setupActivity(TrackStatusActivity.class);
        type(track, R.id.edt_number, "PB10AB1234");
        answer("200", "Appointment ID PB100001: RTA Amritsar on 2026-12-21, 14:00 - 15:00", "");
        click(track, R.id.submit_button);
        settle();
        HttpUrl sent = request();
        assertEquals("check_status", sent.queryParameter("action"));
        assertEquals("PB10AB1234", sent.queryParameter("reg_no"));
        // The server's message is shown unchanged in the alert.
        assertEquals("Appointment ID PB100001: RTA Amritsar on 2026-12-21, 14:00 - 15:00", alertMessage());
    }

    @Test
    public void trackStatusRefusesAnEmptyNumberAndReportsAFailedConnection() throws Exception {
        TrackStatusActivity track = Robolectric.setupActivity(TrackStatusActivity.class);
        click(track, R.id.submit_button);
        assertEquals("Please Fill Valid Data..!", ShadowToast.getTextOfLatestToast());
        // An empty number is refused by a toast before any request is sent.
        assertEquals(0, server.getRequestCount());

        type(track, R.id.edt_number, "PB10AB1234");
        // Dropping the connection at once takes the onFailure path, whose message ends in three
        // dots.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        click(track, R.id.submit_button);
        settle();
        assertEquals("Failed, Try Again...!", alertMessage());
    }

    @Test
    public void webScreensLoadTheirPageUnderTheirTitle() {
        // Both classes are expected to behave alike, since the seva screen adds nothing to
        // WebActivity.
        for (Class<? extends WebActivity> screen : new Class[]{WebActivity.class, WebSevaActivity.class}) {
            Intent intent = new Intent().putExtra("title", "HSRP Price List").putExtra("data", "https://plates-portal.example/price.html");
            WebActivity web = Robolectric.buildActivity(screen, intent).setup().get();
            assertEquals("HSRP Price List", web.getTitle().toString());
            // The content view's first child is the WebView that onCreate set as the whole layout.
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://plates-portal.example/price.html", shadowOf(view).getLastLoadedUrl());
        }
    }
}
