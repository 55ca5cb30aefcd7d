/*
 * Receives the alarm broadcast from Cocos2dxAlarmManager and posts a notification from the
 * intent's title, content and key extras, whose tap launches the activity class named by the
 * packageName extra. The key is both notification id and request code of the tap PendingIntent, so
 * each key keeps its own notification and cancelNotify can remove it by key.
 */
package org.cocos2dx.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Cocos2dxNotification extends BroadcastReceiver {
    public static int currentKey;

    private static final String CHANNEL = "notify";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating an existing channel again changes nothing but its name, so doing it per
        // broadcast just ensures it exists before notify.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        // A missing key extra falls back to 0.
        int key = intent.getIntExtra("key", 0);
        Intent open = new Intent().setClassName(context, intent.getStringExtra("packageName"));
        nm.notify(key, new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setContentIntent(PendingIntent.getActivity(context, key, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }
}
