/*
 * Shows the activity_perzonalized_training layout as a screen that does no setup or logic of its
 * own.
 */
package com.obveria.workouts.presentation.ui.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.obveria.workouts.R

class PersonalizedTrainingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perzonalized_training)
    }
}
