package com.acme.punjabhsrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.acme.punjabhsrp.utilities.AppUtilities;
import com.acme.punjabhsrp.utilities.ContextUtility;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility;
import com.acme.punjabhsrp.utilities.SharedPreferencesUtility.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

public class UtilitiesTest extends AppTest {

    @Test
    public void stringArrayRoundTripsAnEmptyListToo() {
        SharedPreferencesUtility.PutStringArray(Preferences.kCity, Arrays.asList("Amritsar", "Ludhiana"));
        assertEquals(Arrays.asList("Amritsar", "Ludhiana"), SharedPreferencesUtility.GetStringArray(Preferences.kCity, null));
        SharedPreferencesUtility.PutStringArray(Preferences.kCity, Collections.emptyList());
        assertEquals(Collections.emptyList(), SharedPreferencesUtility.GetStringArray(Preferences.kCity, null));
    }

    @Test
    public void mendedUtilitiesAnswerOnOrdinaryInput() {
        assertEquals(0.0, AppUtilities.distance(30.69, 76.72, 30.69, 76.72), 0.0);
        AppUtilities.hideProgressDialoge();
        assertEquals("05 Mar 2024", AppUtilities.conDate("03/05/2024"));
        assertEquals("03/05/2024", AppUtilities.conReDate("05 Mar 2024"));
        assertEquals("soon", AppUtilities.conDate("soon"));
        assertSame(RuntimeEnvironment.getApplication().getApplicationContext(), ContextUtility.GetApplicationContext());
    }
}
