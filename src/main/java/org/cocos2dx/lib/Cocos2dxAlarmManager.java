/*
 * Schedules and cancels delayed local notifications. alarmNotify reads a JSON description, packs
 * its fields into an Intent for the Cocos2dxNotification receiver, and sets a wake-up alarm that
 * broadcasts it after the delay. cancelNotify drops both the pending alarm and any notification
 * already shown for a key. Both go through broadcast with the key as request code, so their
 * PendingIntents match.
 */
package org.cocos2dx.lib;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxAlarmManager {

    /**
     * Needs integer key and delay (seconds) and string title, content and packageName; a missing
     * field throws JSONException before any alarm is set.
     */
    public static void alarmNotify(Context context, String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        int key = j.getInt("key");
        Intent intent = new Intent(context, Cocos2dxNotification.class)
                .putExtra("title", j.getString("title"))
                .putExtra("content", j.getString("content"))
                .putExtra("key", key)
                .putExtra("packageName", j.getString("packageName"));
        // The long factor keeps large delays from overflowing int; delay 60 fires 60000 ms after
        // now.
        long at = System.currentTimeMillis() + j.getInt("delay") * 1000L;
        alarms(context).set(AlarmManager.RTC_WAKEUP, at, broadcast(context, key, intent));
    }

    public static void cancelNotify(Context context, int key) {
        // A bare Intent still matches, since PendingIntent matching ignores extras.
        alarms(context).cancel(broadcast(context, key, new Intent(context, Cocos2dxNotification.class)));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(key);
    }

    private static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent broadcast(Context context, int key, Intent intent) {
        return PendingIntent.getBroadcast(context, key, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
