/*
 * Posts the workout reminder notification each time its broadcast arrives, using the app's title
 * and text strings.
 */
package net.selrato.hiit_high_intensity_workouts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the daily alarm that MainActivity.setReminder schedules and posts the workout reminder,
 * whose tap opens MainActivity.
 */
public class ReminderReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every firing instead
    // of making a new one each time.
    PendingIntent open = PendingIntent.getActivity(context, 0,
        new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    Notification notification = new Notification.Builder(context)
        .setSmallIcon(android.R.drawable.ic_popup_reminder)
        .setContentTitle(context.getString(R.string.reminder_title))
        .setContentText(context.getString(R.string.reminder_text))
        .setContentIntent(open)
        .setAutoCancel(true)
        .build();
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // The fixed id 100 makes a new reminder replace one still showing rather than stack beside it.
    manager.notify(100, notification);
  }
}
