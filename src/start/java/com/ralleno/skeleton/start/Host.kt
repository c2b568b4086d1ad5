package com.ralleno.skeleton.start

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.scottyab.rootbeer.RootBeer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The device the app runs on under Robolectric, as the app's start and the dashboard's tests see it.
 */

/** RootBeer on this host finds the host's `su`; the device the app runs on here is not rooted. */
@Implements(RootBeer::class)
class UnrootedDevice {
    @Implementation
    fun isRooted() = false
}

/** What the app's process has before its first screen: the manifest's content providers, and a network that is online. */
fun startProcess(app: Application) {
    // The app's process starts the content providers of its manifest (Picasso, Firebase, WorkManager,
    // the FileProvider), each with its manifest entry.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
    // The device is online: its active network reaches the internet.
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** The decor views on screen: the activity's and each shown dialog's. */
fun windowsOf(activity: Activity?): List<View> = listOfNotNull(activity?.window?.decorView) +
    ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

/** A frame: Compose lays out on the draw pass, which the host doesn't run by itself. */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
fun layOutFrame(windows: List<View>) {
    fun walk(view: View) {
        if (view is RootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    windows.forEach(::walk)
}

/** The texts on screen: every Compose root's semantics and every shown TextView. */
fun shownTexts(windows: List<View>): List<String> {
    val out = mutableListOf<String>()
    fun collect(node: SemanticsNode) {
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.forEach { out += it.text }
        node.children.forEach(::collect)
    }
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    windows.forEach(::walk)
    return out
}
