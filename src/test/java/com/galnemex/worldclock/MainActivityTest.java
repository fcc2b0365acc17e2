/*
 * Checks the main screen's start-up state, that the call-destination dialog's choice outlives the
 * activity and is read back on the next launch, and that the GPS listener the screen registers is
 * removed on recreation and teardown.
 */
package com.galnemex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.support.v7.app.ActionBar;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenOpensAndItsMenuTurnsTheCallDestinationFlagOnAndOff() throws Exception {
        MainActivity main = (MainActivity) Screens.launch();
        assertEquals("Local Time", ((Button) main.findViewById(R.id.localTimeButton)).getText().toString());
        // The home option bit must be set in the action bar's display options.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0);
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // A launch registers exactly one GPS update listener.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        Screens.answerCallDestinationDialog(main, DialogInterface.BUTTON_NEGATIVE);  // "Enable"
        // A fresh launch has to read the flag back, so the choice is kept beyond the activity
        // instance.
        MainActivity reopened = (MainActivity) Screens.launch();
        assertTrue(reopened.callDestinationEnabled);

        Screens.answerCallDestinationDialog(reopened, DialogInterface.BUTTON_POSITIVE);  // "Disable"
        assertFalse(((MainActivity) Screens.launch()).callDestinationEnabled);
    }

    @Test
    public void aRecreatedOrClosedMainScreenLeavesNoLocationListenerBehind() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocationManager locationManager = (LocationManager) main.get().getSystemService(Context.LOCATION_SERVICE);
        // After recreate the count is still one, so the old instance's listener was removed rather
        // than doubled.
        main.recreate();
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // A full teardown must leave no listener at all.
        main.pause().stop().destroy();
        assertEquals(0, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }
}
