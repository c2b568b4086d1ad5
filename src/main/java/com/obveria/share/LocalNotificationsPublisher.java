/*
 * Broadcast receiver that turns a scheduled booking alarm into a system notification. It reads the
 * booking's id, name, start and slot flag from the intent extras, builds a notification that opens
 * the main activity when tapped, makes sure the "activities" channel exists, and posts the
 * notification under the booking id. Every failure is printed and swallowed, so a bad alarm posts
 * nothing rather than crashing the receiver.
 */
package com.obveria.share;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class LocalNotificationsPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            NotificationManager notificationManager;
            NotificationCompat.Builder builder;
            // Stays -1 when the intent has no "activity_id" extra, so such alarms share one
            // notification id.
            int notificationId = -1;
            Intent notificationIntent;
            PendingIntent contentIntent;
            String start;
            String activityName;

            Log.e("ALARM", "Alarm Activity");
            // The booking id serves as both the notification id and the PendingIntent request
            // code, so each booking gets its own notification and tap intent.
            notificationId = intent.getIntExtra("activity_id", -1);
            activityName = intent.getStringExtra("activity_name");
            start = intent.getStringExtra("activity_start");
            // Picks between the slot text and the class text below.
            boolean isSlot = intent.getBooleanExtra("slot", false);
            long when = System.currentTimeMillis();
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Without a NotificationManager nothing is posted.
            if (notificationManager != null) {
                Class<?> mainActivityClass = null;
                try {
                    // The main activity is found by name at runtime; if that class is not present,
                    // ClassNotFoundException is caught below and nothing is posted.
                    mainActivityClass = Class.forName("com.ralleno.skeleton.presentation.activity.MainActivity");
                    notificationIntent = new Intent(context, mainActivityClass);

                    // Needed because a receiver has no activity task of its own to start the
                    // activity in.
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (notificationIntent != null) {
                        // FLAG_IMMUTABLE keeps the tap intent from being changed by whoever sends
                        // it.
                        contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                        // The slot text shows the full start value, while the class text uses only
                        // its first five characters; a start shorter than that throws and is
                        // caught by the outer handler.
                        builder = new NotificationCompat.Builder(context, "activities")
                                .setSmallIcon(R.drawable.ic_notification_circle)
                                .setContentTitle(context.getString(R.string.app_name))
                                .setContentText(isSlot ? context.getString(R.string.notification_slot_booking, activityName, start) :
                                        context.getString(R.string.notification_class_booking, activityName, start.substring(0, 5))).setContentIntent(contentIntent)
                                .setNumber(1)
                                .setColor(AppThemeRepositoryImplKt.getAppColorInt(context))
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setStyle(new NotificationCompat.BigTextStyle())
                                .setWhen(when)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setSound(alarmSound)
                                .setLights(Color.GREEN, 500, 200)
                                .setOngoing(false)
                                .setAutoCancel(true);

                        CharSequence name = context.getString(R.string.app);
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        // The channel id must match the "activities" id given to the builder
                        // above.
                        NotificationChannel mChannel = new NotificationChannel("activities", name, importance);

                        // Creating a channel that already exists does not add a second one, so
                        // this can run on every alarm.
                        notificationManager.createNotificationChannel(mChannel);
                        // A second alarm with the same booking id replaces the earlier
                        // notification instead of adding another.
                        notificationManager.notify(notificationId, builder.build());

                    }

                } catch (ClassNotFoundException e) {
                    // Only a missing main activity class is caught here; other errors reach the
                    // outer catch.
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Covers a missing "activity_start" extra, a short start string and any notification
            // error.
            e.printStackTrace();
        }

    }

}
