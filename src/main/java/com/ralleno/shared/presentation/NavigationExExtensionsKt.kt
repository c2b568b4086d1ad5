/*
 * Opens external screens: the support page and arbitrary URLs in a Custom Tab tinted with the app
 * color, a share chooser for plain text, and the support URL from resources through a view intent.
 */
package com.ralleno.shared.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.ralleno.shared.R
import com.ralleno.shared.data.repository.getAppColorInt

fun Context.navigateToSupport() {
    val customTabsIntent = CustomTabsIntent.Builder().apply {
        setToolbarColor(this@navigateToSupport.getAppColorInt())
        setShowTitle(true)
    }.build()
    customTabsIntent.intent.data = Uri.parse("https://support.example/s/?language=es")
    startActivity(customTabsIntent.intent)
}

fun Context.navigateToUrl(url: String) {
    CustomTabsIntent.Builder().apply {
        // A failure while reading the color is only logged, so the tab still opens with the
        // default toolbar.
        try {
            setToolbarColor(this@navigateToUrl.getAppColorInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setShowTitle(true)
    }.build().apply {
        intent.data = Uri.parse(url)
    }.also { startActivity(it.intent) }
}

fun Context.navigateToShare(text: String) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
        // The same share_ranking string serves as both the subject and the chooser title.
        putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.share_ranking))
    }
    val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_ranking))
    startActivity(shareIntent)
}

fun Context.openContactWithUs() {
    val uri = Uri.parse(getString(R.string.url_support))
    // No Custom Tab is used here; whichever app handles the URI opens it.
    val intent = Intent()
    intent.data = uri
    intent.action = Intent.ACTION_VIEW
    startActivity(intent)
}
