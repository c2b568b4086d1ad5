/*
 * Runs one intermittent fast at a time, keeping its type, start and end instants in a private
 * SharedPreferences file that every method reads through. startFasting and setFastingType write
 * the window and arm an exact wall-clock alarm to NotificationReceiver for the end. The ongoing
 * notification (id 12345) is posted when a fast starts, and launchEndFastingNotification replaces
 * it with a completion notice (id 1234). isFastingComplete and isFastingConfigured derive state
 * only from the stored millis, where -1 means unset. Cancelling or finishing wipes the whole file,
 * so the fasting type falls back to 12/12.
 */
package com.obveria.nutrition.domain.model

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager

import com.obveria.nutrition.R
import com.obveria.nutrition.framework.IntermittentFastingWork
import com.obveria.nutrition.framework.NotificationReceiver
import com.obveria.nutrition.presentation.ui.activity.IntermittentFastingActivity

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

class CurrentIntermittentFastingManager(private val context: Context) {

    companion object {

        const val INCREMENT_GLUCOSE_FASE:Int = 1
        const val DECREMENT_GLUCOSE_FASE:Int = 2
        const val ESTABILIZATION_FASE:Int = 3
        const val BURNING_FATS_FASE:Int = 4
        const val CETOSIS_FASE:Int = 5
        const val AUTOFAGIA_FASE:Int = 6

        /**
         * These strings are both the values stored under fasting_type and the keys that choose the
         * fast length: 12, 14 or 16 hours.
         */
        const val TWELVE_TWELVE_FASTING_TYPE_STRING = "12/12"
        const val FOURTEEN_TEN_FASTING_TYPE_STRING = "14/10"
        const val SIXTEEN_EIGHT_FASTING_TYPE_STRING = "16/8"
    }

    /**
     * Keys are start_date_time_in_millis, end_date_time_in_millis and fasting_type; the millis
     * getters return -1 when a key is absent.
     */
    private val sp = context.getSharedPreferences("intermittent_fasting", Context.MODE_PRIVATE)

    private fun getStartDateTimeInMillis():Long {
        return  sp.getLong("start_date_time_in_millis",-1)
    }

    private fun setStartDateTimeInMillis(startDateTimeInMillis:Long) {
        sp.edit().putLong("start_date_time_in_millis", startDateTimeInMillis).commit()
    }

    private fun getEndDateTimeInMillis():Long {
        return  sp.getLong("end_date_time_in_millis", -1)
    }

    private fun setEndDateTimeInMillis(endDateTimeInMillis:Long) {
        sp.edit().putLong("end_date_time_in_millis", endDateTimeInMillis).commit()
    }

    /**
     * Returns 12/12 when nothing is stored, including right after clear().
     */
    fun getFastingType():String {
        return  sp.getString("fasting_type",Companion.TWELVE_TWELVE_FASTING_TYPE_STRING) ?: Companion.TWELVE_TWELVE_FASTING_TYPE_STRING
    }

    /**
     * Changing the type clears the start and end, stores the new type and calls startFasting. That
     * call re-enters here with the same type, which is a no-op, and then finds nothing configured,
     * so a new fast begins at once. Passing the current type does nothing.
     */
    fun setFastingType(fastingType:String) {
        if (getFastingType() != fastingType) {
            sp.edit().clear().commit()
            sp.edit().putString("fasting_type", fastingType).commit()
            startFasting()
        }
    }

