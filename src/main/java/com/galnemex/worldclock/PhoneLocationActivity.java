/*
 * Screen where a phone number is typed in: a clear button and a submit button, each given a
 * listener that holds this activity, plus an ad and a menu item back to the main screen. The edit
 * box, number and button fields are package-private, so other classes in the package can reach
 * them.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PhoneLocationActivity extends AppCompatActivity {

    TextView statusView;
    EditText phoneNumberEdit;
    String phoneNumber;
    Button resetButton, submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_location);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);

        statusView = (TextView) findViewById(R.id.phoneLocationTextView);
        phoneNumberEdit = (EditText) findViewById(R.id.phoneNumEditText);

        resetButton = (Button) findViewById(R.id.phoneNumResetButton);
        // Each listener is built with this activity, the only link it gets to the screen's views.
        resetButton.setOnClickListener(new PhoneClearClickListener(this));

        submitButton = (Button) findViewById(R.id.phoneNumSubmitButton);
        submitButton.setOnClickListener(new PhoneSubmitClickListener(this));

        AdView adView = (AdView) findViewById(R.id.phoneLocationActivityAdView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_phone_location, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only this menu id is handled here; others fall through to the default handling.
        if (id == R.id.action_phone_location_time_to_main) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
