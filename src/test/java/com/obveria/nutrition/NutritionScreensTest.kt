package com.obveria.nutrition

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.obveria.nutrition.presentation.ui.activity.GeneratingMenuActivity
import com.obveria.nutrition.presentation.ui.activity.WeeklyMenuActivity
import com.obveria.nutrition.presentation.ui.fragment.PremiumWarningDialogFragment
import com.ralleno.coredata.data.storage.ProfileStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.NutritionEndpoints
import standin.server.StandInServer

/** The generating-menu and weekly-menu screens, with the menu from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NutritionScreensTest {

    private val server = StandInServer.fromServiceUrl()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server.start()
        NutritionServerTest.resetCurrentNutritionProfile()
        val data = NutritionEndpoints.data(server.state())
        val profile = NutritionEndpoints.json(
            """{"UserId":"ana_fitness-app","DailyKcal":2200,"SelectedIntakes":[{"Intake":3,"Dishes":[2,3]},{"Intake":5,"Dishes":[1]}]}"""
        )
        data.menus["ana_fitness-app"] = NutritionEndpoints.menuFor(data, profile)
        data.jwts += "jwt-1"
        context.getSharedPreferences("Application_Token_SP", 0).edit().putString("iar_cookie", "jwt-1").commit()
        context.getSharedPreferences("nutrition_profile_store", 0).edit().putString("user_id", "ana_fitness-app").commit()
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper until the condition holds (the menu comes over the network on IO). */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun showMenuOpensTheWeekWithTheDayLimitOfTheModuleOption() {
        ProfileStore(context).setNutritionLimit(1)
        val activity = Robolectric.buildActivity(GeneratingMenuActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.showMenuView).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WeeklyMenuActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("limit", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun weekShowsTheFirstDaysIntakesAndDaysBeyondTheLimitOnlyWarn() {
        val intent = Intent(context, WeeklyMenuActivity::class.java).putExtra("limit", 1)
        val activity = Robolectric.buildActivity(WeeklyMenuActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.weeklyMenuList)

        idleUntil { list.adapter != null }
        assertEquals(2, list.adapter!!.itemCount)

        activity.findViewById<android.view.View>(R.id.secondDay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("Premium Warning Dialog"))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("Premium Warning Dialog") is PremiumWarningDialogFragment)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutALimitEveryDayOfTheWeekOpens() {
        val activity = Robolectric.buildActivity(WeeklyMenuActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.weeklyMenuList)
        idleUntil { list.adapter != null }

        activity.findViewById<android.view.View>(R.id.seventhDay).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("Premium Warning Dialog"))
        assertEquals(2, list.adapter!!.itemCount)
    }
}
