package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final RegionActivity activity;  // Reference to the RegionActivity object for performing list item click.

    RegionItemClickListener(RegionActivity ra) {
        activity = ra;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Assumes each row view is a TextView; any other row view throws ClassCastException.
        String region = ((TextView) v).getText().toString();

        // Matched on the exact displayed text, so renaming this list entry disables the shortcut.
        boolean arctic = region.equals("Arctic");
        if (arctic) {  // The Arctic has no countries, so go straight to its time.
            // Load the region time activity.
            Intent intent = new Intent(activity.getApplicationContext(), RegionTimeActivity.class);
            intent.setAction("com.galnemex.worldclock.ACTION_GET_REGION_TIME");
            intent.putExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE", region);
            activity.startActivity(intent);
        } else {
            // Load countries activity for the region.
            Intent intent = new Intent(activity, CountryActivity.class);
            // Only the region is passed on, and unlike the Arctic path no action is set.
            intent.putExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE", region);
            activity.startActivity(intent);
        }
    }
}
