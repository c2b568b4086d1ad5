/*
 * Screen listing the recipes and articles entries, where only the recipes card has an action. Its
 * click opens VimeoActivity with a Channel built in place carrying a fixed id, a nutrition_videos
 * flag and a title from resources. The toolbar serves as the action bar, and its Up arrow closes
 * the screen.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.obveria.homeclass.presentation.ui.activities.VimeoActivity
import com.obveria.homeclass.domain.models.Channel
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.ActivityRecipesArticlesBinding

class RecipesArticlesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRecipesArticlesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecipesArticlesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureActionBar()
        binding.cardRecipes.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    VimeoActivity::class.java
                ).apply {
                    // Channel goes in as an intent extra, so VimeoActivity receives a copy, not
                    // this object.
                    putExtra("channel", Channel().apply {
                        tag = ""
                        image = ""
                        subtitle = ""
                        // Only the id is given a value; tag, image and subtitle are set blank.
                        id = 9350187
                    })
                    // Extra keys are plain strings, so they must match the keys
                    // VimeoActivity reads. A mismatch fails silently.
                    putExtra("nutrition_videos", true)
                    // Read from resources at click time, so the title follows the current locale.
                    putExtra("title", getString(R.string.recipes_articles_menu_title))
                })
        }
    }


    private fun configureActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

        }
        // Every item is reported as handled; only the Up arrow acts, closing this screen.
        return true
    }
}