    /**
     * When the type changes, setFastingType has already started the new fast, so the configured
     * branch finds it still running and does nothing. With the same type, a finished fast is only
     * cleared here and no new one is started in this call. A running one is left alone.
     */
    fun startFasting(fastingType:String = getFastingType()){
        setFastingType(fastingType)
        if (isFastingConfigured()) {
            if (isFastingComplete()) {
                endFastingIfNeeded()
            }
        } else {
            println("Debug: NOT ACTIVE, init fasting")
            notifyFastingServiceIsRunning()
            val initDateTime = Calendar.getInstance()
            setStartDateTimeInMillis(initDateTime.timeInMillis)
            // Example: 16/8 started at 20:00 gives an end of 12:00 the next day. An unmatched type
            // adds nothing, so end equals start.
            when (fastingType) {
                Companion.TWELVE_TWELVE_FASTING_TYPE_STRING -> initDateTime.add(Calendar.HOUR, 12)
                Companion.FOURTEEN_TEN_FASTING_TYPE_STRING -> initDateTime.add(Calendar.HOUR, 14)
                Companion.SIXTEEN_EIGHT_FASTING_TYPE_STRING -> initDateTime.add(Calendar.HOUR, 16)
            }
            setEndDateTimeInMillis(initDateTime.timeInMillis)
            scheduleFastingEndNotification(getEndDateTimeInMillis())
        }
    }

    fun endFastingIfNeeded(){
        if (isFastingComplete()) {
            cancelIntermittenFasting()
        }
    }

    /**
     * Stops the background work via the extension from IntermittentFastingWork, then erases all
     * stored keys, the type included.
     */
    fun cancelIntermittenFasting() {
        IntermittentFastingWork.run { WorkManager.getInstance(context).cancelIntermittentFastingWork() }
        clear()
    }

    /**
     * Re-arms the end alarm from the stored end time when a fast is in progress, without touching
     * start or end.
     */
    fun scheduleFastingEndIfNeeded() {
        if (!isFastingComplete() && isFastingConfigured()) {
            scheduleFastingEndNotification(getEndDateTimeInMillis())
        }
    }

