package com.galnemex.worldclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The outgoing call receiver is launched by the system for each call the user dials, and hands the
// dialled number to DestinationNumberService, which shows the time at the call's destination.
public class OutgoingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, DestinationNumberService.class);
        serviceIntent.setAction("com.galnemex.worldclock.ACTION_GET_PHONE_LOCATION_TIME");
        serviceIntent.putExtra("com.galnemex.worldclock.PHONE_NUMBER_EXTRA_MESSAGE",
                intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        context.startService(serviceIntent);
    }
}
