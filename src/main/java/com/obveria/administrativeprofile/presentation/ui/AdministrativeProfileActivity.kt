/*
 * Shows DestinationWebViewFragment in main_fragment for the path in the "destination" intent
 * extra, or "/payments" when that extra is absent.
 */
package com.obveria.administrativeprofile.presentation.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.obveria.administrativeprofile.R
import com.obveria.share.presentation.ui.webview.DestinationWebViewFragment

class AdministrativeProfileActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_administrative_profile)

        // The fragment is replaced on every onCreate, including recreation after a configuration
        // change.
        supportFragmentManager.run {
            beginTransaction()
                .replace(R.id.main_fragment,
                    DestinationWebViewFragment.newInstance(intent.getStringExtra("destination") ?: "/payments"))
                .commit()
        }
    }
}
