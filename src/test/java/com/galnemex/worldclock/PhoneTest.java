/*
 * Checks the phone-number screens and the outgoing-call path end to end against the time service,
 * which the Before method starts because every test ends in a lookup or a dial. The phone-location
 * test walks input validation, reset and the answer screen; the call tests send the system's
 * outgoing-call broadcast and run DestinationNumberService by hand, with the call-destination flag
 * switched on through the main screen's dialog or left off.
 */
package com.galnemex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
    /**
     * Status text after a reset, which also empties the number field.
     */
    private static final String PROMPT = "Please enter a phone number as: (Area/Country code) Phone number";

    @Before
    public void startTimeService() throws Exception {
        // Screens starts the service once per run and ignores a port already bound by an earlier
        // test class.
        Screens.startTimeService();
    }

    @Test
    public void phoneLocationShowsTheNumbersCountryAndTime() throws Exception {
        Activity main = Screens.launch();
        main.findViewById(R.id.phoneLocationButton).performClick();
        Activity phoneLocation = Screens.next(main);
        TextView status = (TextView) phoneLocation.findViewById(R.id.phoneLocationTextView);
        EditText number = (EditText) phoneLocation.findViewById(R.id.phoneNumEditText);
        Screens.assertMenuGoesToMain(phoneLocation, R.id.action_phone_location_time_to_main);

        // An empty field gives the "valid number" message and no lookup.
        phoneLocation.findViewById(R.id.phoneNumSubmitButton).performClick();
        assertEquals("Please enter a valid phone number as: (Area/Country code) Phone number",
                status.getText().toString());
        number.setText("0081 3 3201 1111");
        phoneLocation.findViewById(R.id.phoneNumResetButton).performClick();
        assertEquals(PROMPT, status.getText().toString());
        assertEquals("", number.getText().toString());

        number.setText("+81 3 3201 1111");
        phoneLocation.findViewById(R.id.phoneNumSubmitButton).performClick();
        Activity phoneLocationTime = Screens.next(phoneLocation);
        String text = Screens.awaitAnswer((TextView) phoneLocationTime.findViewById(R.id.phoneLocationTimeTextView));
        // libphonenumber's international format puts hyphens in the subscriber part, and its
        // geocoder gives Tokyo as the area before the country name.
        assertTrue(text, text.startsWith("+81 3-3201-1111: Tokyo, Japan\n") && text.contains("(Asia/Tokyo)"));
        Screens.assertMenuGoesToMain(phoneLocationTime, R.id.action_phone_location_time_to_main);
    }

    /** Dials the number: the system's outgoing-call broadcast, then the service that it starts. */
    private static void dial(String number) {
        Application application = RuntimeEnvironment.getApplication();
        application.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        // Idling delivers the broadcast to OutgoingCallReceiver, which starts the service with the
        // dialled number.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(application).getNextStartedService();
        // handleIntent runs the IntentService's work on the test thread, so its outcome is in
        // place on return; the next idle runs what it posted to the main looper, such as a toast
        // or an activity start.
        Robolectric.buildIntentService(DestinationNumberService.class, service).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callDestinationTimeListsTheTimesOfTheCalledNumber() throws Exception {
        Screens.answerCallDestinationDialog(Screens.launch(), DialogInterface.BUTTON_NEGATIVE);  // "Enable"
        // Without a "+", the service reads 011 as the international prefix of some dialling region
        // and keeps country code 44 after it.
        dial("011 44 20 7946 0000");

        Activity times = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListAdapter rows = ((ListView) times.findViewById(R.id.callDestinationTimeList)).getAdapter();
        // Two rows: the number with its place, then one time line for the single zone mapped to
        // the number.
        assertEquals(2, rows.getCount());
        assertEquals("+44 20 7946 0000: London, United Kingdom\n", rows.getItem(0));
        assertTrue((String) rows.getItem(1), ((String) rows.getItem(1)).contains("(Europe/London)"));
        Screens.assertMenuGoesToMain(times, R.id.action_call_destination_time_to_main);
    }

    @Test
    public void callsShowNoTimeWhileTheFlagIsOffOrWithoutAnInternationalPrefix() throws Exception {
        // The flag is off in a fresh app, so the service shows the disabled toast and opens no
        // screen.
        dial("+44 20 7946 0000");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Disabled: Call Destination Time Service."));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Screens.answerCallDestinationDialog(Screens.launch(), DialogInterface.BUTTON_NEGATIVE);  // "Enable"
        // Clears earlier toasts so the null check sees only what the next dial produces.
        ShadowToast.reset();
        // Without an international prefix or "+", the number is not taken as a call abroad: no
        // toast and no screen.
        dial("020 7946 0000");
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
