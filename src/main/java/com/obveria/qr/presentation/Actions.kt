/*
 * Adds a Context extension that opens QrActivity, reusing an existing instance and clearing
 * activities above it.
 */
package com.obveria.qr.presentation

import android.content.Context
import android.content.Intent
import com.obveria.qr.presentation.ui.activities.QrActivity

fun Context.openQr() {
    val intent = Intent(this, QrActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(intent)
}
