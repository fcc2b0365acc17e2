package com.galnemex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.BindException;

import timeservice.TimeService;

/** Walks the app's screens as a user does: launch, tap, pick from lists, wait for answers. */
final class Screens {
    private static boolean serviceStarted;

    /** Starts the time service stand-in on this machine once; stubs/hosts points the app at it. */
    static synchronized void startTimeService() throws IOException {
        if (!serviceStarted) {
            try {
                TimeService.start(8080);
            } catch (BindException alreadyRunning) {
                // Started from an earlier test class's sandbox.
            }
            serviceStarted = true;
        }
    }

    /** Starts the launcher activity that the manifest names, as the launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one started last. */
    static Activity next(Activity from) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Taps the row of the list that shows the given text. */
    static void tapRow(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (text.equals(adapter.getItem(position))) {
                list.performItemClick(adapter.getView(position, null, list), position, position);
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    /** Waits for a background lookup to replace the view's "Finding ..." text, and returns the answer. */
    static String awaitAnswer(TextView view) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (view.getText().toString().contains("Finding") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getText().toString();
    }

    /** Opens the main screen's call-destination dialog and presses the given button. */
    static void answerCallDestinationDialog(Activity main, int button) {
        shadowOf(main).clickMenuItem(R.id.action_call_destination_time);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's menu item back to the main screen opens MainActivity. */
    static void assertMenuGoesToMain(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