    private fun scheduleFastingEndNotification(endTimeInMillis: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From Android 12, exact alarms need the user's grant. Without it the settings screen is
        // opened instead and no alarm is set, so a later call has to schedule it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                val alarmIntent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                context.startActivity(alarmIntent)
            } else {
                // Programar la alarma si se cuenta con el permiso
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, endTimeInMillis, getEndFastingPendingIntent())
            }
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, endTimeInMillis, getEndFastingPendingIntent())
        }
    }

    private fun getEndFastingPendingIntent(): PendingIntent {
        val intent = Intent(context, NotificationReceiver::class.java)

        val END_FASTING_REQUEST_CODE = 333
        val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        // A fixed request code and FLAG_UPDATE_CURRENT give every call an equal PendingIntent, so
        // AlarmManager replaces the earlier end alarm rather than adding a second one.
        return PendingIntent.getBroadcast(context, END_FASTING_REQUEST_CODE, intent, pendingIntentFlags)
    }

    /**
     * Does nothing without POST_NOTIFICATIONS. Creating the channel again is harmless because the
     * system keeps one channel per id.
     */
    fun launchEndFastingNotification() {
        if (ActivityCompat.checkSelfPermission(context, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            val channelId = context.getString(R.string.intermittent_fasting_notification_channel_id)
            val channel = NotificationChannel(channelId, context.getString(R.string.intermittent_fasting_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(com.obveria.share.R.drawable.logo1)
                .setContentTitle(context.getString(R.string.intermittent_fasting_notification_title))
                .setContentText(context.getString(R.string.intermittent_fasting_notification_content))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            runCatching {
                notificationManagerCompat.notify(1234, builder.build())
                // Removes the ongoing fast notification that notifyFastingServiceIsRunning posted
                // with id 12345.
                notificationManagerCompat.cancel(12345)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun notifyFastingServiceIsRunning() {
        if (ActivityCompat.checkSelfPermission(context, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            val notificationManager = NotificationManagerCompat.from(context)
            runCatching {
                notificationManager.notify(12345 ,getIntermittentFastingNotification())
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Builds a silent notification on the same channel that opens IntermittentFastingActivity when
     * tapped. It creates the channel itself so it can be used before any other notification.
     */
    fun getIntermittentFastingNotification():Notification {
        val channelId = context.getString(R.string.intermittent_fasting_notification_channel_id)
        val channel = NotificationChannel(channelId, context.getString(R.string.intermittent_fasting_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        val intent = Intent(context, IntermittentFastingActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(com.obveria.share.R.drawable.logo1)
            .setContentTitle(context.getString(R.string.intermitten_fasting_notificaion_name))
            .setContentText(context.getString(R.string.intermitten_fasting_notificaion_content))
            .setContentIntent(pendingIntent)
            .setSilent(true)
            .build()
    }

    /**
     * Uses apply, unlike the setters' commit, so the file is written asynchronously, though later
     * reads here already see it empty.
     */
    private fun clear() {
        sp.edit()
            .clear()
            .apply()
    }

    /**
     * Gives an empty string when no start is stored (-1) or formatting throws; getEndDateTime
     * below follows the same rule.
     */
    fun getStartDateTime():String {
        return kotlin.runCatching {
            if(getStartDateTimeInMillis() > 0.toLong()){
                formatDate(getStartDateTimeInMillis().toLocalDateTime())
            } else {
                ""
            }
        }.getOrElse {
            ""
        }
    }

    fun getEndDateTime():String {
        return kotlin.runCatching {
            if(getEndDateTimeInMillis() > 0.toLong()){
                formatDate(getEndDateTimeInMillis().toLocalDateTime())
            } else {
                ""
            }
        }.getOrElse {
            ""
        }
    }

    /**
     * Length of the fast for the countdown, computed in Long: for 16/8, 1000 * 60 * 60 * 16 =
     * 57,600,000 ms. Unknown types give 0.
     */
    fun getCountDownLimitInMillis():Long {
        return when (getFastingType()) {
            TWELVE_TWELVE_FASTING_TYPE_STRING -> 1000.toLong() * 60 * 60 * 12
            FOURTEEN_TEN_FASTING_TYPE_STRING -> 1000.toLong() * 60 * 60 * 14
            SIXTEEN_EIGHT_FASTING_TYPE_STRING -> 1000.toLong() * 60 * 60 * 16
            else -> 0
        }
    }

    /**
     * True only once a stored end exists and the current time has passed it; with the -1 default
     * this is false.
     */
    fun isFastingComplete():Boolean {
        return getEndDateTimeInMillis() > 0 && getEndDateTimeInMillis() < Calendar.getInstance().timeInMillis
    }

    /**
     * Both instants must be positive; a cleared file makes this false, which is what lets
     * startFasting begin a new fast.
     */
    fun isFastingConfigured():Boolean {
        return getEndDateTimeInMillis() > 0 && getStartDateTimeInMillis() > 0
    }

    /**
     * Elapsed milliseconds since the stored start; meaningful only while isFastingConfigured is
     * true, since the -1 default yields the current epoch time plus one.
     */
    fun getCurrentTimeInFasting():Long {
        return  Calendar.getInstance().timeInMillis - getStartDateTimeInMillis()
    }

    /**
     * A time on the current local date shows as the today string plus "HH:mm", and one on the next
     * date uses the tomorrow string. Any other date uses "dd/MM/yyyy HH:mm", for example
     * "03/05/2025 08:15".
     */
    private fun formatDate(date:LocalDateTime):String {
        val today = LocalDate.now()
        val tomorrow = today.plusDays(1)
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        return when {
            date.toLocalDate().isEqual(today) -> {
                "${context.getString(R.string.today_title)}, ${date.format(timeFormatter)}"
            }
            date.toLocalDate().isEqual(tomorrow) -> {
                "${context.getString(R.string.tomorrow_title)}, ${date.format(timeFormatter)}"
            }
            else -> {
                val dateFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")
                date.format(dateFormatter)
            }
        }
    }

    /**
     * Converts epoch millis with the device's default zone, so the displayed times follow the
     * phone's time zone.
     */
    private fun Long.toLocalDateTime():LocalDateTime {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())
    }


}
