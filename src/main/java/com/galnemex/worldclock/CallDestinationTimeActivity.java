/*
 * Lists times supplied by the launching intent for a called phone number. It acts only when the
 * intent's action is ACTION_GET_CALLED_PHONE_LOCATION_TIME. In that case it shows the phone number
 * unless the number is "none", binds the TIME_ARRAY string list to a list view with one row per
 * entry, and loads a banner ad. Any other action, or no intent at all, leaves the layout as
 * inflated and loads no ad.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CallDestinationTimeActivity extends AppCompatActivity {

    private ListView timeListView;

    String phoneNumber;
    TextView phoneNumberTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_destination_time);
        // Get a action bar and enable the back button
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled( true );
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);
        phoneNumberTextView = (TextView) findViewById(R.id.callDeatinationPhoneNumberTextView);
        Intent intent = getIntent();
        // Putting the constant first lets an intent with a null action fail the test instead of
        // throwing.
        if( intent != null &&  "com.galnemex.worldclock.ACTION_GET_CALLED_PHONE_LOCATION_TIME".equals(intent.getAction())) {
            phoneNumber = intent.getStringExtra("com.galnemex.worldclock.PHONE_NUMBER_EXTRA_MESSAGE");

            // "none" means there is no number to show, so the label keeps its layout text.
            if( !phoneNumber.equals("none") )
                phoneNumberTextView.setText(phoneNumber);

            ArrayList<String> timeList = intent.getStringArrayListExtra("com.galnemex.worldclock.TIME_ARRAY");

            // ArrayAdapter writes each string into the list_call_destination row, and with no
            // field id given that layout must be a TextView.
            ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this, R.layout.list_call_destination, timeList);
            timeListView = (ListView) findViewById(R.id.callDestinationTimeList);
            timeListView.setAdapter(timeAdapter);

            // Look up the AdView as a resource and load a request.
            AdView adView = (AdView) this.findViewById(R.id.callDestinationTimeActivityAdView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_call_destination_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection in action bar
        boolean retVal;

        switch (item.getItemId()) {
            case R.id.action_call_destination_time_to_main:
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
