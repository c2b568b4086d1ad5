/*
 * Tells whether the app may show notifications, with a different check depending on the Android
 * version.
 */
package com.ralleno.coredata.data.utils

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * From Android 13 it checks the POST_NOTIFICATIONS runtime permission, and below that it checks
 * the app's notification setting through NotificationManager.
 */
fun Context.areNotificationEnabled(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
} else {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.areNotificationsEnabled()
}
