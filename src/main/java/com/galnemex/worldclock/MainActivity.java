/*
 * Main screen: wires four buttons to listeners that each receive this activity, loads an ad,
 * starts GPS location updates and reads the call-destination flag. findLastKnownLocation scans the
 * enabled providers and stores the first known position as absolute longitude and latitude plus
 * direction letters in package-private fields. The options menu shows an enable or disable dialog
 * chosen by callDestinationEnabled, which onCreate and onStart both refresh from the stored flag.
 * Location updates are registered at most once per instance and removed in onDestroy.
 */
package com.galnemex.worldclock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Non-negative once set by findLastKnownLocation; the sign moves into the direction strings.
     */
    double longitude, latitude;
    String longitudeDirection, latitudeDirection;
    /**
     * True only after a scan that found a provider with a last known location.
     */
    boolean providerFound;
    SharedPreferences sp;
    boolean callDestinationEnabled;

    private void startLocationUpdates() {
        // The listener receives this activity; the same listener object is later passed to
        // removeUpdates.
        locationListener = new LocationUpdateListener(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS only, with at least 60000 ms and 185000 m between updates.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 185000, locationListener);
    }

    final void findLastKnownLocation() {
        Location location;
        List<String> providers;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // true limits the list to enabled providers; they are tried in the order returned.
        providers = locationManager.getProviders(true);
        providerFound = false;
        for (String locationProvider : providers) {
            location = locationManager.getLastKnownLocation(locationProvider);
            if (location == null)
                continue;
            longitudeDirection = "";
            longitude = location.getLongitude();
            // For example -73.98 becomes 73.98 with "w"; exactly 0 counts as "e", and latitude
            // follows the same rule with "n" and "s".
            if (longitude >= 0) longitudeDirection = "e";
            else if (longitude < 0) {
                longitude = longitude * -1;
                longitudeDirection = "w";
            }

            latitudeDirection = "";
            latitude = location.getLatitude();
            if (latitude >= 0) latitudeDirection = "n";
            else if (latitude < 0) {
                latitude = latitude * -1;
                latitudeDirection = "s";
            }
            providerFound = true;
            // The first provider with a location wins; later providers are not consulted.
            break;
        }
        // With no location the fields keep their previous values and only an OK dialog is shown.
        if (!providerFound) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(R.string.missing_provider_message);
            ad.setPositiveButton(R.string.OK, null);
            ad.create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);

        Button b = (Button) findViewById(R.id.localTimeButton);
        b.setOnClickListener(new LocalTimeClickListener(this));

        b = (Button) findViewById(R.id.countrySelectorButton);
        b.setOnClickListener(new RegionClickListener(this));

        b = (Button) findViewById(R.id.alarmButton);
        b.setOnClickListener(new AlarmClickListener(this));

        b = (Button) findViewById(R.id.phoneLocationButton);
        b.setOnClickListener(new PhoneLocationClickListener(this));

        AdView adView = (AdView) findViewById(R.id.mainActivityAdView);
        adView.loadAd(new AdRequest.Builder().build());

        // onStart runs right after onCreate, and this check keeps the two calls from registering a
        // second listener.
        if (locationListener == null) startLocationUpdates();

        sp = getSharedPreferences("com.galnemex.worldclock.CALL_DESTINATION", MODE_PRIVATE);
        callDestinationEnabled = sp.getBoolean("com.galnemex.worldclock.CALL_DESTINATION_FLAG", false);

        // While this activity is in front, the volume keys change the alarm stream.
        this.setVolumeControlStream(AudioManager.STREAM_ALARM);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_call_destination_time) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            // Button roles swap between the two states: when enabled, the positive button disables
            // through CallDestinationResetListener; when disabled, the negative button enables
            // through CallDestinationClickListener.
            if (callDestinationEnabled) {
                ad.setMessage(R.string.enabled_call_destination_time);
                ad.setNegativeButton(R.string.keep_enabled, null);
                ad.setPositiveButton(R.string.make_disable, new CallDestinationResetListener(this));
                ad.create().show();
            } else {
                ad.setMessage(R.string.disabled_call_destination_time);
                ad.setPositiveButton(R.string.keep_disabled, null);
                ad.setNegativeButton(R.string.make_enable, new CallDestinationClickListener(this));
                ad.create().show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (locationListener == null) startLocationUpdates();
        // Re-reading here picks up a flag changed while the activity was stopped, so the next
        // dialog matches the stored value.
        sp = getSharedPreferences("com.galnemex.worldclock.CALL_DESTINATION", MODE_PRIVATE);
        callDestinationEnabled = sp.getBoolean("com.galnemex.worldclock.CALL_DESTINATION_FLAG", false);
    }

    @Override
    protected void onDestroy() {
        // locationManager and locationListener were set by startLocationUpdates during onCreate.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }
}
