package com.ralleno.skeleton.presentation.androidview

import android.app.Activity
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.ralleno.skeleton.R

@Composable
fun AndroidViewModules(fragmentManager: FragmentManager, fragment: Fragment) {
    val modifier = Modifier
        .fillMaxSize()
        .systemBarsPadding()

    AndroidView(
        factory = { context ->
            FragmentContainerView(context).apply {
                // The container must carry R.id.fragment: replace() uses this id to find its host
                // view, and findFragmentById uses it to find the current fragment. The views that
                // hold it already (the container of the screen navigated from, still shown while
                // it leaves, and views in its fragment's layout) give it up, so the fragment goes
                // into this one.
                while (true) ((context as? Activity)?.findViewById<View>(R.id.fragment) ?: break).id = View.NO_ID
                id = R.id.fragment
                // Errors from the transaction are swallowed. For example, commit() throws
                // IllegalStateException once state is saved, and that must not crash composition.
                runCatching {
                    fragmentManager.findFragmentById(R.id.fragment).let {
                        // Replace only when there is no fragment here, it is hidden or it is
                        // another module's (the screen navigated from), so recomposition doesn't
                        // recreate a fragment that is already showing.
                        if (it == null || !it.isVisible || it.javaClass != fragment.javaClass) {
                            fragmentManager.beginTransaction()
                                .replace(R.id.fragment, fragment, fragment::class.java.simpleName)
                                .commit()
                        }
                    }
                }
            }
        },
        modifier = modifier,
        update = { fragmentContainerView ->
            // Posted, and after the transactions already committed (the factory's among them), so
            // a fragment that is on its way in is found and not replaced by another instance; not
            // once the screen has been left (its container is then off the window).
            fragmentContainerView.post { if (fragmentContainerView.isAttachedToWindow) runCatching {
                fragmentManager.executePendingTransactions()
                fragmentContainerView.findViewById<View>(R.id.fragment)?.let {
                    fragmentManager.findFragmentById(R.id.fragment).let {
                        if (it == null || !it.isVisible) {
                            // update can run after state is saved, so this commit may be lost on
                            // restore instead of throwing.
                            fragmentManager.beginTransaction()
                                .replace(R.id.fragment, fragment, fragment::class.java.simpleName)
                                .commitAllowingStateLoss()
                        }
                    }
                }
            } }
        },
    )
}
