/*
 * Hosts OneExperienceFragment, passing the launch extras through and defaulting dest to
 * "clipcards". On pause it reports RESULT_OK with refreshHome set when the launch asked for a
 * refresh.
 */
package com.ralleno.one_xperience.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralleno.one_xperience.R

class OneExperienceActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.main_fragment,
                OneExperienceFragment.newInstance(
                    intent.getStringExtra("dest") ?: "clipcards",
                    intent.getStringExtra("moduleId")
                )
            )
            .commit()

    }

    override fun onPause() {
        val hasRefresh = intent.getBooleanExtra("refreshHome", false)
        if(hasRefresh) {
            // The result intent is the launching intent itself, so it also carries dest and
            // moduleId.
            setResult(RESULT_OK, intent.putExtra("refreshHome", true))
        }
        super.onPause()
    }

}
