/*
 * Runs the app in Robolectric against a server whose data each test shapes beforehand through the
 * endpoint data objects. Screens open through open(), which records every controller and the
 * latest activity. await() advances the main looper by 50 ms, lays out a frame of the current
 * activity's windows and polls a condition. click, type, clickToggle, clickDescription and
 * clickWhere act on Compose semantics nodes found in those windows, texts() reads what is shown,
 * and stop() tears the recorded screens down newest first before stopping the server.
 */
package com.ralleno.skeleton

import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import com.cometchat.pro.core.CometChat
import com.cometchat.pro.core.MessagesRequest
import com.cometchat.pro.exceptions.CometChatException
import com.cometchat.pro.models.BaseMessage
import com.cometchat.pro.models.User
import com.cometchat.pro.uikit.ui_components.shared.cometchatComposeBox.CometChatComposeBox
import com.google.firebase.messaging.RemoteMessage
import com.obveria.directedactivities.presentation.ui.fragments.GroupClassesFragment
import com.obveria.mycoach.presentation.ui.activities.MyCoachChatActivity
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager
import com.obveria.nutrition.framework.IntermittentFastingWork.Companion.enqueueIntermittentFastingWork
import com.obveria.workouts.presentation.ui.activities.YoutubeExerciseActivity
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.coredata.data.storage.CoachStore
import com.ralleno.coredata.data.storage.PathologiesStore
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.coredata.data.storage.ThemeStore
import com.ralleno.shared.ui.theme.Theme
import com.ralleno.skeleton.data.repository.SplashStore
import com.ralleno.skeleton.notification.ui.EmailPushActivity
import com.ralleno.skeleton.presentation.BannerDialog
import com.ralleno.skeleton.presentation.webview.GenericWebViewActivity
import com.ralleno.skeleton.presentation.activity.MainActivity
import com.ralleno.skeleton.services.AppFirebaseMessagingService
import com.ralleno.skeleton.start.UnrootedDevice
import com.ralleno.skeleton.start.layOutFrame
import com.ralleno.skeleton.start.startProcess
import com.ralleno.skeleton.start.windowsOf
import com.ralleno.skeleton.start.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.obveria.administrativeprofile.AdministrativeProfileTest
import com.obveria.personalprofile.presentation.ui.custom.ImageDialog
import com.obveria.share.presentation.ui.custom.ExitDialog
import com.obveria.personalprofile.presentation.ui.fragments.PersonalProfileFragment
import standin.server.ClubEndpoints
import standin.server.DirectedActivitiesEndpoints
import standin.server.ProfileEndpoints
import standin.server.PushEndpoints
import standin.server.SkeletonEndpoints
import standin.server.StandInServer
import standin.server.TrainingPlanEndpoints
import standin.server.VimeoEndpoints
import standin.server.State
import java.time.Duration
import java.time.LocalDate

