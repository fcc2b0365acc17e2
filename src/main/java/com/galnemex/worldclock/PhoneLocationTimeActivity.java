/*
 * Finds the location and current time for a phone number passed in the launching intent. onCreate
 * shows the number as given, URL-encodes it into a query and, if a network is up, runs
 * TimeFetchTask, which writes its result into statusView. Otherwise, or if encoding fails, a retry
 * message is shown. It reacts only to the phone-location-time action, the same action string
 * DestinationNumberService checks.
 */
package com.galnemex.worldclock;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PhoneLocationTimeActivity extends AppCompatActivity {
    TextView statusView;
    String phoneNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_location_time);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);

        statusView = (TextView) findViewById(R.id.phoneLocationTimeTextView);

        AdView adView = (AdView) findViewById(R.id.phoneLocationTimeActivityAdView);
        adView.loadAd(new AdRequest.Builder().build());

        Intent intent = getIntent();

        if (intent != null && "com.galnemex.worldclock.ACTION_GET_PHONE_LOCATION_TIME".equals(intent.getAction())) {
            // In this activity the extra holds the number itself; it is shown before encoding, so
            // the user sees it as passed in.
            phoneNumber = intent.getStringExtra("com.galnemex.worldclock.PHONE_NUMBER_EXTRA_MESSAGE");
            statusView.setText("The telephone number: " + phoneNumber +"\n"
                            + "Finding its location ..."
            );

            try {
                // The field is overwritten with its encoded form, e.g. "+1 555" becomes
                // "%2B1+555".
                phoneNumber = URLEncoder.encode(phoneNumber, "UTF-8");
                String myurl = "http://www.timeservice.example:8080/tower/telephonelocationtime?wb=4"
                        + "&phonenum=" + phoneNumber;
                ConnectivityManager connMgr = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

                // Connectivity is checked once per launch; there is no automatic retry.
                if (networkInfo != null && networkInfo.isConnected()) {
                    new TimeFetchTask(statusView).execute(myurl);
                } else {
                    statusView.setText("Network connection is not available now. Please try again.");
                }
            } catch (UnsupportedEncodingException e) {
                statusView.setText("Phone number encoding problem. Please try again.");
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_phone_location_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returns to the main screen by starting MainActivity.
        if (id == R.id.action_phone_location_time_to_main) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
