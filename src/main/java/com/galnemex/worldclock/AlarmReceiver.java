package com.galnemex.worldclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The alarm receiver is a broadcast receiver that is directly launched by the system when an
// alarm goes off.
public class AlarmReceiver extends BroadcastReceiver {
    final String alarmAction = "playAlarm";

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only intents whose "alarmName" extra equals "playAlarm" start the service. A missing
        // extra is null and fails the check. The service intent carries no extras.
        if (intent != null && alarmAction.equals(intent.getStringExtra("alarmName"))) {
            context.startService(new Intent(context, AlarmIntentService.class));
        }
    }
}