/**
 * The app's start as the launcher starts it (MainActivity from the manifest, with App as the
 * application) and the dashboard's jobs from there, with a signed-in member, against the stand-in
 * server. The splash decides between login and the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UnrootedDevice::class], instrumentedPackages = ["com.scottyab.rootbeer"])
class DashboardTest {

    private lateinit var server: StandInServer
    private lateinit var state: State
    private lateinit var user: State.User
    /**
     * A getter rather than a stored value, so each read gets the application of the test that is
     * running.
     */
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        // FirebaseApp keeps its instances in static state that outlives a test's application;
        // clearing them first lets this test begin with none.
        FirebaseApp.clearInstancesForTest()
        startProcess(app)
        // Assigns server, state and user, which the other members read, so nothing may touch them
        // before this runs.
        server = StandInServer.fromServiceUrl().start()
        state = server.state()
        user = state.addUser("ana@example.com", "secret", "vivagym")
        val tokens = state.issueTokens(user)
        // Both tokens are saved before any screen opens, so the splash finds a signed-in member;
        // tests that need the login screen call clean() first.
        Authentication(app).saveAccessToken(tokens.access())
        Authentication(app).saveRefreshToken(tokens.refresh())
    }

    @After
    fun stop() {
        // The screens close, and what Compose's UI dispatcher (which outlives the test) has
        // scheduled runs before the host resets the main looper.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // Controllers are closed newest first, so a screen opened on top of another is destroyed
        // before the one beneath it.
        opened.reversed().forEach { it.pause().stop().destroy() }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // The server stops only after the screens are gone, so requests made while they close
        // still get answers.
        server.stop()
    }

    /**
     * Builds one entry of the server's module list. By default it has access, shows on home and in
     * the menu at row 0, cell 0, and has no submodules. extra is added with Map.plus, whose
     * right-hand entries win, so mapOf("row" to 1) moves it to row 1.
     */
    private fun module(id: String, name: String, type: String?, extra: Map<String, Any?> = emptyMap()) = mapOf(
        "moduleId" to id, "name" to name, "moduleType" to type, "hasAccess" to true, "showInHome" to true,
        "showInMenu" to true, "row" to 0, "cell" to 0, "submodules" to emptyList<Any>(),
    ) + extra

    /**
     * A getter, as state is only assigned in start().
     */
    private val data get() = SkeletonEndpoints.data(state)

    /** The app started from the launcher (or with this intent), signed in, on the dashboard's home. */
    private fun dashboard(intent: Intent? = null, shown: String = "Clases dirigidas"): MainActivity {
        // open() returns as soon as the activity is set up; waiting for a home text is what counts
        // the dashboard as loaded. The default text is the module most tests add, so a test
        // without that module passes its own.
        val activity = open(MainActivity::class.java, intent)
        awaitText(shown)
        return activity
    }

    private fun loginButton() = app.getString(com.ralleno.login.R.string.enter_btn)

    @Test
    fun withoutATokenTheAppOpensOnLogin() {
        // Removing the tokens saved in start() leaves the splash with no session.
        Authentication(app).clean()
        open(MainActivity::class.java, null)
        awaitText(loginButton())
    }

    @Test
    fun aMemberSignsInFromTheLoginScreenAndReachesTheDashboard() {
        Authentication(app).clean()
        // Added so the dashboard reached after login shows the text awaited at the end.
        data.modules += module("classes", "Clases dirigidas", "activities")
        open(MainActivity::class.java, null)
        // The first login screen shows the enter button; tapping it leads to the form whose submit
        // button reads login_btn.
        click(loginButton())
        val login = app.getString(com.ralleno.login.R.string.login_btn)
        awaitText(login)
        // Text fields are indexed in layout order: 0 is the email field and 1 the password field.
        type(0, user.email())
        type(1, "secret")
        click(login)
        awaitText("Clases dirigidas")
        // A stored token shows that the sign-in saved the session, beyond the home being drawn.
        assertTrue(Authentication(app).accessToken != null)
    }

    @Test
    fun aMemberAsksForANewPasswordFromTheLoginScreen() {
        Authentication(app).clean()
        open(MainActivity::class.java, null)
        click(loginButton())
        click(app.getString(com.ralleno.login.R.string.password_recovery))
        val send = app.getString(com.ralleno.login.R.string.recover_pass_btn)
        awaitText(send)
        type(0, user.email())
        click(send)
        // The feedback toast is checked by its exact resource text; after it the screen must
        // return to the login form.
        await { ShadowToast.getTextOfLatestToast() == app.getString(com.ralleno.login.R.string.recover_password_feedback_message) }
        awaitText(app.getString(com.ralleno.login.R.string.login_btn))
    }

    @Test
    fun theDeviceServiceDownKeepsTheSplashWithItsNotice() {
        // The server's device call is made to fail with the code set here.
        data.deviceServiceDown = 503
        open(MainActivity::class.java, null)
        // Only some dialog is required; the assertions then check that neither login nor home
        // appeared and that the session survived.
        await { ShadowDialog.getLatestDialog() != null }
        assertTrue(texts().none { it == loginButton() || it == "Clases dirigidas" })
        assertTrue(Authentication(app).accessToken != null)
    }

    @Test
    fun anAccountTiedToAnotherDeviceIsWipedAndSentToLogin() {
        // The server ties the account to a different device id. The splash must wipe the local
        // session and leave the server's tie as it was.
        data.devices[user.email()] = "another-phone"
        open(MainActivity::class.java, null)
        awaitText(loginButton())
        assertNull(Authentication(app).accessToken)
        assertEquals("another-phone", data.devices[user.email()])
    }

    @Test
    fun aStoredTokenOpensTheHomeWithTheModulesAndTheNews() {
        // Rows show by number and a row's modules by cell, whatever the order they come in.
        data.modules += module("plans", "Planes", "clientWorkouts", mapOf("row" to 1, "showInMenu" to false))
        data.modules += module("qr", "Mi QR", "qr", mapOf("row" to 0, "cell" to 1, "showInMenu" to false))
        data.modules += module("classes", "Clases dirigidas", "activities", mapOf("row" to 0, "showInMenu" to false))
        data.modules += module("news", "News", "news", mapOf("row" to 1, "cell" to 1))
        // The feed's start and end bracket the present, so it is current, and showInCarousel puts
        // it on home.
        data.feeds += mapOf("start" to "2020-01-01", "end" to "2099-01-01", "title" to "Open day", "showInCarousel" to true)
        dashboard()
        awaitText("Open day")
        // Row 0 holds classes at cell 0 and QR at cell 1, and row 1 holds plans at cell 0 and news
        // at cell 1. So classes, QR, plans is the layout order, even though plans was added first.
        assertTrue(texts().indexOf("Clases dirigidas") < texts().indexOf("Mi QR"))
        assertTrue(texts().indexOf("Mi QR") < texts().indexOf("Planes"))
        // The splash tied the account to this device.
        assertTrue(data.devices.containsKey(user.email()))
    }

    @Test
    fun aTapOnAModuleOpensItsScreen() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        // The club membership lets the classes screen name the member's club, awaited below as
        // Centro.
        memberOfAClub()
        val activity = dashboard()
        click("Clases dirigidas")
        // The fragment type is checked first, then two texts, so a failure tells whether the
        // screen or its data was missing.
        await { activity.supportFragmentManager.fragments.any { it is GroupClassesFragment } }
        awaitText(app.getString(com.obveria.directedactivities.R.string.all_activities))
        awaitText("Centro")
    }

    @Test
    fun theHomeModuleBringsBackTheHomeGrid() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("qr", "Mi QR", "qr", mapOf("showInMenu" to false, "cell" to 1))
        // With showInHome false, home is reachable only from the menu. The QR text leaving the
        // screen shows that the classes replaced the grid.
        data.modules += module("home", "Inicio", "home", mapOf("showInHome" to false))
        memberOfAClub()
        dashboard()
        click("Clases dirigidas")
        await { "Mi QR" !in texts() }
        click("Inicio")
        awaitText("Mi QR")
    }

    /**
     * The back key goes to the module shown first; where it leaves the key, or takes itself away,
     * the dashboard goes home, and there asks before closing.
     */
    @Test
    fun theBackKeyReachesTheModuleShownBeforeTheDashboard() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("qr", "Mi QR", "qr", mapOf("showInMenu" to false, "cell" to 1))
        data.modules += module("plans", "Planes", "clientWorkoutsW", mapOf("showInHome" to false))
        data.modules += module("profile", "Perfil", "profile", mapOf("showInHome" to false))
        memberOfAClub()
        val activity = dashboard()
        // The simple class name of the fragment in the dashboard's container, compared as text so
        // the test need not import every fragment class.
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.fragment)?.javaClass?.simpleName }
        // The classes clean themselves away for the dashboard.
        click("Clases dirigidas")
        await { shown() == "GroupClassesFragment" }
        pressBack(activity)
        awaitText("Mi QR")
        // The training plans have no back of their own.
        click("Planes")
        await { shown() == "WorkoutsLibraryFragment" }
        pressBack(activity)
        awaitText("Mi QR")
        // A back at home brings up the close question; cancel keeps the app open for the profile
        // step.
        pressBack(activity)
        awaitText(app.getString(R.string.close_sesion_desc))
        click(app.getString(R.string.cancel))
        // The profile hub asks before closing the app.
        click("Perfil")
        await { shown() == "ProfileMenuFragment" }
        pressBack(activity)
        await { (ShadowDialog.getLatestDialog() as? ExitDialog)?.isShowing == true }
        // The profile fragment is still shown under the dialog, so back did not leave it.
        assertEquals("ProfileMenuFragment", shown())
    }

    /** The back key as the phone sends it, down and up. */
    private fun pressBack(activity: Activity) {
        // Both halves are sent, as back handling can act on either the down or the up event.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** Each kind of module, from the drawer: its own screen, or its fragment in the dashboard. */
    @Test
    @Config(qualifiers = "h1800dp")
    fun everyKindOfModuleOpensItsScreen() {
        // Maps each module type to the activity class it must start. The linked map keeps this
        // order, which is also the order of the clicks below.
        val screens = linkedMapOf(
            "qr" to "com.obveria.qr.presentation.ui.activities.QrActivity",
            "chat" to "com.obveria.mycoach.presentation.ui.activities.SelectMyCoachActivity",
            "nutritionEC" to "com.obveria.nutrition.presentation.ui.activity.NutritionProfileActivity",
            "nutritionPS" to "com.obveria.nutrition.presentation.ui.activity.WeeklyMenuActivity",
            "nutritionAyuno" to "com.obveria.nutrition.presentation.ui.activity.IntermittentFastingActivity",
            "baf" to "com.ralleno.bringfriend.persentation.ui.BringFriendActivity",
            "stats" to "com.obveria.stats.presentation.ui.activities.StatsActivity",
            "test" to "com.obveria.test.presentation.ui.activities.TestActivity",
            "locator" to "com.obveria.locator.presentation.ui.activities.LocatorActivity",
            "social" to "com.obveria.social.presentation.ui.activities.SocialNetworkActivity",
            "support" to "com.obveria.support.presentation.ui.activities.SupportActivity",
            "linkAutologin" to "com.ralleno.one_xperience.ui.OneExperienceActivity",
            "pt" to "com.obveria.workouts.presentation.ui.activities.PersonalizedTrainingActivity",
        )
        // Maps each module type to the simple name of the fragment it must put in the dashboard's
        // container.
        val fragments = linkedMapOf(
            "activities" to "GroupClassesFragment", "wearables" to "WearablesFragment",
            "personalProfile" to "PersonalProfileFragment", "timeWorkouts" to "WorkoutsFragment",
            "library" to "ListExercisesFragment", "virtual" to "VirtualPtFragment",
            "clientWorkoutsW" to "WorkoutsLibraryFragment", "profile" to "ProfileMenuFragment",
        )
        // The classes module stays off the menu and only supplies the home text dashboard() waits
        // for. Below, every type, plus the plain link, becomes a menu-only module named after its
        // type, with an id from its position (qr is m0). Each also gets both a url and a
        // resourceId built from the type, so each kind finds the option it reads.
        data.modules += module("classes", "Clases dirigidas", "activities", mapOf("showInMenu" to false))
        memberOfAClub()
        (screens.keys + fragments.keys + "link").forEachIndexed { i, type ->
            data.modules += module("m$i", "Module $type", type, mapOf("showInHome" to false,
                "moduleOptions" to mapOf("url" to "https://club.example/$type", "resourceId" to "/$type")))
        }
        // A link module with no options at all, to check that it opens nothing.
        data.modules += module("bare", "Module link without address", "link", mapOf("showInHome" to false))
        val activity = dashboard()
        screens.forEach { (type, screen) ->
            click("Module $type")
            // The type is the assertion message, so a failure names the module.
            // nextStartedActivity takes each started intent off the queue, so every click is
            // checked against its own launch.
            assertEquals(type, screen, shadowOf(activity).nextStartedActivity?.component?.className)
        }
        click("Module link")
        assertEquals("https://club.example/link", shadowOf(activity).nextStartedActivity.dataString)
        click("Module link without address")
        // Drains every intent started since and requires none to be a view intent, so the
        // address-less link opens no outside page.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
        fragments.forEach { (type, fragment) ->
            click("Module $type")
            // The first lambda labels a timeout with the module type.
            await({ type }) { activity.supportFragmentManager.findFragmentById(R.id.fragment)?.javaClass?.simpleName == fragment }
            // As a member would, look at the screen once it has loaded before going on.
            var frames = 0
            // frames rises once per await round and passes 20 on the 21st round, about a second of
            // looper time at 50 ms per round, before the next tap.
            await { ++frames > 20 }
        }
        // The profile module names no account page: its cards open their own.
        activity.findViewById<View>(com.obveria.administrativeprofile.R.id.cvPersonalInfo).performClick()
        assertEquals("profile?selectedTab=my-personal-info", shadowOf(activity).nextStartedActivity.getStringExtra("destination"))
    }

    /** The club's Vimeo module "Club TV" over these root channels, and the video "Sun salutation" in album "al". */
    private fun clubTv(vararg root: VimeoEndpoints.Module) {
        // The classes module supplies the default home text, so dashboard() can finish.
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("tv", "Club TV", "vimeo", mapOf("showInHome" to false,
            "moduleOptions" to mapOf("rootChannelId" to "root", "vimeoToken" to "tok", "containerType" to "albums")))
        val vimeo = VimeoEndpoints.data(state)
        // The token named in the module options is registered in the server's Vimeo data as well.
        vimeo.tokens += "tok"
        vimeo.channels["root"] = root.toList()
        vimeo.addVideo("11", "Sun salutation")
        // Album al holds the one video, so every channel pointing at it lists Sun salutation.
        vimeo.albums["al"] = listOf("11")
    }

    @Test
    fun theVimeoModulesShowTheClubsChannelsAndAChannelsVideos() {
        clubTv(VimeoEndpoints.Module("a", "Strength", "al"))
        // The single-channel module opens album al directly, with the same token.
        data.modules += module("yoga", "Yoga videos", "vimeoChannel", mapOf("showInHome" to false,
            "moduleOptions" to mapOf("vimeoId" to "al", "vimeoToken" to "tok", "containerType" to "albums")))
        dashboard()
        click("Club TV")
        awaitText("Strength")
        click("Yoga videos")
        awaitText("Sun salutation")
    }

    @Test
    fun theSubchannelsPastAChannelsVideoLimitShowItsMessage() {
        // Yoga has two subchannels on the same album. With maxVideos at 1, the test expects the
        // second to show the noAccessMessage toast and the first to list its video.
        val yoga = VimeoEndpoints.Module("a", "Yoga", null).sub(VimeoEndpoints.Module("a1", "Week 1", "al"))
            .sub(VimeoEndpoints.Module("a2", "Week 2", "al"))
        yoga.maxVideos = 1
        yoga.noAccessMessage = "For premium members"
        clubTv(yoga)
        dashboard()
        click("Club TV")
        click("Yoga")
        click("Week 2")
        await { ShadowToast.getTextOfLatestToast() == "For premium members" }
        click("Week 1")
        awaitText("Sun salutation")
    }

    @Test
    fun anAutologinPageReloadsTheModulesWhenItCloses() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        // refreshHome true makes the page open for a result.
        data.modules += module("club", "Mi club", "linkAutologin", mapOf("moduleOptions" to mapOf("resourceId" to "/me", "refreshHome" to true)))
        val activity = dashboard()
        click("Mi club")
        val page = shadowOf(activity).nextStartedActivityForResult
        // This module is added after home has loaded, so it can appear only if the result makes
        // the dashboard fetch the modules again.
        data.modules += module("new", "Nuevo servicio", "qr")
        // The result is handed back as the closing page would hand it.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, null)
        awaitText("Nuevo servicio")
    }

    @Test
    fun theTrainingPlansModuleOpensAPlanAndPlaysItsExercises() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("plans", "Planes", "clientWorkouts")
        // One plan with one exercise, a YouTube video and a single instruction named series with
        // value 3.
        TrainingPlanEndpoints.data(state).plans += mapOf("id" to 5, "name" to "Full body", "duration" to "30",
            "image" to "https://club.example/full.png", "summary" to mapOf("duration" to "30", "exercises" to 1),
            "exercises" to listOf(mapOf("custom" to false, "exerciseId" to 9, "image" to "https://club.example/squat.png",
                "name" to "Squat", "superSeries" to 0, "video" to mapOf("provider" to "youtube", "url" to "abc123"),
                "instructions" to listOf(mapOf("iconUnicode" to "", "icono" to "", "name" to "series", "units" to null, "value" to "3")))))
        val activity = dashboard()
        click("Planes")
        click("Full body")
        awaitText("Squat")
        // The set line is the sets label, a colon, a space, the value 3 and a trailing space.
        awaitText("${app.getString(com.ralleno.workouts_module.R.string.sets)}: 3 ")
        click("Squat")
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(YoutubeExerciseActivity::class.java.name, player.component!!.className)
        // The video id travels in the extra under this key.
        assertEquals("abc123", player.getStringExtra("ejercicio"))
    }

    @Test
    fun theTrainingPlansOutOfTheServersReachShowTheirNotice() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("plans", "Planes", "clientWorkouts")
        dashboard()
        // Stopping the server after home has loaded makes the plans request fail, which must bring
        // up the not-downloaded notice.
        server.stop()
        click("Planes")
        awaitText("Plans no downloaded")
    }

    @Test
    @Config(shadows = [AdministrativeProfileTest.PlayServicesOnDevice::class])
    fun theDashboardRegistersThePhoneForPushesWithTheMembersConsent() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        ClubEndpoints.data(state).properties += ClubEndpoints.Property(null, "agilic", "1", null)
        // The member allows notifications when the app asks at start.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        dashboard()
        val pushes = PushEndpoints.data(state)
        // Registration and consent are separate server records, so the wait needs both.
        await { pushes.registration(user.email()) != null && pushes.consents[user.email()] != null }
        // The registered token must be the one FirebaseMessaging hands out in this test.
        assertEquals(FirebaseMessaging.getInstance().token.result, pushes.registration(user.email()).pushNotificationToken())
        assertEquals(true, pushes.consents[user.email()])
    }

    @Test
    fun theBottomBarOpensItsModulesAndBackAtHomeAsksBeforeClosing() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        // With orderBottom set and the module kept off home and the menu, QR is reachable from the
        // bottom bar alone.
        data.modules += module("qr", "Mi QR", "qr", mapOf("orderBottom" to 1, "showInHome" to false, "showInMenu" to false))
        val activity = dashboard()
        // The bottom bar's entries carry Role.Tab; the first node found with that role is expected
        // to be the QR entry.
        clickWhere { it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Tab }
        assertEquals("com.obveria.qr.presentation.ui.activities.QrActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // Back goes through the dispatcher, not as a key event.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitText(app.getString(R.string.close_sesion_desc))
        // Accepting the close question must finish the activity.
        click(app.getString(R.string.accept))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aModuleWithoutAccessShowsItsMessage() {
        // With hasAccess false, the tap must show the module's message in an alert and add no
        // classes fragment.
        data.modules += module("classes", "Clases dirigidas", "activities", mapOf("hasAccess" to false, "noAccessMessage" to "Only for premium members"))
        val activity = dashboard()
        click("Clases dirigidas")
        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Only for premium members", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertTrue(activity.supportFragmentManager.fragments.none { it is GroupClassesFragment })
    }

    /** The grid of a module's submodules, with the running fast's compact widget above it. */
    @Test
    fun aModuleWithSubmodulesOpensTheirGrid() {
        data.modules += module("classes", "Clases dirigidas", "activities", mapOf("submodules" to listOf(module("yoga", "Yoga online", "activities"))))
        val activity = dashboard()
        // The running fast's compact widget is recognised by the start of its time text.
        val counter = { texts().any { it.startsWith("00 : 00 : ") } }
        click("Clases dirigidas")
        awaitText("Yoga online")
        // No fast is running yet, so the grid opens without the widget.
        assertFalse(counter())
        pressBack(activity)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        CurrentIntermittentFastingManager(app).startFasting("16/8")
        // The fasting work is enqueued directly and the grid reopened before the widget is
        // expected.
        WorkManager.getInstance(app).enqueueIntermittentFastingWork()
        click("Clases dirigidas")
        // A timeout reports the texts that were on screen.
        await({ texts().toString() }, counter)
        awaitText("Yoga online")
    }

    @Test
    fun aModuleOfAnUnknownTypeIsReportedNotFound() {
        data.modules += module("classes", "Clases dirigidas", "challengeCup")
        dashboard()
        click("Clases dirigidas")
        // The unknown moduleType is named in the message.
        awaitText("challengeCup Module not found, please contact with support")
    }

    @Test
    fun logoutWipesTheSessionAndShowsLogin() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("exit", "Cerrar sesion", "logout")
        dashboard()
        click("Cerrar sesion")
        awaitText(app.getString(com.ralleno.login.R.string.enter_btn))
        // The token is gone, not only the screen changed.
        assertNull(Authentication(app).accessToken)
    }

    @Test
    fun aBookedClassIsListedAndCanBeCancelledFromHome() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("activities", "Actividades", "activities")
        data.modules += module("booked", "Booked", "activitiesPreview")
        val classes = DirectedActivitiesEndpoints.data(state)
        // Club 7, a class at that club tomorrow and a booking of it by the member. Adding one day
        // to the current date keeps the class upcoming whenever the test runs.
        classes.clubs[7] = "Centro"
        classes.classes += DirectedActivitiesEndpoints.GroupClass(41, 7, "Pilates", "Sala 1", "#FF0000", 20, 1,
            LocalDate.now().plusDays(1), "10:00:00", "11:00:00", 1, "", "", "")
        classes.bookings += DirectedActivitiesEndpoints.Booking(900, user.email(), 41, 7)
        val activity = dashboard()
        awaitText("Pilates")
        // The cancel button is a view found by id, so it is tapped with performClick rather than
        // through semantics.
        activity.findViewById<View>(com.ralleno.feed.R.id.btnCancel).performClick()
        // The booking must leave the server first, then the class must leave home.
        await { classes.bookings.isEmpty() }
        await { "Pilates" !in texts() }
    }

    @Test
    fun theConsentScreenAsksUntilTheTermsAreAccepted() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.consentTexts = listOf("I accept the terms", "I want the news")
        // The banners come one at a time: the consent before a pending NPS survey.
        data.nps += mapOf("id" to 3, "title" to "Your opinion", "question" to "Would you recommend us?", "isBlocking" to false)
        dashboard(shown = "I accept the terms")
        // While the consent is up, the pending survey is held back.
        assertFalse("Would you recommend us?" in texts())
        click(app.getString(R.string.consent_aceptar))
        // With no box ticked, accepting sends nothing.
        assertTrue(data.consents.isEmpty())
        clickToggle(0)
        click(app.getString(R.string.consent_aceptar))
        await { data.consents.containsKey(user.email()) }
        // The stored answers follow the order of the texts: the first ticked, the second not.
        assertEquals(listOf(true, false), data.consents[user.email()]!!.map { it["value"] })
        await { "I accept the terms" !in texts() }
    }

    @Test
    fun theNpsSurveySendsTheRating() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.nps += mapOf("id" to 3, "title" to "Your opinion", "question" to "Would you recommend us?",
            "isBlocking" to false, "commentTitle" to "Tell us more")
        dashboard(shown = "Would you recommend us?")
        // The rating control is found by its content description.
        clickDescription("Rating 4")
        click(app.getString(R.string.nps_send))
        await { data.npsAnswers.isNotEmpty() }
        // The answer is logged as email, survey id 3, rating 4 and an empty comment, which leaves
        // the trailing space.
        assertEquals("${user.email()} 3 4 ", data.npsAnswers[0])
    }

    @Test
    fun aRatingTheServerRefusesKeepsTheSurveyAndTheBackKeyClosesIt() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.nps += mapOf("id" to 3, "title" to "Your opinion", "question" to "Would you recommend us?",
            "isBlocking" to false, "commentTitle" to "Tell us more")
        val activity = dashboard(shown = "Would you recommend us?")
        // The survey is withdrawn while it is on screen.
        data.nps.clear()
        clickDescription("Rating 4")
        click(app.getString(R.string.nps_send))
        // With survey 3 withdrawn the send fails, the connection-error toast shows and the survey
        // stays up.
        await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.conection_error) }
        assertTrue("Would you recommend us?" in texts())
        // The back key goes to the survey's own dialog, found by its fragment tag, since that
        // window takes the keys while it shows.
        val survey = (activity.supportFragmentManager.findFragmentByTag("nps") as DialogFragment).requireDialog()
        survey.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        survey.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        await { "Would you recommend us?" !in texts() }
    }

    @Test
    fun aForcedUpdateCannotBePutOff() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        // allowUsage false is the case that must not be put off.
        data.update = mapOf("updateAvailable" to true, "showPopup" to true, "message" to "Update to go on",
            "updateLink" to "https://store.example/app", "allowUsage" to false)
        dashboard()
        await { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Update to go on", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Being neither cancelable nor showing a negative button, the dialog leaves no way past
        // it.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
    }

    @Test
    fun theBellOpensTheInboxWithTheMembersPushes() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.pushes[user.email()] = listOf(
            mapOf("titulo" to "Pool closed", "mensaje" to "Maintenance today", "fecha" to mapOf("date" to "2026-12-01 10:00", "timezone" to "UTC"), "fechaSimple" to "2026-12-01 10:00:00"),
            mapOf("titulo" to "New classes", "mensaje" to "Yoga on Mondays", "fecha" to mapOf("date" to "2026-12-10 09:00", "timezone" to "UTC"), "fechaSimple" to "2026-12-10 09:00:00"),
            mapOf("titulo" to "Sauna closed", "mensaje" to "Maintenance today", "fecha" to mapOf("date" to "2026-12-01 10:00", "timezone" to "UTC"), "fechaSimple" to "2026-12-01 10:00:00"))
        // Three unread; opening the inbox must clear the count on the server.
        data.unreadPushes[user.email()] = 3
        val activity = dashboard()
        // The bell: the top bar's tap target on the right.
        clickWhere { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.top < 60f && it.boundsInRoot.left > 200f }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EmailPushActivity::class.java.name, started.component!!.className)
        // Robolectric only records the started intent, so the inbox is opened by hand with it.
        open(EmailPushActivity::class.java, started)
        await { "Sauna closed" in texts() }
        // Newest first; pushes of the same minute keep the server's order.
        assertEquals(listOf("New classes", "Pool closed", "Sauna closed"), texts().filter { it in listOf("New classes", "Pool closed", "Sauna closed") })
        // Null rather than zero: the server's entry is removed.
        assertNull(data.unreadPushes[user.email()])
    }

    @Test
    fun aNotificationsModuleLinkOpensThatModule() {
        // allowedUniversalLink lets a launch name this module by its id.
        data.modules += module("classes", "Clases dirigidas", "activities", mapOf("moduleOptions" to mapOf("allowedUniversalLink" to true)))
        // The module extra carries the id; the classes fragment must open without a tap.
        val activity = dashboard(Intent(app, MainActivity::class.java).putExtra("module", "classes"))
        await { activity.supportFragmentManager.fragments.any { it is GroupClassesFragment } }
    }

    @Test
    fun theAppsLinksOpenAModuleOrAPageInTheAppsBrowser() {
        data.modules += module("classes", "Clases dirigidas", "activities", mapOf("moduleOptions" to mapOf("allowedUniversalLink" to true)))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/classes"))
        // The manifest must route this view link to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val activity = dashboard(link)
        await { activity.supportFragmentManager.fragments.any { it is GroupClassesFragment } }
        // internalUrl carries the page to open in its url parameter.
        val page = open(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://deeplink.example/internalUrl?url=https://club.example/open-day")))
        val browser = shadowOf(page).nextStartedActivity
        assertEquals(GenericWebViewActivity::class.java.name, browser.component!!.className)
        assertEquals("https://club.example/open-day", browser.dataString)
    }

    @Test
    fun aPushBecomesANotificationThatOpensItsModule() {
        // setupService creates the service, and the message is handed straight to
        // onMessageReceived, as a delivered push would be.
        val service = Robolectric.setupService(AppFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "Pool closed").addData("body", "Maintenance today").addData("module", "classes").build())
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Pool closed", notification.extras.getString(Notification.EXTRA_TITLE))
        // The notification's tap opens MainActivity with the module as a query parameter of its
        // data, not as an extra.
        val target = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, target.component!!.className)
        assertEquals("classes", target.data!!.getQueryParameter("module"))
    }

    @Test
    fun aPushWithALinkOpensItInTheAppsBrowser() {
        val service = Robolectric.setupService(AppFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "Open day").addData("url", "https://club.example/open-day").build())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val browser = open(GenericWebViewActivity::class.java, shadowOf(notification.contentIntent).savedIntent)
        // The web view activity must load the push's url into its WebView.
        assertEquals("https://club.example/open-day", shadowOf(browser.findViewById<WebView>(R.id.main)).lastLoadedUrl)
    }

    /** A push opened from the tray while the app was away hands its data to MainActivity as text. */
    @Test
    fun aPushsLinkInMarkupOrWithItsReportIdOpensItsPage() {
        val plain = open(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("url", "https://club.example/open-day").putExtra("agillic_report_id", "42"))
        val page = shadowOf(plain).nextStartedActivity
        assertEquals("https://club.example/open-day", page.dataString)
        // The report id is passed on under another key.
        assertEquals("42", page.getStringExtra("agillic_id"))
        val anchor = "<a href=\"https://club.example/open-day\">Open day</a>"
        // An anchor tag given as url is reduced to its href.
        val marked = open(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("url", anchor))
        assertEquals("https://club.example/open-day", shadowOf(marked).nextStartedActivity.dataString)
        // An on_click text that starts with this marker and holds an anchor opens the web view
        // activity.
        val form = open(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("on_click", "CA_PUSH_FORM_DEEPLINK <a href='https://club.example/form'>Form</a>"))
        assertEquals(GenericWebViewActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        Robolectric.setupService(AppFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").addData("title", "Open day").addData("url", anchor).build())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The push's own notification gets the same href, so both paths read the anchor alike.
        assertEquals("https://club.example/open-day", shadowOf(notification.contentIntent).savedIntent.dataString)
    }

    @Test
    fun theSplashBannerIsShownUntilClosed() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.feeds += mapOf("start" to "2020-01-01", "end" to "2099-01-01", "title" to "Summer", "showInSplash" to true,
            "showInCarousel" to false, "splashImg" to "https://club.example/summer.png")
        dashboard()
        // The splash feed shows as a BannerDialog once its picture is given.
        await { ShadowDialog.getLatestDialog() is BannerDialog && ShadowDialog.getLatestDialog().isShowing }
        val banner = ShadowDialog.getLatestDialog()
        banner.findViewById<View>(R.id.btnClose).performClick()
        assertFalse(banner.isShowing)
        // Closing stores the feed as shown.
        assertEquals(listOf("Summer"), SplashStore(app).getFeedShow().map { it.title })
    }

    @Test
    fun aSplashFeedWithoutItsPictureShowsNoBanner() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.feeds += mapOf("start" to "2020-01-01", "end" to "2099-01-01", "title" to "Summer", "showInSplash" to true,
            "showInCarousel" to false)
        dashboard()
        var frames = 0
        // Forty rounds, about two seconds of looper time, give a banner time to appear before
        // asserting that none did.
        await { ++frames > 40 }
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun theDarkModeModuleStoresTheChosenTheme() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("dark", "Modo oscuro", "darkMode")
        dashboard()
        click("Modo oscuro")
        val dialog = ShadowDialog.getLatestDialog()
        // Choosing the dark option must store it and close the dialog.
        dialog.findViewById<RadioButton>(R.id.rbDark).performClick()
        assertEquals(Theme.DARK, ThemeStore(app).getThemeMode())
        assertFalse(dialog.isShowing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the profile decodes the uploaded picture
    fun theDrawersAvatarOffersANewProfilePictureThatTheProfileUploads() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("me", "Mi perfil", "personalProfile")
        // Both permissions are granted up front, so picking from the gallery goes straight on.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
        val activity = dashboard()
        click("Mi perfil")
        await { activity.supportFragmentManager.findFragmentById(R.id.fragment) is PersonalProfileFragment }
        clickDescription("avatar")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ImageDialog && dialog.isShowing)
        dialog.findViewById<View>(com.obveria.personalprofile.R.id.dialogImageGalleryOption).performClick()
        val picking = shadowOf(activity).nextStartedActivityForResult
        val picked = java.io.File(app.cacheDir, "picked.jpg")
        // A real 8 by 8 JPEG, so the profile has an actual picture to decode.
        picked.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The gallery's answer reaches MainActivity, which hands it on to the profile shown.
        shadowOf(activity).receiveResult(picking.intent, PersonalProfileFragment.GALERIA, Intent().putExtra("result", picked.path))
        // The photo reaching the server ends the flow.
        await { ProfileEndpoints.data(state).photos[user.email()] != null }
    }

    @Test
    fun theSignedInMembersDataIsSyncedOnTheDashboard() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        // The member's pin data and one pathology, for the sync to store locally.
        data.pins[user.email()] = mapOf("pin" to "4321", "memberType" to "premium", "memberCode" to "M-77")
        data.pathologies += mapOf("id" to 2, "nombre" to "Back pain", "restringida" to true)
        memberOfAClub()
        dashboard()
        // Both stores being filled shows that the sync ran.
        await { ProfileStore(app).getPin() == "4321" && PathologiesStore(app).getPathologies().isNotEmpty() }
        assertEquals("Back pain", PathologiesStore(app).getPathologies()[0].nombre)
        // The drawer's header names the member's club.
        awaitText("CENTRO")
    }

    @Test
    fun theCoachChatOpensWithTheMembersTrainerAndSendsAsTheMember() {
        data.modules += module("classes", "Clases dirigidas", "activities")
        data.modules += module("coach", "Mi entrenador", "chat")
        data.chatTrainers += mapOf("id" to "5", "name" to "Tom", "uid" to "tom", "hasUserAssigned" to true)
        // CometChat's state is reset and the trainer added before the dashboard opens, so the sync
        // finds them.
        CometChat.reset()
        CometChat.addUser(User().apply { uid = "tom"; name = "Tom"; status = "online" })
        val activity = dashboard()
        // The post-login sync signed the member in to the chat with the chat profile.
        await { CometChat.getLoggedInUser() != null && CoachStore(app).getMyTrainer() != null }
        // The member's chat uid is the email with the at sign and the dot each turned into an
        // underscore.
        assertEquals("ana_example_com", CometChat.getLoggedInUser().uid)
        click("Mi entrenador")
        // The chat activity is opened by hand with the recorded intent.
        val chat = open(MyCoachChatActivity::class.java, shadowOf(activity).nextStartedActivity)
        val box = chat.findViewById<CometChatComposeBox>(com.obveria.mycoach.R.id.message_box)
        // The message is typed and sent through the compose box's own views.
        box.etComposeBox.setText("See you at 6")
        box.ivSend.performClick()
        val list = chat.findViewById<RecyclerView>(com.obveria.mycoach.R.id.rv_message_list)
        // One message in the list shows that the send came back.
        await { list.adapter?.itemCount == 1 }
        val sent = mutableListOf<BaseMessage>()
        MessagesRequest.MessagesRequestBuilder().setUID("tom").setLimit(10).build()
            .fetchPrevious(object : CometChat.CallbackListener<List<BaseMessage>>() {
                override fun onSuccess(page: List<BaseMessage>) { sent += page }

                override fun onError(e: CometChatException) {}
            })
        // Asserted right after fetchPrevious, so its callback must have run by then; single()
        // requires exactly one message from the member.
        assertEquals("ana_example_com", sent.single().sender.uid)
    }

    /** The member's club, as the server knows it (the group classes of the dashboard read it). */
    private fun memberOfAClub() {
        // Both endpoint data sets name club 7 Centro and put the member in it.
        val classes = DirectedActivitiesEndpoints.data(state)
        classes.clubs[7] = "Centro"
        classes.memberships[user.email()] = listOf(7)
        data.userClubs[user.email()] = mapOf("clubId" to 7, "clubName" to "Centro")
    }

    /**
     * On a timeout the message lists the texts that were on screen.
     */
    private fun awaitText(text: String) = await({ texts().toString() }) { text in texts() }

    /** The Compose elements on screen that carry this property, in the order they are laid out. */
    private fun nodesWith(key: SemanticsPropertyKey<*>): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun find(node: SemanticsNode) {
            // The unmerged tree is walked, so nodes merged into a parent are still found, and
            // pre-order keeps the layout order.
            if (node.config.contains(key)) found += node
            node.children.forEach(::find)
        }
        // Every Compose root in the current windows is searched.
        roots().forEach { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        return found
    }

    /**
     * index counts toggleable nodes in layout order; the click runs that node's own OnClick
     * action.
     */
    private fun clickToggle(index: Int) =
        nodesWith(SemanticsProperties.ToggleableState)[index].config[SemanticsActions.OnClick].action!!.invoke()

    /** Types into the screen's text field at this index, as the keyboard does. */
    private fun type(index: Int, text: String) =
        nodesWith(SemanticsActions.SetText)[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    /**
     * ContentDescription is a list, so contains matches a whole entry.
     */
    private fun clickDescription(description: String) = clickWhere { node ->
        node.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }?.contains(description) == true
    }

    private fun await(shown: () -> String = { "" }, condition: () -> Boolean) {
        // 1500 rounds of 50 ms looper time plus a 20 ms sleep give 75 seconds of looper time and
        // at least 30 seconds of real time before failing.
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The frame is laid out before the check, so positions and texts reflect the latest
            // state.
            frame()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("not reached in time: " + shown())
    }

    /**
     * The activity opened last; windows, texts and clicks all read from it.
     */
    private var current: Activity? = null
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /**
     * setup() takes the activity through create, start, resume and visible.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get().also { current = it }

    private fun windows(): List<View> = windowsOf(current)

    private fun frame() = layOutFrame(windows())

    private fun texts(): List<String> = shownTexts(windows())

    /**
     * Text is a list of AnnotatedString; one entry must equal the text exactly.
     */
    private fun click(text: String) = clickWhere { node ->
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true
    }

    private fun roots(): List<RootForTest> {
        // Compose roots are the views that implement RootForTest; the search walks each window's
        // view tree down through every ViewGroup.
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return windows().flatMap(::roots)
    }

    /** Taps the Compose element that matches (its nearest clickable ancestor), once it is on screen. */
    private fun clickWhere(matches: (SemanticsNode) -> Boolean) {
        fun find(node: SemanticsNode): SemanticsNode? {
            if (matches(node)) return node
            // Depth-first, returning the first match found.
            node.children.forEach { child -> find(child)?.let { return it } }
            return null
        }
        var node: SemanticsNode? = null
        // The search runs inside await, so the tap waits for the node to appear.
        await { node = roots().firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }; node != null }
        // Climbs to the nearest ancestor with an OnClick action; a match with none fails on the
        // !!.
        while (node != null && !node!!.config.contains(SemanticsActions.OnClick)) node = node!!.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // One await round lets the click's work run before returning.
        await { true }
    }
}
