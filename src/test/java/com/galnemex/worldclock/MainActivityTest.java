package com.galnemex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void answerCallDestinationDialog(Activity activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_call_destination_time);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenOpensAndItsMenuTurnsTheCallDestinationFlagOnAndOff() throws Exception {
        MainActivity main = (MainActivity) Screens.launch();
        assertEquals("Local Time", ((Button) main.findViewById(R.id.localTimeButton)).getText().toString());
        assertTrue((main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0);
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        answerCallDestinationDialog(main, DialogInterface.BUTTON_NEGATIVE);  // "Enable"
        MainActivity reopened = (MainActivity) Screens.launch();
        assertTrue(reopened.callDestinationEnabled);

        answerCallDestinationDialog(reopened, DialogInterface.BUTTON_POSITIVE);  // "Disable"
        assertFalse(((MainActivity) Screens.launch()).callDestinationEnabled);
    }
}
