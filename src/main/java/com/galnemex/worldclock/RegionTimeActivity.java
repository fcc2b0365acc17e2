/*
 * Shows the current time of a region named in the launching intent. onCreate displays the plain
 * name, URL-encodes it into a query and, if a network is up, runs TimeFetchTask, which writes its
 * result into statusView. Without a network, or if encoding fails, a message is shown instead.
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

public class RegionTimeActivity extends AppCompatActivity {
    private String region;
    TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_time);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);
        statusView = (TextView) findViewById(R.id.regionTimeTextView);

        AdView adView = (AdView) findViewById(R.id.regionTimeActivityAdView);
        adView.loadAd(new AdRequest.Builder().build());

        Intent intent = getIntent();
        if (intent != null && "com.galnemex.worldclock.ACTION_GET_REGION_TIME".equals(intent.getAction())) {
            // The plain name is shown first; the field is then replaced by its encoded form.
            region = intent.getStringExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE");
            statusView.setText("Finding time of " + region + " ...");
            try {
                // For example "North America" becomes "North+America".
                region = URLEncoder.encode(region, "UTF-8");
                String myurl = "http://www.timeservice.example:8080/tower/regiontime?wb=4"
                        + "&region=" + region;
                ConnectivityManager connMgr = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // No network means no task is started and the message stays on screen.
                if (networkInfo != null && networkInfo.isConnected()) {
                    new TimeFetchTask(statusView).execute(myurl);
                }
                else statusView.setText("Network connection is not available now");
            } catch (UnsupportedEncodingException e) {
                statusView.setText("URL encoding problem. Please try again.");
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_region_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returns to the main screen by starting MainActivity.
        if (id == R.id.action_region_time_to_main) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
