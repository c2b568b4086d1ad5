/*
 * Turns each incoming push data message into a posted notification, then reports its receipt.
 * onMessageReceived first calls checkPush on the App. It then picks a target screen from the data
 * keys and wraps it in a PendingIntent. It builds the notification, downloading a large image
 * through getImageBitmap when an "image" key is present. Finally it posts the notification under
 * fixed id 1 and passes the report id to the App's sendPushReceived.
 */
package com.ralleno.skeleton.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ralleno.skeleton.App
import com.ralleno.skeleton.R
import com.ralleno.skeleton.presentation.activity.MainActivity
import com.ralleno.skeleton.presentation.webview.GenericWebViewActivity
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class AppFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val TAG = "VG-MSG"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "Mensaje recibido")
        Log.d(TAG, remoteMessage.data.toString())

        (applicationContext as? App)?.checkPush()

        Log.d(TAG, remoteMessage.data.toString())
        remoteMessage.data.forEach{
        Log.d(TAG, "${it.key}: ${it.value}")
        }
        Log.d(TAG, "type: ${remoteMessage.messageType}")
        Log.d(TAG, remoteMessage.data.toString())

        // Branch order matters: a "url" key wins even if "on_click" is also present. Only without
        // it is the on_click deep link tried. Otherwise the message falls back to MainActivity.
        var intent: Intent = if (remoteMessage.data.keys.contains("url")) {
            Log.d(TAG, "Contiene una URL")
            Intent(this, GenericWebViewActivity::class.java).apply {
                // Anchor markup, <a href="X">Go</a>, gives X, as MainActivity reads it.
                remoteMessage.data["url"]?.let { url ->
                    val link = if (url.contains("a href=")) url.split("a href=\"").getOrNull(1)?.split("\">")?.firstOrNull() else url
                    link?.let { data = it.toUri() }
                }
                // A missing report id becomes the literal string "null", because toString is
                // called on a nullable value.
                putExtra("agillic_id", remoteMessage.data["agillic_report_id"]
                    .toString())
                // NEW_TASK lets the activity start outside any existing task. CLEAR_TOP removes
                // activities above an existing instance of the target.
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        } else if (remoteMessage.data.keys.contains("on_click") &&
            remoteMessage.data["on_click"]?.startsWith("CA_PUSH_FORM_DEEPLINK ") == true &&
            remoteMessage.data.values.any { it.contains("a href=")}) {
            Log.d(TAG, "Contiene una URL CA")

            Log.d(TAG, remoteMessage.data["on_click"].toString())
            val url = remoteMessage.data["on_click"]?.split("a href=\"")?.getOrNull(1)
            Log.d(TAG, url.toString())
            val realUrl =url?.split("\">")?.firstOrNull()
            Log.d(TAG, realUrl.toString())
            Intent(this, GenericWebViewActivity::class.java).apply {
                realUrl?.let { data = it.toUri() }
                putExtra("agillic_id", remoteMessage.data["agillic_report_id"]
                    .toString())
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        } else {
            Log.d(TAG, "Contiene module: ${remoteMessage.data["module"]}")
            Intent(this, MainActivity::class.java).apply {
                remoteMessage.data["module"]?.let {
                    // The module value is inserted as is, without URL encoding.
                    data = "https://www.fitness.example?module=$it"
                        .toUri()
                }
                putExtra("agillic_id", remoteMessage.data["agillic_report_id"].toString())
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        Log.d(TAG, "Generando notificacion")
        val defaultSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager
            .TYPE_NOTIFICATION)
        // Request code 0 with FLAG_UPDATE_CURRENT means every push reuses one PendingIntent. The
        // latest message's data and extras replace the earlier ones.
        val pendingIntent= PendingIntent.getActivity(this, 0, intent, PendingIntent
            .FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification : Notification
        val notificationBuilder = NotificationCompat.Builder(this, "")


        notificationBuilder.setSmallIcon(R.drawable.ic_notification_circle)

        notificationBuilder.setContentTitle(remoteMessage.data["title"])

        notificationBuilder.setContentText(remoteMessage.data["alert"]?: remoteMessage.data["body"])

        notificationBuilder.setContentIntent(pendingIntent)

        // Sets the badge count shown with this notification to 1.
        notificationBuilder.setNumber(1)
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorApp))
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        // If the image download or decode fails, getImageBitmap returns null and the style is
        // built without a picture.
        val notificationStyle = if (remoteMessage.data["image"] != null){
            NotificationCompat.BigPictureStyle().bigPicture(getImageBitmap(remoteMessage.data
                ["image"]!!)).setBigContentTitle(remoteMessage.data["title"])
        } else {
            notificationBuilder.setContentTitle(remoteMessage.data["title"])
            notificationBuilder.setContentText(remoteMessage.data["alert"] ?: remoteMessage.data["body"])
            NotificationCompat.BigTextStyle()
        }
        notificationBuilder.setStyle(notificationStyle)
        notificationBuilder.setWhen(System.currentTimeMillis())
        notificationBuilder.setSound(defaultSound)
        // Requests a green LED that is on for 500 ms and off for 200 ms, where hardware supports
        // it.
        notificationBuilder.setLights(Color.GREEN, 500, 200)
        notificationBuilder.setOngoing(false)
        notificationBuilder.setAutoCancel(true)
        notification = notificationBuilder.build()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create the NotificationChannel
        notificationManager.createNotificationChannel(
            NotificationChannel(
            "",
            getString(R.string.app_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        )
        // A fixed id of 1 means each new push replaces the previous notification instead of
        // stacking.
        notificationManager.notify(1, notification)
        // A missing id reports null, "-1" reports nothing, and "42" reports 42. A non-numeric id
        // makes toInt throw; runCatching swallows that, so nothing is sent.
        runCatching {
            if (remoteMessage.data["agillic_report_id"] == null || remoteMessage.data
                    ["agillic_report_id"]
                    ?.toInt() != -1) {

                (applicationContext as? App)?.sendPushReceived(remoteMessage.data
                    ["agillic_report_id"]?.toInt())

            }
        }

    }

    /**
     * Blocks the calling thread until the download finishes. Opening the stream through
     * FirebasePerfUrlConnection lets Performance Monitoring trace the request. It returns null on
     * an IOException during the read, or when BitmapFactory cannot decode the bytes.
     */
    private fun getImageBitmap(imageUrl: String): Bitmap? {
        return runBlocking {
            val url = URL(imageUrl)
            withContext(Dispatchers.IO) {
                try {
                    FirebasePerfUrlConnection.openStream(url).use { `in` ->
                        BitmapFactory.decodeStream(`in`)
                    }
                } catch (e: IOException) {
                    null
                }
            }
        }
    }

}
