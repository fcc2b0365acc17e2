/*
 * Shows the local time for a coordinate pair given in the launching intent. onCreate sets up the
 * action bar and the ad and reads the longitude and latitude strings and their direction letters
 * from the extras. It builds a query URL and gives it, with the status view, to TimeFetchTask,
 * which fills that view; without a network it shows a message instead. The menu offers a jump back
 * to MainActivity.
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

public class LocalTimeActivity extends AppCompatActivity {
    TextView statusView;
    /**
     * Directions travel separately from the numbers; all four values go into the query exactly as
     * received.
     */
    private String longitude, longitudeDirection, latitude, latitudeDirection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_time);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);
        statusView = (TextView) findViewById(R.id.localTimeTextView);

        AdView adView = (AdView) findViewById(R.id.localTimeActivityAdView);
        adView.loadAd(new AdRequest.Builder().build());

        Intent intent = getIntent();

        // Only the local-time action starts a lookup; other launches leave the text view as laid
        // out.
        if (intent != null && "com.galnemex.worldclock.ACTION_GET_LOCAL_TIME".equals(intent.getAction())) {
            longitude = intent.getStringExtra("lon");
            longitudeDirection = intent.getStringExtra("ew");
            latitude = intent.getStringExtra("lat");
            latitudeDirection = intent.getStringExtra("ns");
            statusView.setText("Finding local time ...\n");
            // For example lon "0.13", ew "w", lat "51.5", ns "n" give
            // "...localtime?wb=4&lon=0.13&ew=w&lat=51.5&ns=n".
            String myurl = "http://www.timeservice.example:8080/tower/localtime?wb=4"
                    + "&lon=" + longitude
                    + "&ew=" + longitudeDirection
                    + "&lat=" + latitude
                    + "&ns=" + latitudeDirection;

            ConnectivityManager connMgr = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // No network means no task is started, so the message set here stays on screen.
            if (networkInfo != null && networkInfo.isConnected()) {
                new TimeFetchTask(statusView).execute(myurl);
            }
            else statusView.setText("Network connection is not available now");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_local_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_local_time_to_main) {
            // Returns to the main screen by starting MainActivity with a plain intent.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
