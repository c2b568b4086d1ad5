/*
 * Lets a WebView save a PDF held at a blob URL into Downloads and tell the user.
 * getBase64StringFromBlobUrl builds a javascript: snippet that, once loaded in the page, fetches
 * the blob, reads it as a data URL and passes it to Android.getBase64FromBlobData, so this object
 * has to be registered under the name Android. convertBase64StringToPdfAndStoreIt then decodes the
 * data and writes a timestamp-named file, through MediaStore on Android Q and later or directly to
 * the public Downloads directory before that. A completed save posts a notification that opens the
 * file, with a fresh ID from NotificationID, and shows a toast.
 */
package com.obveria.share.presentation.ui.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/*
* Donwnload webView
*/
class JavaScriptInterface(private val context: Context) {

    /**
     * Process-wide counter so each download notification gets its own ID and does not replace an
     * earlier one; the getter increments before returning, so the first ID is 2.
     */
    object NotificationID {

        private val notificationCounter = AtomicInteger(1)

        val ID: Int
            get() = notificationCounter.incrementAndGet()
    }

    companion object {
        /**
         * Returns a fetch script only for strings starting with blob, otherwise a script that only
         * logs to the console. The URL is spliced into a single-quoted JS string, and responseType
         * blob lets FileReader turn the result into a base64 data URL.
         */
        @SuppressLint("SdCardPath")
        fun getBase64StringFromBlobUrl(blobUrl: String): String {
            return if (blobUrl.startsWith("blob")) {
                ("javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + blobUrl + "', true);" +
                        "xhr.setRequestHeader('Content-type','application/pdf');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobPdf = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobPdf);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            Android.getBase64FromBlobData(base64data);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();")
            } else "javascript: console.log('It is not a Blob URL');"
        }
    }

    /**
     * Entry point the script from getBase64StringFromBlobUrl calls with the data URL; the whole
     * save runs synchronously inside this call.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun getBase64FromBlobData(base64Data: String) {
        convertBase64StringToPdfAndStoreIt(base64Data)
    }

    @Throws(IOException::class)
    private fun convertBase64StringToPdfAndStoreIt(base64PDf: String) {
        // Taken once up front so whichever branch runs notifies with the same ID.
        val notificationID: Int = NotificationID.ID
        // The name has second resolution in the form yyyy-MM-dd-HH-mm-ss.pdf, so two saves within
        // the same second get the same name.
        val currentDateandTime = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(Date())
        // Only the pre-Q branch writes to this path.
        val dir_path = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .toString() + File.separator + currentDateandTime + ".pdf")
        // Strips the data-URL prefix that FileReader adds. Malformed Base64 throws
        // IllegalArgumentException.
        val pdfAsBytes = Base64.decode(base64PDf.replaceFirst("^data:application/pdf;base64,".toRegex(), ""), Base64.DEFAULT)
        val pendingIntent: PendingIntent?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val file_name = File.separator + currentDateandTime + ".pdf"
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file_name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
            // RELATIVE_PATH places the entry under Downloads in shared storage.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            // If insert returns null, the !! below throws before any bytes are written and no
            // notification is shown.
            val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            val os = context.contentResolver.openOutputStream(uri!!)
            os?.write(pdfAsBytes)
            os?.close()
            os?.flush()
            // prepare intent which is triggered if the
            // notification is selected
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The MIME type comes from the extension so a PDF viewer can be picked, and the read
            // grant lets that app open the content URI.
            intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel("Download_channel", "name", NotificationManager.IMPORTANCE_LOW)
            val notification = Notification.Builder(context, notificationChannel.id)
                .setContentText("You have got something new!") //notification body
                .setContentTitle("File downloaded") //title of the notification
                .setContentIntent(pendingIntent) //notification intent
                .setChannelId(notificationChannel.id)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .build()
            // The channel must exist before notify on Android O and later; creating an existing
            // channel ID again leaves it as it was.
            notificationManager.createNotificationChannel(notificationChannel)
            notificationManager.notify(notificationID, notification)
        } else {
            // Before Q the bytes go straight to the public Downloads path, and the viewer gets a
            // FileProvider URI whose authority is the package name plus .provider, which the
            // manifest has to declare.
            val pdfFile = File(dir_path)
            FileOutputStream(pdfFile).use { os ->
                os.write(pdfAsBytes)
                os.flush()
            }
            // The notification and its PendingIntent are built only if the write left a file
            // behind.
            if (pdfFile.exists()) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.setDataAndType(
                    FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", pdfFile),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notificationChannel = NotificationChannel("Download_channel", "name", NotificationManager.IMPORTANCE_LOW)
                val notification = Notification.Builder(context, notificationChannel.id)
                    .setContentText("You have got something new!") //notification body
                    .setContentTitle("File downloaded") //title of the notification
                    .setContentIntent(pendingIntent) //notification intent
                    .setChannelId(notificationChannel.id)
                    .setSmallIcon(android.R.drawable.sym_action_chat)
                    .build()
                notificationManager.createNotificationChannel(notificationChannel)
                notificationManager.notify(notificationID, notification)
            }
        }
        // Shown after both branches once the write code has returned without throwing.
        Toast.makeText(context, "PDF FILE DOWNLOADED!", Toast.LENGTH_SHORT).show()
    }
}
