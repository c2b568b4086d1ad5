/*
 * Drives the nutrition screens with Robolectric against a local test server that serves menus,
 * profiles, favourites and videos. Before each test, start() runs the server, resets the
 * CurrentNutritionProfile singleton, and seeds a menu built from a profile with intakes 3 and 5.
 * It also registers a JWT on the server and stores that same JWT and the user id in the app's
 * preferences, so that every screen loads as an authenticated user who already has a week. Network
 * calls run off the main thread, so tests use idleUntil to pump the main looper until a result
 * appears. Most tests then check the next started activity, a shown fragment tag or an adapter's
 * item count.
 */
package com.obveria.nutrition

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obveria.authentication.Authentication
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager
import com.obveria.nutrition.presentation.ui.activity.GeneratingMenuActivity
import com.obveria.nutrition.presentation.ui.activity.IntermittentFastingActivity
import com.obveria.nutrition.presentation.ui.activity.IntakeDetailsActivity
import com.obveria.nutrition.presentation.ui.adapter.IntakeDetailsPagerAdapter
import com.obveria.nutrition.presentation.ui.activity.NutritionMenuActivity
import com.obveria.nutrition.presentation.ui.activity.REDIRECT_EXTRA
import com.obveria.nutrition.presentation.ui.activity.REDIRECT_TO_MENU
import com.obveria.nutrition.presentation.ui.activity.RecipesArticlesActivity
import com.obveria.nutrition.presentation.ui.custom.IntakeDialog
import com.obveria.homeclass.presentation.ui.activities.VimeoActivity
import com.obveria.nutrition.presentation.ui.model.DishUI
import com.obveria.nutrition.presentation.ui.model.IntakeUI
import com.obveria.nutrition.presentation.ui.activity.NutritionProfileActivity
import com.obveria.nutrition.presentation.ui.custom.DishesPreferencesView
import com.obveria.nutrition.presentation.ui.custom.FaseInformationDialog
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView
import com.ralleno.coredata.data.models.Profile
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast
import com.obveria.nutrition.presentation.ui.activity.WeeklyMenuActivity
import com.obveria.nutrition.presentation.ui.fragment.GenerateMenuFragment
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
import standin.server.VimeoEndpoints
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp
import com.ralleno.coredata.data.models.AppProperty
import standin.server.StandInServer

