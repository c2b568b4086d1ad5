/*
 * Broadcast receiver that posts a local notification saying no program is available yet, quoting
 * the date passed in the "program_date" extra. Tapping it opens the coach chat with the user's
 * trainer when one exists, and the main screen otherwise. Both activities are resolved by class
 * name at runtime. The channel is created and the notification posted on every broadcast received.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.ralleno.coredata.data.models.Trainer;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.workouts.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class LocalPersonalizedNotificationsPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Looked up fresh on each broadcast; a null trainer selects the main-screen route below.
        Trainer mTrainer = new MyCoachRepositoryImp(context).getMyTrainer();
        String nextProgramDate = intent.getStringExtra("program_date");

        long when = System.currentTimeMillis();
        Uri soundPath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, and in that case nothing is posted.
        if(notificationManager!=null){
            Intent notificationIntent = null;
            try {
                if (mTrainer != null) {
                    // The target activity is resolved by its fully qualified name through
                    // reflection rather than a class literal, and a name that does not resolve
                    // throws ClassNotFoundException, caught below.
                    notificationIntent = new Intent(context, Class.forName("com.obveria.mycoach.presentation.ui.activities.MyCoachChatActivity"));
                    // The chat screen receives the trainer's uid, avatar and name, plus fixed
                    // status and type values.
                    Bundle data = new Bundle();
                    data.putString("uid", mTrainer.getUid());
                    data.putString("avatar", mTrainer.getImage());
                    data.putString("status", "offline");
                    data.putString("name", mTrainer.getName());
                    data.putString("type", "user");
                    notificationIntent.putExtras(data);
                }else {
                    notificationIntent = new Intent(context, Class.forName("com.ralleno.skeleton.presentation.activity.MainActivity"));
                }
                // NEW_TASK is needed because a receiver's context has no activity task to start
                // into; SINGLE_TOP reuses the activity when it is already on top instead of
                // stacking a second copy.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } catch (ClassNotFoundException e) {e.printStackTrace();}

            // The request code matches the notification id used below. FLAG_IMMUTABLE stops
            // whoever fires the intent from changing its extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 923434, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            // BigTextStyle lets the joined two-sentence text expand past one line, and auto-cancel
            // removes the notification once it is tapped.
            final Notification notification = new NotificationCompat.Builder(context, "")
                    .setSmallIcon(com.obveria.share.R.drawable.ic_notification_circle)
                    .setContentTitle(context.getString(com.obveria.share.R.string.app_name))
                    .setContentText(String.format("%s. %s", context.getString(R.string.check_no_available_program_notification, nextProgramDate), context.getString(R.string.check_no_available_personalized_message)))
                    .setContentIntent(contentIntent).setNumber(1).setColor(AppThemeRepositoryImplKt.getAppColorInt(context)).setPriority(Notification.PRIORITY_DEFAULT)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setWhen(when)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setSound(soundPath)
                    .setLights(0xFF00FF00, 500, 200)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .build();

            CharSequence name = context.getString(com.obveria.share.R.string.app);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Re-creating a channel that already exists only updates its name, so repeating this
            // on every broadcast still leaves one channel.
            NotificationChannel mChannel = new NotificationChannel("", name, importance);
            notificationManager.createNotificationChannel(mChannel);

            // A fixed id means a later broadcast replaces the earlier notification instead of
            // adding a second one.
            notificationManager.notify(923434,notification);
        }
    }
}
