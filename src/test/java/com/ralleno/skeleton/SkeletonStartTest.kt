package com.ralleno.skeleton

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import org.robolectric.RuntimeEnvironment
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.skeleton.presentation.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.scottyab.rootbeer.RootBeer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.SkeletonEndpoints
import standin.server.StandInServer
import standin.server.State
import java.time.Duration

/**
 * The app's start as the launcher starts it: MainActivity from the manifest, with App (Hilt) as the
 * application, against the stand-in server. The splash decides between login and the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SkeletonStartTest.UnrootedDevice::class], instrumentedPackages = ["com.scottyab.rootbeer"])
class SkeletonStartTest {

    /** RootBeer on this host finds the host's `su`; the device the app runs on here is not rooted. */
    @Implements(RootBeer::class)
    class UnrootedDevice {
        @Implementation
        fun isRooted() = false
    }

    private lateinit var server: StandInServer
    private lateinit var state: State
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        // The device is online: its active network reaches the internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        server = StandInServer.fromServiceUrl().start()
        state = server.state()
        SkeletonEndpoints.data(state).modules += mapOf(
            "moduleId" to "classes", "name" to "Clases dirigidas", "moduleType" to "activities",
            "hasAccess" to true, "showInHome" to true, "showInMenu" to true, "row" to 0, "cell" to 0, "submodules" to emptyList<Any>(),
        )
    }

    private val opened = mutableListOf<ActivityController<MainActivity>>()

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()

    @After
    fun stop() {
        // The screens close, and what Compose's UI dispatcher (which outlives the test) has
        // scheduled runs before the host resets the main looper.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        opened.forEach { it.pause().stop().destroy() }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        server.stop()
    }

    private fun signedIn(): State.User {
        val user = state.addUser("ana@example.com", "secret", "vivagym")
        Authentication(app).saveAccessToken(state.issueTokens(user).access())
        return user
    }

    private fun loginButton() = app.getString(com.ralleno.login.R.string.enter_btn)

    @Test
    fun withoutATokenTheAppOpensOnLogin() {
        val activity = launch()
        awaitText(activity, loginButton())
    }

    @Test
    fun aStoredTokenOpensTheDashboardWithTheAppsModules() {
        val user = signedIn()
        val activity = launch()
        awaitText(activity, "Clases dirigidas")
        // The splash tied the account to this device.
        assertTrue(SkeletonEndpoints.data(state).devices.containsKey(user.email()))
    }

    @Test
    fun theDeviceServiceDownKeepsTheSplashWithItsNotice() {
        signedIn()
        SkeletonEndpoints.data(state).deviceServiceDown = 503
        val activity = launch()
        await { ShadowDialog.getLatestDialog() != null }
        assertTrue(texts(activity).none { it == loginButton() || it == "Clases dirigidas" })
        assertTrue(Authentication(app).accessToken != null)
    }

    @Test
    fun anAccountTiedToAnotherDeviceIsWipedAndSentToLogin() {
        val user = signedIn()
        SkeletonEndpoints.data(state).devices[user.email()] = "another-phone"
        val activity = launch()
        awaitText(activity, loginButton())
        assertNull(Authentication(app).accessToken)
        assertEquals("another-phone", SkeletonEndpoints.data(state).devices[user.email()])
    }

    private fun awaitText(activity: Activity, text: String) = await({ texts(activity).toString() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }) { text in texts(activity) }

    private fun await(shown: () -> String = { "" }, condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("not reached in time: " + shown())
    }

    /** The texts on screen, read from every Compose root's semantics. */
    private fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.forEach { out += it.text }
            node.children.forEach(::collect)
        }
        fun walk(view: View) {
            if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
