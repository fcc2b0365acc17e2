/*
 * Routes a tapped city or state to the next screen based on its label. A label found in the
 * activity's multiZoneStates list opens StateActivity to choose among that state's zones. Any
 * other label opens CityTimeActivity with ACTION_GET_CITY_TIME. Both get the current region and
 * country plus the tapped label under the CITY_OR_STATE key.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityActivity activity;

    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean multiZone = false;
        TextView textView = (TextView) view;
        String text = textView.getText().toString();
        // The match is exact and case-sensitive: the state path is taken only when a list entry
        // equals the label character for character.
        for (String s : activity.multiZoneStates) {
            if (s.equals(text)) {
                // the selected entry is a state with multiple time zones
                multiZone = true;
                Intent intent = new Intent(activity, StateActivity.class);
                intent.putExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE",
                        activity.region);
                intent.putExtra("com.galnemex.worldclock.COUNTRY_EXTRA_MESSAGE",
                        activity.country);
                intent.putExtra(
                        "com.galnemex.worldclock.CITY_OR_STATE_EXTRA_MESSAGE", text);
                activity.startActivity(intent);
            }
        }
        // Reached only when no entry in multiZoneStates equaled the label.
        if (multiZone == false) {
            // the selected entry has a single time zone
            Intent intent = new Intent(activity.getApplicationContext(), CityTimeActivity.class);
            intent.setAction("com.galnemex.worldclock.ACTION_GET_CITY_TIME");
            intent.putExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE",
                    activity.region);
            intent.putExtra("com.galnemex.worldclock.COUNTRY_EXTRA_MESSAGE",
                    activity.country);
            intent.putExtra("com.galnemex.worldclock.CITY_OR_STATE_EXTRA_MESSAGE", text);
            activity.startActivity(intent);
        }
    }
}
