/*
 * Launches OneExperienceActivity with the destination, module id and refresh flag as extras; the
 * Activity overload launches for a result so the caller can learn about the refresh.
 */
package com.ralleno.one_xperience

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ralleno.one_xperience.ui.OneExperienceActivity

fun Context.openOneExperience(destination: String?, moduleId: String? = null, refreshHome: Boolean) {
    val intent = Intent(this, OneExperienceActivity::class.java)
    intent.putExtra("dest", destination)
    intent.putExtra("moduleId", moduleId)
    intent.putExtra("refreshHome", refreshHome)
    startActivity(intent)
}

fun Activity.openOneExperience(destination: String?, moduleId: String? = null, refreshHome: Boolean) {
    // The request code tells the caller's result handler whether this launch asked for a home
    // refresh.
    val requestCode = if (refreshHome) 2222 else 5053
    val intent = Intent(this, OneExperienceActivity::class.java)
    intent.putExtra("dest", destination)
    intent.putExtra("moduleId", moduleId)
    intent.putExtra("refreshHome", refreshHome)
    startActivityForResult(intent, requestCode)
}
