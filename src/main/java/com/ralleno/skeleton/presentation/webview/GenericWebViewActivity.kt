/*
 * Shows the web page in an intent's data URI in a WebView, both when the activity is created and
 * when a running instance gets a new intent. Only http and https URIs are loaded; any other URI
 * leaves the view as it was. An intent may also carry an "agillic_id" extra, which is passed to
 * App.sendPushOpened when it is a number. The companion extension builds and starts the intent
 * from any Context.
 */
package com.ralleno.skeleton.presentation.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ralleno.skeleton.App
import com.ralleno.skeleton.databinding.ActivityWebviewBinding

class GenericWebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a client, tapped links would open in an outside browser; this keeps navigation
        // inside the view.
        binding.main.webViewClient = WebViewClient()
        binding.main.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            databaseEnabled = true
            domStorageEnabled = true
            setSupportZoom(true)
            javaScriptCanOpenWindowsAutomatically = true
        }

        Log.d("GenericWebViewActivity", intent.data.toString())
        val intentExtras = intent.extras?.toString() ?: ""
        Log.d("GenericWebViewActivity", intentExtras)
        loadWebUrl(intent.data)
        val agillicID: String? = intent.getStringExtra("agillic_id")
        // Absent, "-1" and blank ids are skipped. An id such as "42" sends 42, while "abc" parses
        // to null and sends nothing; nothing is sent either if the application is not App.
        if (agillicID != null && agillicID != "-1" && !agillicID.isBlank()) {
            // A push without a report id carries the text "null": nothing to report then.
            agillicID.toIntOrNull()?.let { (this.application as? App)?.sendPushOpened(it) }
        }
    }

    /**
     * Works on the parameter, which shadows the activity's intent property; getIntent() still
     * returns the first intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        Log.d("GenericWebViewActivity", intent.data.toString())
        val intentExtras = intent.extras?.toString() ?: ""
        Log.d("GenericWebViewActivity", intentExtras)
        loadWebUrl(intent.data)
        val agillicID: String? = intent.getStringExtra("agillic_id")
        if (agillicID != null && agillicID != "-1" && !agillicID.isBlank()) {
            // A push without a report id carries the text "null": nothing to report then.
            agillicID.toIntOrNull()?.let { (this.application as? App)?.sendPushOpened(it) }
        }
    }

    private fun loadWebUrl(uri: Uri?) {
        val scheme = uri?.scheme?.lowercase() ?: return
        if (scheme == "http" || scheme == "https") {
            binding.main.loadUrl(uri.toString())
        }
    }

    companion object {
        fun Context.openGenericWebview(url: String) {
            val intent = Intent(this, GenericWebViewActivity::class.java)
            intent.setData(Uri.parse(url))
            // NEW_TASK lets a Context that is not an Activity start it; CLEAR_TOP drops activities
            // above an existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }
}
