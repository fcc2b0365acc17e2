/*
 * Displays the device's current time and date once, when opened with ACTION_GET_SYSTEM_TIME.
 * SoundLoadCompleteListener sends that action after an alarm sounds if no location is known. The
 * text uses the default locale's formats and does not update afterwards. The menu leads back to
 * MainActivity.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class SystemTimeActivity extends AppCompatActivity {
    TextView textView;
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_time);
        
        ActionBar actionBar = getSupportActionBar();
        // Shows the launcher icon in the action bar, with a custom up arrow.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);
        
        textView = (TextView) findViewById(R.id.systemTimeTextView);
        
        AdView adView = (AdView) findViewById(R.id.systemTimeActivityAdView);
        adView.loadAd(new AdRequest.Builder().build());
        
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            // Any other intent leaves the text view with its layout content.
            if ("com.galnemex.worldclock.ACTION_GET_SYSTEM_TIME".equals(action)) {
                calendar = Calendar.getInstance();
                calendar.set(Calendar.MILLISECOND, 0);
                Date time = calendar.getTime();
                // Builds "System Time:" followed by the time on one line and the date on the next,
                // each in the locale's default style.
                String text = "System Time:\n"
                        + DateFormat.getTimeInstance().format(time)
                        + "\n" + DateFormat.getDateInstance().format(time);
                textView.setText(text);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_system_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back-to-main item starts MainActivity; other items go to the superclass.
        if (id == R.id.action_system_time_to_main) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
