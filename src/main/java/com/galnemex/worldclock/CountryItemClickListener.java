/*
 * Routes a tapped country by its label. A label found in multiZoneCountries opens CityActivity to
 * pick a city in that country. Any other label opens CountryTimeActivity with
 * ACTION_GET_COUNTRY_TIME. Both screens get the current region, and the tapped label is sent as
 * the country.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final CountryActivity activity;

    CountryItemClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean multiZone = false;
        TextView textView = (TextView) view;
        String text = textView.getText().toString();
        // Compared with equals, so the label must match a list entry exactly, including case.
        for (String s : activity.multiZoneCountries) {
            if (s.equals(text)) {
                // the selected country has multiple time zones
                multiZone = true;
                Intent intent = new Intent(activity, CityActivity.class);
                intent.putExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE",
                        activity.region);
                intent.putExtra("com.galnemex.worldclock.COUNTRY_EXTRA_MESSAGE", text);
                activity.startActivity(intent);
            }
        }
        // Single-zone case: no entry matched, so the country's time can be shown directly.
        if (multiZone == false) {
            // the selected country has a single time zone
            Intent intent = new Intent(activity.getApplicationContext(), CountryTimeActivity.class);
            intent.setAction("com.galnemex.worldclock.ACTION_GET_COUNTRY_TIME");
            intent.putExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE",
                    activity.region);
            intent.putExtra("com.galnemex.worldclock.COUNTRY_EXTRA_MESSAGE", text);
            activity.startActivity(intent);
        }
    }
}
