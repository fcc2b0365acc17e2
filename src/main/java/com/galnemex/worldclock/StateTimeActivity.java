/*
 * Shows the current time for a state within a country by asking a remote time service. On creation
 * it reads region, country, state and city from an intent carrying ACTION_GET_STATE_TIME. It
 * URL-encodes them into a query string, and when a network is connected it starts TimeFetchTask
 * with that URL and the text view. Any other intent leaves the screen with no request made. The
 * menu leads back to MainActivity.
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

public class StateTimeActivity extends AppCompatActivity {
    /**
     * The next four fields hold the intent values and are replaced by their URL-encoded forms
     * before the request.
     */
    private String region;
    private String country;
    private String state;
    private String city;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_time);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);

        textView = (TextView) findViewById(R.id.stateTimeTextView);
        
        AdView adView = (AdView) findViewById(R.id.stateTimeActivityAdView);
        adView.loadAd(new AdRequest.Builder().build());

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if ("com.galnemex.worldclock.ACTION_GET_STATE_TIME".equals(action)) {
                region = intent
                        .getStringExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE");
                country = intent
                        .getStringExtra("com.galnemex.worldclock.COUNTRY_EXTRA_MESSAGE");
                state = intent
                        .getStringExtra("com.galnemex.worldclock.STATE_EXTRA_MESSAGE");
                city = intent
                        .getStringExtra("com.galnemex.worldclock.CITY_EXTRA_MESSAGE");

                // Shows the raw state name, before the field is overwritten with its encoded form.
                textView.setText("Finding time of " + state + " ...");
                try {
                    // Encoding keeps spaces and symbols valid in the query: "New South Wales"
                    // becomes "New+South+Wales".
                    region = URLEncoder.encode(region, "UTF-8");
                    country = URLEncoder.encode(country, "UTF-8");
                    state = URLEncoder.encode(state, "UTF-8");
                    city = URLEncoder.encode(city, "UTF-8");

                    String urlstr = "http://www.timeservice.example:8080/tower/statetime?wb=4&region="
                            + region
                            + "&country="
                            + country
                            + "&state="
                            + state
                            + "&city=" + city;
                    
                    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNet = cm.getActiveNetworkInfo();
                    // When there is no active network, or it is not connected, the screen reports
                    // this instead of starting the task.
                    if (activeNet == null || !activeNet.isConnected()) {
                        textView.setText("Network connection is not available now");
                    }
                    else {
                        // Gives the text view to TimeFetchTask and starts it with the built URL.
                        new TimeFetchTask(textView).execute(urlstr);
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, but the checked
                    // exception still has to be caught.
                    textView.setText("URL encoding problem. Please try again.");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_state_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the back-to-main item is handled here; other items go to the superclass.
        if (id == R.id.action_state_time_to_main) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
