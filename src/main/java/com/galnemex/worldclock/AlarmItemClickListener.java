/*
 * Handles a tap on a saved alarm in the alarm list: it deletes the row, cancels the scheduled
 * broadcast and reopens the list. The row id comes from the tapped text through the activity's
 * alarmIdsByLabel map. The same id is the PendingIntent request code SaveAlarmListener used when
 * scheduling.
 */
package com.galnemex.worldclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AlarmItemClickListener implements AdapterView.OnItemClickListener {
    final AlarmActivity activity;

    AlarmItemClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        TextView textView = (TextView) view;
        String text = textView.getText().toString();
        String id = activity.alarmIdsByLabel.get(text);
        
        //delete the alarm from db
        try {
            // Errors are swallowed here, so the system alarm is still cancelled even if the row
            // was not deleted.
            activity.database.deleteAlarm(id);
        } 
        catch (SQLException ex){}
    
        //cancel the system alarm
        int alarmId = Integer.parseInt(id);
        
        final Intent launchIntent = new Intent(activity.getApplicationContext(), AlarmReceiver.class);
        launchIntent.putExtra("alarmName", "playAlarm");
        // AlarmManager.cancel matches on request code and an equal intent (same component and
        // action, extras ignored), so this must rebuild the intent exactly as when the alarm was
        // set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), alarmId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        
        //display updated list
        Intent displayIntent = new Intent(activity.getApplicationContext(), AlarmActivity.class);
        // Restarting AlarmActivity rebuilds the list without the deleted row.
        activity.startActivity(displayIntent);
    }
}
