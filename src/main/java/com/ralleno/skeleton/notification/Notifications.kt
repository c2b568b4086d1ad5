package com.ralleno.skeleton.notification

import android.content.Context
import android.content.Intent
import com.ralleno.skeleton.notification.ui.EmailPushActivity

/** Opens the push inbox (the bell on the dashboard's top bar). */
fun Context.openNotifications() {
    startActivity(Intent(this, EmailPushActivity::class.java))
}
