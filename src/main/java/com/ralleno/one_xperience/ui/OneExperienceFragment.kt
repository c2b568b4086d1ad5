/*
 * Shows a destination's page in a WebView. On the first resume it sets up the WebView and asks the
 * presenter, built lazily from the fragment arguments, to fetch the logged-in URL. The presenter
 * calls back showUrl to load the page, or showError to show a toast and go back. The progress bar
 * shows while a page loads and hides when CustomwebViewClient reports the page loaded. An inner
 * WebChromeClient puts full-screen video over the window's decor view and opens new-window
 * requests in an external app.
 */
package com.ralleno.one_xperience.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.obveria.share.domain.executor.Executor
import com.obveria.share.domain.executor.impl.ThreadExecutor
import com.obveria.share.presentation.ui.custom.CustomwebViewClient
import com.obveria.share.threading.MainThread
import com.obveria.share.threading.MainThreadImpl
import com.ralleno.one_xperience.R
import com.ralleno.one_xperience.databinding.FragmentOneExperienceBinding
import com.ralleno.one_xperience.presenter.OneExperiencePresenter
import com.ralleno.one_xperience.presenter.impl.OneExperiencePresenterImpl

class OneExperienceFragment : Fragment(), OneExperiencePresenter.View,
    CustomwebViewClient.PageLoadedListener {

    private lateinit var binding: FragmentOneExperienceBinding

    /**
     * Lazy, so requireContext and the arguments are read only on first use, from onResume, while
     * the fragment is attached.
     */
    private val presenter: OneExperiencePresenter by lazy { createPresenterIfNecessary() }

    /**
     * Also serves as a set-up-done flag: it stays null until the first onResume finishes
     * configuring the WebView.
     */
    private var webViewClient: CustomwebViewClient? = null

    private fun createPresenterIfNecessary(): OneExperiencePresenterImpl {
        val executor: Executor = ThreadExecutor.getInstance()
        val mainThread: MainThread = MainThreadImpl.getInstance()
        val context = requireContext()
        // Falls back to "clipcards" when the fragment was made without arguments.
        val dest = this.arguments?.getString("dest") ?: "clipcards"
        val moduleId = this.arguments?.getString("moduleId")
        return OneExperiencePresenterImpl(executor, mainThread, this, context, dest, moduleId)
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume configures the WebView and starts the URL request; later resumes
        // keep the loaded page instead of fetching again.
        if (webViewClient == null) {
            showProgress()
            val client = CustomwebViewClient()
            client.setPageLoadedListener(this)
            binding.webView.webViewClient = client
            webViewClient = client
            binding.webView.apply {
                webChromeClient = ChromeClient()
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    databaseEnabled = true
                    domStorageEnabled = true
                    setSupportZoom(true)
                    javaScriptCanOpenWindowsAutomatically = true
                    setSupportMultipleWindows(true)
                    setPluginState(WebSettings.PluginState.ON)
                }
            }
            // The presenter's resume starts the interactor, whose result arrives later through
            // showUrl or showError.
            presenter.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        binding = FragmentOneExperienceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun showUrl(url: String) {
        // Progress shows again for each new load and is cleared by onPageLoaded.
        showProgress()
        binding.webView.loadUrl(url)
    }

    override fun showError(error: String?) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
        // Backing out leaves the screen, since there is nothing to show without a URL.
        requireActivity().onBackPressed()
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun onPageLoaded() {
        hideProgress()
    }

    /**
     * Handles full-screen video and window-open requests for the WebView; mCustomView is non-null
     * only while a full-screen view is shown.
     */
    private inner class ChromeClient : WebChromeClient() {
        protected var mFullscreenContainer: FrameLayout? = null
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null

        override fun getDefaultVideoPoster(): Bitmap? {
            // A poster bitmap is supplied only while a custom view is showing; otherwise the
            // result is null.
            return if (mCustomView == null) {
                null
            } else BitmapFactory.decodeResource(context!!.resources, R.drawable.default_video_poster)
        }

        /**
         * Reverses onShowCustomView: removes the view from the decor, restores the saved system UI
         * flags, then tells WebView the view is hidden.
         */
        override fun onHideCustomView() {
            (activity!!.window.decorView as ViewGroup).removeView(this.mCustomView)
            mCustomView = null
            activity!!.window.decorView.systemUiVisibility = mOriginalSystemUiVisibility
            mCustomViewCallback!!.onCustomViewHidden()
            mCustomViewCallback = null
        }

        private var mOriginalOrientation = 0
        private var mOriginalSystemUiVisibility = 0

        override fun onShowCustomView(
                customView: View,
                customViewCallback: CustomViewCallback) {
            // A second show request while a view is already up closes the current one instead of
            // stacking another.
            if (mCustomView != null) {
                onHideCustomView()
                return
            }
            mCustomView = customView
            // Saved so onHideCustomView can restore the bars when full screen ends.
            mOriginalSystemUiVisibility = activity!!.window.decorView.systemUiVisibility
            mCustomViewCallback = customViewCallback
            (activity!!.window.decorView as FrameLayout).addView(this.mCustomView,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Immersive fullscreen: hide status and navigation bars
            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
        }

        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            // The hit-test extra, the link under the last touch, is the target; without one
            // nothing is opened.
            val result: WebView.HitTestResult? = view?.hitTestResult
            val data = result?.extra ?: return false
            val context = view?.context
            // The link goes into an ACTION_VIEW intent so another app, such as a browser, handles
            // it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
            try {
                context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app can open the target.
            }
            // Returning false tells WebView no new window was created, so the current page stays
            // in place.
            return false
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(dest: String = "clipcards", moduleId: String? = null) =
            OneExperienceFragment().apply {
                // These arguments are read back in createPresenterIfNecessary.
                arguments = bundleOf("dest" to dest, "moduleId" to moduleId)
            }
    }
}
