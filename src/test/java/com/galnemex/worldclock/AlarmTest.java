/*
 * Drives the alarm screens the way a user does and checks what each step leaves behind: rows in
 * AlarmDatabase, alarms held by Robolectric's AlarmManager shadow, and the text of the alarm list.
 * Screens supplies the navigation, where each next call idles the main looper and starts the
 * activity the previous screen asked for, so the screen steps must run in order. The last two
 * tests fire the scheduled alarm's PendingIntent, run the service it starts, and finish the sound
 * load through ShadowLoadingSoundPool, which the Config annotation installs for SoundPool.
 */
package com.galnemex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLoadingSoundPool.class)
public class AlarmTest {

    /**
     * The shadow records what the app schedules without firing it, so tests read trigger times and
     * intervals from it and fire alarms by hand.
     */
    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Opens its own AlarmDatabase for every count and closes the cursor and then the database, so
     * it reads what the app has written so far.
     */
    private static int storedAlarms() {
        AlarmDatabase database = new AlarmDatabase(RuntimeEnvironment.getApplication());
        database.openDatabase();
        Cursor cursor = database.queryAlarms();
        int count = cursor.getCount();
        cursor.close();
        database.closeDatabase();
        return count;
    }

    /** Main screen -> alarm list -> menu "New alarm", with the given description typed in. */
    private static AlarmSettingActivity newAlarm(String description) throws Exception {
        Activity main = Screens.launch();
        main.findViewById(R.id.alarmButton).performClick();
        Activity alarms = Screens.next(main);
        shadowOf(alarms).clickMenuItem(R.id.action_new_alarm);
        // The cast throws ClassCastException if the menu item opens a different screen, so a wrong
        // route fails at once.
        AlarmSettingActivity setting = (AlarmSettingActivity) Screens.next(alarms);
        ((EditText) setting.findViewById(R.id.descriptionEditText)).setText(description);
        return setting;
    }

    /** Saves the alarm and returns the alarm list that opens. */
    private static ListView save(AlarmSettingActivity setting) throws Exception {
        setting.findViewById(R.id.set_alarm_button).performClick();
        // Saving starts the alarm list; its ListView is returned so tests can read the rows and,
        // through its context, reach the list activity.
        return (ListView) Screens.next(setting).findViewById(R.id.alarm_list);
    }

    @Test
    public void oneTimeAlarmIsStoredScheduledAtItsMinuteAndListed() throws Exception {
        AlarmSettingActivity setting = newAlarm("typed by mistake");
        // Checks that the clear button empties the field before the real description is typed.
        setting.findViewById(R.id.descriptionClearButton).performClick();
        assertEquals("", setting.descriptionEditText.getText().toString());
        setting.descriptionEditText.setText("Call Tokyo");

        setting.findViewById(R.id.set_alarm_time_button).performClick();
        AlarmTimePickerActivity timePicker = (AlarmTimePickerActivity) Screens.next(setting);
        Screens.assertMenuGoesToMain(timePicker, R.id.action_time_picker_to_main);
        timePicker.timePicker.setCurrentHour(7);
        timePicker.timePicker.setCurrentMinute(30);
        timePicker.findViewById(R.id.set_alarm_time_OK_button).performClick();
        // The picker's OK button starts a new AlarmSettingActivity, so the description typed
        // earlier has to survive these round trips, as checked after the date step.
        setting = (AlarmSettingActivity) Screens.next(timePicker);

        setting.findViewById(R.id.set_alarm_date_button).performClick();
        AlarmDatePickerActivity datePicker = (AlarmDatePickerActivity) Screens.next(setting);
        Screens.assertMenuGoesToMain(datePicker, R.id.action_date_picker_to_main);
        datePicker.datePicker.updateDate(2030, Calendar.MARCH, 14);
        datePicker.findViewById(R.id.set_alarm_date_OK_button).performClick();
        setting = (AlarmSettingActivity) Screens.next(datePicker);
        Screens.assertMenuGoesToMain(setting, R.id.action_alarm_setting_to_main);
        assertEquals("Call Tokyo", setting.descriptionEditText.getText().toString());
        ListView list = save(setting);

        // The calendar uses the default time zone, so the expected trigger is 07:30 local time on
        // 14 March 2030 with zero seconds and milliseconds, compared as epoch milliseconds.
        Date time = new GregorianCalendar(2030, Calendar.MARCH, 14, 7, 30).getTime();
        assertEquals(time.getTime(), alarmManager().peekNextScheduledAlarm().triggerAtTime);
        assertEquals(1, storedAlarms());
        // The expected row is built with the default-locale time and date formats, so it follows
        // the locale the test runs in.
        assertEquals("Description: Call Tokyo\nTime: " + DateFormat.getTimeInstance().format(time)
                + " on " + DateFormat.getDateInstance().format(time) + "\nOne time alarm",
                list.getAdapter().getItem(0));
    }

