/*
 * Looks up the current time of a chosen country from a remote time service and shows it in one
 * text view. It acts only on the ACTION_GET_COUNTRY_TIME action. It reads the region and country
 * extras, shows a progress message, and swaps two accented country names for plain spellings. It
 * then URL-encodes both names, builds a query URL and, if a network is connected, passes the URL
 * to a TimeFetchTask built with the text view. The banner ad loads whatever the action is.
 */
package com.galnemex.worldclock;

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

public class CountryTimeActivity extends AppCompatActivity {

    /**
     * This single view shows the progress message and the network or encoding messages, and it is
     * handed to the task.
     */
    TextView countryTimeTextView;

    private String region;
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_time);

        // Get a action bar and enable the back button
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled( true );
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);

        countryTimeTextView = (TextView) findViewById(R.id.countryTimeTextView);

        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView) this.findViewById(R.id.countryTimeActivityAdView);
        adView.loadAd(new AdRequest.Builder().build());

        Intent intent = getIntent();
        String timeURLString = null;
        // Putting the constant first lets a null action fail the test instead of throwing.
        if (intent != null && "com.galnemex.worldclock.ACTION_GET_COUNTRY_TIME".equals(intent.getAction())) {
            region = intent.getStringExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE");
            country = intent.getStringExtra("com.galnemex.worldclock.COUNTRY_EXTRA_MESSAGE");

            // The message shows the country as received, before any replacement or encoding.
            countryTimeTextView.setText("Finding time of " + country + " ...");

            // Names are sent to the server without diacritical marks
            if( country.equals("São Tomé and Príncipe") )
                country = "Sao Tome and Principe";
            else if( country.equals("Åland Islands") )
                country = "Aland Islands";

            // Only the two exact spellings above are replaced, and other accented names are
            // percent-encoded unchanged, e.g. "é" becomes "%C3%A9".
            try {
                region = URLEncoder.encode(region, "UTF-8");
                // Spaces become "+", so "Sao Tome and Principe" is sent as Sao+Tome+and+Principe,
                // while a plain region such as "Africa" stays the same.
                country = URLEncoder.encode(country, "UTF-8");

                timeURLString = "http://www.timeservice.example:8080/tower/countrytime?wb=4&region=" +
                        region + "&country=" + country;

                // getActiveNetworkInfo returns null when there is no default network, so null is
                // checked before isConnected.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // A new task is created for each lookup and receives the view it is given.
                    new TimeFetchTask(countryTimeTextView).execute(timeURLString);
                } else {
                    countryTimeTextView.setText("Network connection is not available now");
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so in practice this message
                // does not appear.
                countryTimeTextView.setText("URL encoding problem. Please try again.");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_country_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection in action bar
        boolean retVal;

        switch (item.getItemId()) {
            case R.id.action_country_time_to_main:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }
}
