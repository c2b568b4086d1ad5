/*
 * Handles a broadcast by having a fasting manager, built from the received context, post the
 * end-of-fasting notification; the intent is ignored.
 */
package com.obveria.nutrition.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager

class NotificationReceiver : BroadcastReceiver(){

    override fun onReceive(context: Context, intent: Intent?) {
        println("Notificar se ha acabado el tiempo de fasting")
        CurrentIntermittentFastingManager(context).launchEndFastingNotification()
    }

}
