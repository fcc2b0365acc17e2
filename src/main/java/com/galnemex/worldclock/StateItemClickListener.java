/*
 * Opens StateTimeActivity for the city tapped in StateActivity's list, forwarding the region,
 * country and state already chosen on that activity together with the city.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class StateItemClickListener implements AdapterView.OnItemClickListener {
    final StateActivity activity;  // Reference to the StateActivity object for performing list item click.

    StateItemClickListener(StateActivity sa) {
        activity = sa;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The cast means each list row must be a TextView; the row's label is sent as the city
        // extra.
        String city = ((TextView) v).getText().toString();

        // Load the state time activity for the city.
        Intent intent = new Intent(activity.getApplicationContext(), StateTimeActivity.class);
        intent.setAction("com.galnemex.worldclock.ACTION_GET_STATE_TIME");
        intent.putExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE", activity.region);
        intent.putExtra("com.galnemex.worldclock.COUNTRY_EXTRA_MESSAGE", activity.country);
        // The state extra comes from the activity's cityOrState field, while the tapped text fills
        // the city extra.
        intent.putExtra("com.galnemex.worldclock.STATE_EXTRA_MESSAGE", activity.cityOrState);
        intent.putExtra("com.galnemex.worldclock.CITY_EXTRA_MESSAGE", city);
        activity.startActivity(intent);
    }
}