/** The generating-menu and weekly-menu screens, with the menu from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NutritionScreensTest {

    /**
     * One server belongs to each test instance. It is started in start() and stopped in stop()
     * after every test.
     */
    private val server = StandInServer.fromServiceUrl()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server.start()
        // This must run before any screen calls CurrentNutritionProfile.getInstance, so that the
        // singleton is built with this test's application.
        NutritionServerTest.resetCurrentNutritionProfile()
        val data = NutritionEndpoints.data(server.state())
        // The profile JSON has two selected intakes, 3 and 5. This is why the weekly list later
        // shows exactly two items per day.
        val profile = NutritionEndpoints.json(
            """{"UserId":"ana_fitness-app","DailyKcal":2200,"SelectedIntakes":[{"Intake":3,"Dishes":[2,3]},{"Intake":5,"Dishes":[1]}]}"""
        )
        data.menus["ana_fitness-app"] = NutritionEndpoints.menuFor(data, profile)
        // The server accepts only the JWTs in this set. The same value is stored under
        // "iar_cookie" on the next line, so the app's requests are accepted.
        data.jwts += "jwt-1"
        context.getSharedPreferences("Application_Token_SP", 0).edit().putString("iar_cookie", "jwt-1").commit()
        // The stored user id is the key under which the seeded menu is served.
        context.getSharedPreferences("nutrition_profile_store", 0).edit().putString("user_id", "ana_fitness-app").commit()
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper until the condition holds (the menu comes over the network on IO). */
    private fun idleUntil(condition: () -> Boolean) {
        // There is a 10-second deadline. On timeout the loop ends quietly, and the assertion that
        // follows reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The 20 ms sleep gives background network threads time to post their results back to
            // the main looper between idles.
            Thread.sleep(20)
        }
    }

    @Test
    fun showMenuOpensTheWeekWithTheDayLimitOfTheModuleOption() {
        // With a stored nutrition limit of 1, the generating screen passes that value on as the
        // "limit" extra.
        ProfileStore(context).setNutritionLimit(1)
        val activity = Robolectric.buildActivity(GeneratingMenuActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.showMenuView).performClick()

        // nextStartedActivity returns the intent and consumes it. The click both starts the week
        // screen and finishes the generating screen.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WeeklyMenuActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("limit", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun generatingScreenOpensAReadyWeekByItselfAndAlertsAnUnviableTarget() {
        val activity = Robolectric.buildActivity(GeneratingMenuActivity::class.java).setup().get()
        var next: Intent? = null
        // No click is made here: the screen opens the week by itself once the menu arrives, and
        // the intent is captured inside the condition.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(WeeklyMenuActivity::class.java.name, next!!.component!!.className)

        val data = NutritionEndpoints.data(server.state())
        // The menu is replaced with one built from a 3500 kcal profile that has no intakes. The
        // next screen must then show the "Not Viable Kcal Dialog" and start nothing.
        data.menus["ana_fitness-app"] = NutritionEndpoints.menuFor(data, NutritionEndpoints.json("""{"UserId":"ana_fitness-app","DailyKcal":3500}"""))
        val unviable = Robolectric.buildActivity(GeneratingMenuActivity::class.java).setup().get()
        idleUntil { unviable.supportFragmentManager.findFragmentByTag("Not Viable Kcal Dialog") != null }
        assertNotNull(unviable.supportFragmentManager.findFragmentByTag("Not Viable Kcal Dialog"))
        assertNull(shadowOf(unviable).nextStartedActivity)
    }

    @Test
    fun weekShowsTheFirstDaysIntakesAndDaysBeyondTheLimitOnlyWarn() {
        // A limit of 1 leaves only the first day open.
        val intent = Intent(context, WeeklyMenuActivity::class.java).putExtra("limit", 1)
        val activity = Robolectric.buildActivity(WeeklyMenuActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.weeklyMenuList)

        idleUntil { list.adapter != null }
        // There are two items, one for each seeded intake (3 and 5).
        assertEquals(2, list.adapter!!.itemCount)

        // The second day is beyond the limit, so tapping it only shows the premium warning and the
        // screen stays open.
        activity.findViewById<android.view.View>(R.id.secondDay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("Premium Warning Dialog"))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("Premium Warning Dialog") is PremiumWarningDialogFragment)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutALimitEveryDayOfTheWeekOpens() {
        // Without a "limit" extra, even the seventh day opens without a warning, and it shows the
        // same two intakes.
        val activity = Robolectric.buildActivity(WeeklyMenuActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.weeklyMenuList)
        idleUntil { list.adapter != null }

        activity.findViewById<android.view.View>(R.id.seventhDay).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("Premium Warning Dialog"))
        assertEquals(2, list.adapter!!.itemCount)
    }

    /**
     * This returns null until the page's fragment is attached and has a view, so it doubles as a
     * wait condition.
     */
    private fun NutritionProfileActivity.page(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.view

    /** Answers the three pages of the stored profile's form, up to the last page's next. */
    private fun answerTheThreePages(): NutritionProfileActivity {
        // The stored profile supplies gender, birth date, weight and height for page one. Only the
        // physical activity selector is answered by hand.
        ProfileStore(context).saveProfile(Profile(birthdate = "1990-05-03", gender = "Female", weight = 60f, height = 165.0))
        val activity = Robolectric.buildActivity(NutritionProfileActivity::class.java).setup().get()
        val next = activity.findViewById<Button>(R.id.viewNext)

        idleUntil { activity.page("Page_One") != null }
        activity.findViewById<DynamicCheckBoxSelectorView>(R.id.physicalActivityCheckBoxSelectorVIew).setCurrentSelection(2)
        next.performClick()
        idleUntil { activity.page("Page_Two") != null }
        activity.findViewById<DynamicCheckBoxSelectorView>(R.id.desiredBalanceSelectorView).setCurrentSelection(2)
        next.performClick()
        idleUntil { activity.page("Page_Three") != null }
        activity.findViewById<DynamicCheckBoxSelectorView>(R.id.intakesByDaySelectorView).setCurrentSelection(2)
        activity.findViewById<DishesPreferencesView>(R.id.breakfastDishesSelectorView).setItemSelected(3)
        activity.findViewById<DishesPreferencesView>(R.id.dinnerDishesSelectorView).setItemSelected(1)
        // The activity is returned with page three answered but not yet sent. Each caller presses
        // next itself.
        return activity
    }

    @Test
    fun firstLaunchWizardSendsTheThreePagesAndOpensTheGeneratingMenu() {
        val activity = answerTheThreePages()
        activity.findViewById<Button>(R.id.viewNext).performClick()
        // Finishing marks the end of the send, since the form then closes and opens the generating
        // menu.
        idleUntil { activity.isFinishing }

        val sent = NutritionEndpoints.data(server.state()).profiles["ana_fitness-app"]!!
        assertEquals("Female", sent["Gender"].asString)
        // The stored birthdate is sent as midnight UTC in ISO form, and the weight of 60f arrives
        // as the integer 60.
        assertEquals("1990-05-03T00:00:00Z", sent["DateOfBirth"].asString)
        assertEquals(60, sent["Weight"].asInt)
        assertEquals("""[{"Intake":3,"Dishes":[3]},{"Intake":5,"Dishes":[1]}]""", sent["SelectedIntakes"].toString())
        assertEquals(GeneratingMenuActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUpdateTheServerRefusesStaysOnTheFormAndAnAcceptedOneOffersTheMenuOnce() {
        // With first_launch false, the last next sends an update instead of a create.
        context.getSharedPreferences("nutrition_profile_store", 0).edit().putBoolean("first_launch", false).commit()
        val activity = answerTheThreePages()
        val sheets = { activity.supportFragmentManager.fragments.count { it is GenerateMenuFragment } }
        // The server has no profile of the user to update.
        activity.findViewById<Button>(R.id.viewNext).performClick()
        // A refusal produces no event to wait for, so the looper is pumped for a fixed 25 rounds
        // of about 20 ms before checking that no GenerateMenuFragment appeared.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(0, sheets())

        // Giving the server a profile for the user makes the second update succeed.
        NutritionEndpoints.data(server.state()).profiles["ana_fitness-app"] = NutritionEndpoints.json("""{"UserId":"ana_fitness-app","CreatedAt":"2026-01-01T00:00:00Z"}""")
        activity.findViewById<Button>(R.id.viewNext).performClick()
        idleUntil { sheets() > 0 }
        // One extra idle after the first sheet appears checks that a single update shows the sheet
        // only once.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, sheets())
    }

    @Test
    fun pageOneWithoutABirthDateAsksToCompleteTheForm() {
        // This profile has no birthdate, so page one cannot be completed from the stored profile
        // alone.
        ProfileStore(context).saveProfile(Profile(gender = "Male", weight = 80f, height = 180.0))
        val form = Robolectric.buildActivity(NutritionProfileActivity::class.java).setup()
        idleUntil { form.get().page("Page_One") != null }
        // Rebuilt by the system, after a rotation, the form starts again on page one.
        form.recreate()
        val activity = form.get()

        idleUntil { activity.page("Page_One") != null }
        // Next is refused with the complete_all_form_data toast, and page two is never added.
        activity.findViewById<Button>(R.id.viewNext).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(context.getString(R.string.complete_all_form_data), ShadowToast.getTextOfLatestToast())
        assertNull(activity.page("Page_Two"))
    }

    @Test
    fun aPhaseSheetTheSystemRebuildsShowsTheSamePhase() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The phase is passed only through newInstance. After recreate() the system rebuilds the
        // sheet, and the title shows that the phase survived the rebuild.
        FaseInformationDialog.newInstance(CurrentIntermittentFastingManager.ESTABILIZATION_FASE).show(host.get().supportFragmentManager, "fase")
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.get().supportFragmentManager.findFragmentByTag("fase") as FaseInformationDialog
        assertEquals(context.getString(R.string.estabilization_fase_title), sheet.requireView().findViewById<TextView>(R.id.titleView).text.toString())
    }

    @Test
    fun hubLogsInAndOnAFirstLaunchOpensTheProfile() {
        // Only the username is set. The hub logs in, stores the derived user id, and, since the
        // server has no profile, starts the profile form for a result.
        Authentication(context).username = "ana"
        val activity = Robolectric.buildActivity(NutritionMenuActivity::class.java).setup().get()

        var next: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivityForResult?.intent?.also { next = it } != null }

        assertEquals(NutritionProfileActivity::class.java.name, next!!.component!!.className)
        assertEquals("ana_fitness-app", context.getSharedPreferences("nutrition_profile_store", 0).getString("user_id", null))
    }

    @Test
    fun hubWithAProfileFollowsTheRedirectToTheWeek() {
        Authentication(context).username = "ana"
        ProfileStore(context).setNutritionLimit(1)
        NutritionEndpoints.data(server.state()).profiles["ana_fitness-app"] = NutritionEndpoints.json(
            """{"UserId":"ana_fitness-app","PhysicalIntensityId":2,"DailyKcal":2200,"TargetWeight":70,"Weight":80,"Height":180,
               "DesiredBalanceId":1,"TrainingId":0,"CreatedAt":"2026-01-01","ChangedAt":"2026-01-01","IntermittentFastingId":2}"""
        )
        // This class has no setUp that allows exact alarms, so this line allows them before
        // startFasting schedules one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        CurrentIntermittentFastingManager(context).startFasting("14/10")
        // The REDIRECT_TO_MENU extra asks the hub to go on to the week once the profile has
        // loaded. The week then receives the stored limit of 1.
        val intent = Intent(context, NutritionMenuActivity::class.java).putExtra(REDIRECT_EXTRA, REDIRECT_TO_MENU)
        val controller = Robolectric.buildActivity(NutritionMenuActivity::class.java, intent).setup()
        val activity = controller.get()

        var next: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }

        assertEquals(WeeklyMenuActivity::class.java.name, next!!.component!!.className)
        assertEquals(1, next!!.getIntExtra("limit", 0))
        assertFalse(context.getSharedPreferences("nutrition_profile_store", 0).getBoolean("first_launch", true))
        // The running fast's widget fills the card; a tap on it opens the fasting timer.
        val card = activity.findViewById<android.view.View>(R.id.cardIntermittentFasting).apply { assertEquals(android.view.View.VISIBLE, visibility) }
        // For a fast that has just started, the counter reads hours and minutes of zero. Waiting
        // for that text confirms the widget is ticking inside the card.
        idleUntil { card.findViewById<android.widget.TextView>(R.id.counterView)?.text?.startsWith("00 : 00 : ") == true }
        card.findViewById<android.view.View>(R.id.widgetContainer).performClick()
        assertEquals(IntermittentFastingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Tapping the card itself, rather than the widget, opens the timer with the running fast's
        // type in "fasting_type".
        card.performClick()
        assertEquals("14/10", shadowOf(activity).nextStartedActivity.getStringExtra("fasting_type"))

        // This goes through a pause and resume, then waits two seconds. The null at the end shows
        // that the redirect is not followed a second time.
        controller.pause().stop().restart().start().resume()
        val end = System.currentTimeMillis() + 2000
        idleUntil { System.currentTimeMillis() > end }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun favouriteButtonAddsTheShownDishAndASecondTapRemovesIt() {
        val dish = DishUI(4, "Lentil soup", 2, "Starter", 31, 15, 6, 250, 2, "lentils", "Boil.", listOf(""), listOf(), listOf(), listOf())
        val intent = Intent(context, IntakeDetailsActivity::class.java)
            .putExtra(IntakeDetailsActivity.INTAKE_EXTRA, IntakeUI(3, 1, "Lunch", listOf(dish)))
        val activity = Robolectric.buildActivity(IntakeDetailsActivity::class.java, intent).setup().get()
        val favorites = NutritionEndpoints.data(server.state()).favorites
        val button = activity.findViewById<android.view.View>(R.id.favoriteButton)
        // Idling first lets the screen finish its initial loading before the first tap.
        shadowOf(Looper.getMainLooper()).idle()

        button.performClick()
        // The first tap adds the shown dish to the user's favourites on the server.
        idleUntil { favorites["ana_fitness-app"]?.isNotEmpty() == true }
        assertEquals(4L, favorites["ana_fitness-app"]!!.single()["DishId"].asLong)

        // A fixed 3-second pause separates the two taps. idleUntil, given a time-only condition,
        // keeps the main looper running in the meantime.
        val end = System.currentTimeMillis() + 3000
        idleUntil { System.currentTimeMillis() > end }
        button.performClick()
        // The second tap removes the dish, leaving the user's list empty.
        idleUntil { favorites["ana_fitness-app"]!!.isEmpty() }
        assertTrue(favorites["ana_fitness-app"]!!.isEmpty())
    }

    @Test
    fun recipesCardOpensTheNutritionChannelsVideos() {
        val vimeo = VimeoEndpoints.data(server.state())
        // The server accepts this token, and the same value is stored as the "vimeoToken" app
        // property, so the channel's requests are accepted.
        vimeo.tokens += "vimeo-token"
        PropertiesRepositoryImp(context).setProperties(listOf(AppProperty("vimeoToken", "vimeo-token", null)))
        for (id in listOf("r1", "r2")) vimeo.addVideo(id, "Recipe $id").duration = 300
        vimeo.albums["9350187"] = mutableListOf("r1", "r2")
        // This registers Picasso's provider, which image loading relies on.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(RecipesArticlesActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.cardRecipes).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VimeoActivity::class.java.name, next.component!!.className)
        val channel = Robolectric.buildActivity(VimeoActivity::class.java, next).setup().get()
        val list = channel.findViewById<RecyclerView>(com.obveria.homeclass.R.id.rvVimeoVideos)
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        // The channel screen takes its toolbar title from the recipes card.
        assertEquals(context.getString(R.string.recipes_articles_menu_title), channel.findViewById<android.widget.TextView>(com.obveria.share.R.id.toolbar_title).text)
    }

    @Test
    fun intakeInfoShowsItsDishesAndShowMenuOpensTheDetails() {
        // What the manifest's PicassoProvider does in the app.
        runCatching { com.squareup.picasso.Picasso.setSingletonInstance(com.squareup.picasso.Picasso.Builder(context).build()) }
        val activity = Robolectric.buildActivity(WeeklyMenuActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.weeklyMenuList)
        // This waits until the first row is laid out so its info icon can be clicked.
        idleUntil { list.childCount > 0 }

        list.getChildAt(0).findViewById<android.view.View>(R.id.iconInfo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("IntakeDialog") as IntakeDialog
        // The dialog lists two dishes for the first intake.
        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.intakeDishList).adapter!!.itemCount)

        dialog.requireView().findViewById<android.view.View>(R.id.alternativeIntake).performClick()
        // The hidden progress bar marks the end of the alternative request.
        idleUntil { dialog.requireView().findViewById<android.view.View>(R.id.progressBar).visibility == android.view.View.GONE }
        dialog.requireView().findViewById<android.view.View>(R.id.showMenuButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(IntakeDetailsActivity::class.java.name, next.component!!.className)
        // The details screen receives the intake named "Lunch", with "Gazpacho" as its first dish.
        assertEquals("Lunch", (next.getSerializableExtra(IntakeDetailsActivity.INTAKE_EXTRA) as IntakeUI).name)
        assertEquals("Gazpacho", (next.getSerializableExtra(IntakeDetailsActivity.INTAKE_EXTRA) as IntakeUI).dishes[0].name)

        // The pager builds the next dish's page ahead; the dish shown is still the first.
        val details = Robolectric.buildActivity(IntakeDetailsActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = details.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        // Position 0 shows that the pager still reports the first dish, even though the next
        // dish's page was already built.
        assertEquals(0, (pager.adapter as IntakeDetailsPagerAdapter).getCurrentPosition())
    }
}
