/*
 * Walks the lookup screens from the main screen, through region, country, place and state lists,
 * to the screen that shows a place's time, and checks the name and zone id that the time service's
 * answer carries. Each lookup is answered by the service started in the Before method, and
 * awaitAnswer waits for the background fetch to replace the "Finding" text. The last two tests
 * cover a refused connection, fed straight to TimeFetchTask, and a device without an active
 * network.
 */
package com.galnemex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class TimeLookupTest {

    @Before
    public void startTimeService() throws Exception {
        Screens.startTimeService();
    }

    /**
     * Returns the view's text once the lookup has answered or 20 seconds have passed.
     */
    private static String answer(Activity screen, int textViewId) throws InterruptedException {
        return Screens.awaitAnswer((TextView) screen.findViewById(textViewId));
    }

    /** Main screen -> region list -> the given region's screen. */
    private static Activity region(String region) throws Exception {
        Activity main = Screens.launch();
        main.findViewById(R.id.countrySelectorButton).performClick();
        Activity regions = Screens.next(main);
        // Clicking the menu item only records a started intent, so the region list can still be
        // tapped afterwards.
        Screens.assertMenuGoesToMain(regions, R.id.action_region_to_main);
        Screens.tapRow(regions, R.id.region_list, region);
        return Screens.next(regions);
    }

    @Test
    public void localTimeShowsTheTimeAtTheLastKnownLocation() throws Exception {
        Activity main = Screens.launch();
        // The service names the nearest zone.tab zone by its last part, Buenos_Aires with the
        // underscore turned into a space, plus the English name of its country code AR.
        Location buenosAires = new Location(LocationManager.GPS_PROVIDER);
        buenosAires.setLatitude(-34.6);
        buenosAires.setLongitude(-58.4);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, buenosAires);
        main.findViewById(R.id.localTimeButton).performClick();
        Activity localTime = Screens.next(main);

        String text = answer(localTime, R.id.localTimeTextView);
        assertTrue(text, text.startsWith("Buenos Aires, Argentina\n"));
        assertTrue(text, text.contains("(America/Argentina/Buenos_Aires)"));
        Screens.assertMenuGoesToMain(localTime, R.id.action_local_time_to_main);
    }

    @Test
    public void localTimeWithoutAKnownLocationShowsTheMissingProviderDialog() throws Exception {
        Activity main = Screens.launch();
        main.findViewById(R.id.localTimeButton).performClick();

        // Without a known location the button shows the missing-provider dialog and starts no
        // screen.
        assertEquals(main.getString(R.string.missing_provider_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void arcticGoesStraightToItsRegionTime() throws Exception {
        // Arctic skips the country list; the service's regiontime answer takes the first zone.tab
        // zone under "Arctic/", here Arctic/Longyearbyen.
        Activity regionTime = region("Arctic");
        String text = answer(regionTime, R.id.regionTimeTextView);
        assertTrue(text, text.startsWith("Arctic\n") && text.contains("(Arctic/Longyearbyen)"));
        Screens.assertMenuGoesToMain(regionTime, R.id.action_region_time_to_main);
    }

    @Test
    public void singleZoneCountryShowsItsTimeUnderItsOwnName() throws Exception {
        Activity countries = region("Europe");
        Screens.assertMenuGoesToMain(countries, R.id.action_country_to_main);
        // The service normalizes the name to "aland islands", finds country code AX through
        // iso3166.tab and answers with that country's zone.tab zone, Europe/Mariehamn.
        Screens.tapRow(countries, R.id.country_list, "Åland Islands");
        Activity countryTime = Screens.next(countries);

        String text = answer(countryTime, R.id.countryTimeTextView);
        assertTrue(text, text.startsWith("Åland Islands\n") && text.contains("(Europe/Mariehamn)"));
        Screens.assertMenuGoesToMain(countryTime, R.id.action_country_time_to_main);
    }

    @Test
    public void multiZoneCountryListsItsPlacesAndShowsThePickedOnesTime() throws Exception {
        Activity countries = region("America");
        Screens.tapRow(countries, R.id.country_list, "Kingdom of the Netherlands");
        Activity places = Screens.next(countries);
        Screens.assertMenuGoesToMain(places, R.id.action_city_to_main);
        // The row reads Curaçao, while the answer's name is asserted without the cedilla.
        Screens.tapRow(places, R.id.city_list, "Curaçao");
        Activity cityTime = Screens.next(places);

        String text = answer(cityTime, R.id.cityTimeTextView);
        assertTrue(text, text.startsWith("Curacao, Kingdom of the Netherlands\n"));
        assertTrue(text, text.contains("(America/Curacao)"));
        Screens.assertMenuGoesToMain(cityTime, R.id.action_city_time_to_main);
    }

    @Test
    public void multiZoneStateListsItsCitiesAndShowsThePickedOnesTime() throws Exception {
        Activity countries = region("America");
        Screens.tapRow(countries, R.id.country_list, "United States");
        Activity places = Screens.next(countries);
        // Indiana has its own list of cities, so a third list screen opens before the time screen.
        Screens.tapRow(places, R.id.city_list, "Indiana");
        Activity cities = Screens.next(places);
        Screens.assertMenuGoesToMain(cities, R.id.action_state_to_main);
        // The service tries America/Indiana/Tell_City, built from region, state and city, which
        // zone.tab holds as it stands.
        Screens.tapRow(cities, R.id.state_list, "Tell City");
        Activity stateTime = Screens.next(cities);

        String text = answer(stateTime, R.id.stateTimeTextView);
        assertTrue(text, text.startsWith("Tell City, Indiana, United States\n"));
        assertTrue(text, text.contains("(America/Indiana/Tell_City)"));
        Screens.assertMenuGoesToMain(stateTime, R.id.action_state_time_to_main);
    }

    @Test
    public void aFailedConnectionShowsTheNetworkError() throws Exception {
        // Binding port 0 takes a free port, and closing it leaves nothing listening there, so the
        // fetch's connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        TextView view = new TextView(Screens.launch());
        // get() waits for the background part; idling then runs the step that writes the result
        // text on the main looper.
        new TimeFetchTask(view).execute("http://localhost:" + closed.getLocalPort() + "/tower/localtime").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Network connection problem. Please try again.\n", view.getText().toString());
    }

    @Test
    public void withoutANetworkNoLookupIsMade() throws Exception {
        Activity main = Screens.launch();
        // A null active network makes the country-time screen show the no-network message in place
        // of a lookup.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity countries = region("Asia");
        Screens.tapRow(countries, R.id.country_list, "Japan");
        TextView text = (TextView) Screens.next(countries).findViewById(R.id.countryTimeTextView);
        assertEquals("Network connection is not available now", text.getText().toString());
    }
}