    @Test
    public void repeatingAlarmRepeatsAtTheChosenFrequency() throws Exception {
        AlarmSettingActivity setting = newAlarm("Stretch");
        setting.findViewById(R.id.repeating_radioButton).performClick();
        Activity frequencies = Screens.next(setting);
        Screens.assertMenuGoesToMain(frequencies, R.id.action_frequency_to_main);
        // tapRow needs a row whose text equals "day" exactly and throws AssertionError if none
        // does.
        Screens.tapRow(frequencies, R.id.alarm_frequency_list, "day");
        setting = (AlarmSettingActivity) Screens.next(frequencies);
        assertEquals("Interval: day", setting.frequencyTextView.getText().toString());
        ListView list = save(setting);

        // 24 × 60 × 60 × 1000 = 86400000 ms, one day.
        assertEquals(86400000L, alarmManager().peekNextScheduledAlarm().interval);
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith("\nRepeating every day"));
    }

    @Test
    public void theSameAlarmSavedTwiceIsRefused() throws Exception {
        AlarmSettingActivity setting = newAlarm("Once");
        save(setting);
        // The same setting screen is saved again with unchanged description and time, which makes
        // it a duplicate of the stored alarm.
        setting.findViewById(R.id.set_alarm_button).performClick();

        assertEquals(setting.getString(R.string.duplicate_alarm),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither the database nor the AlarmManager gains a second entry.
        assertEquals(1, storedAlarms());
        assertEquals(1, alarmManager().getScheduledAlarms().size());
    }

    @Test
    public void tappingAnAlarmDeletesAndCancelsIt() throws Exception {
        ListView list = save(newAlarm("Delete me"));
        Activity alarms = (Activity) list.getContext();
        // The delete menu item only shows a hint toast; the alarm is removed by the row tap that
        // follows.
        shadowOf(alarms).clickMenuItem(R.id.action_delete_alarm);
        assertEquals("To delete, click an alarm in the list", ShadowToast.getTextOfLatestToast());
        Screens.assertMenuGoesToMain(alarms, R.id.action_alarm_to_main);

        Screens.tapRow(alarms, R.id.alarm_list, (String) list.getAdapter().getItem(0));
        assertEquals(0, storedAlarms());
        assertEquals(0, alarmManager().getScheduledAlarms().size());
        // The tap opens a new alarm list, whose adapter must be empty.
        assertEquals(0, ((ListView) Screens.next(alarms).findViewById(R.id.alarm_list)).getAdapter().getCount());
    }

    /** Fires the scheduled alarm's broadcast and lets the service it starts play the sound. */
    private static Intent alarmGoesOff() throws Exception {
        // Sending the PendingIntent is what the AlarmManager does at trigger time; idling the main
        // looper then delivers the broadcast whose receiver starts the service.
        alarmManager().peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        AlarmIntentService alarmService =
                Robolectric.buildService(AlarmIntentService.class, service).create().startCommand(0, 1).get();
        // The load event comes later, on the looper of the thread that set the listener: the main
        // looper lives on, a worker's quits when the service stops.
        assertEquals(Looper.getMainLooper(), ShadowLoadingSoundPool.last.listenerLooper);
        // Until the load event arrives the service must keep running, or the sound would never be
        // played.
        assertFalse(shadowOf(alarmService).isStoppedBySelf());
        // Reports the alarm sound as loaded successfully; the service then plays it and stops
        // itself.
        ShadowLoadingSoundPool.last.notifyResourceLoaded(R.raw.alarmsound, true);
        assertTrue(ShadowLoadingSoundPool.last.wasResourcePlayed(R.raw.alarmsound));
        assertTrue(shadowOf(alarmService).isStoppedBySelf());
        // The intent of the screen the alarm opened, which the caller starts through
        // Screens.start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void alarmGoingOffWithoutALocationShowsTheSystemTime() throws Exception {
        // No last known location is set here, so the alarm opens the system-time screen.
        save(newAlarm("Wake up"));
        Activity systemTime = Screens.start(alarmGoesOff());
        String text = ((TextView) systemTime.findViewById(R.id.systemTimeTextView)).getText().toString();
        assertTrue(text, text.startsWith("System Time:\n"));
        Screens.assertMenuGoesToMain(systemTime, R.id.action_system_time_to_main);
    }

    @Test
    public void alarmGoingOffWithALocationShowsTheLocalTimeThere() throws Exception {
        // The location branch asks the time service for the local time, so it is started first;
        // Screens starts it once per run.
        Screens.startTimeService();
        save(newAlarm("Wake up"));
        // For these coordinates the service's nearest search picks the zone.tab row for
        // Europe/Oslo and names it from the zone's last part and the English name of country code
        // NO.
        Location oslo = new Location(LocationManager.GPS_PROVIDER);
        oslo.setLatitude(59.9);
        oslo.setLongitude(10.75);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, oslo);

        Activity localTime = Screens.start(alarmGoesOff());
        // awaitAnswer polls for up to 20 seconds until the lookup replaces the "Finding" text.
        String text = Screens.awaitAnswer((TextView) localTime.findViewById(R.id.localTimeTextView));
        assertTrue(text, text.startsWith("Oslo, Norway\n"));
    }
}
