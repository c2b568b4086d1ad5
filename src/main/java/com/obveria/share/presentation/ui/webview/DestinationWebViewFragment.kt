/*
 * Hosts a WebView that loads a destination page and shows a spinner until the page finishes
 * loading. newInstance stores the destination in the arguments, and onCreate builds the presenter
 * from it with this fragment as its View. Each new view is set up once, in the first onResume
 * after onCreateView: the WebView clients, the settings, a script bridge and a download handler.
 * On older Android versions a download waits for a storage permission, and the pending URL is kept
 * in urlToDownload until the answer comes.
 */
package com.obveria.share.presentation.ui.webview

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.cometchat.pro.uikit.R
import com.obveria.share.domain.executor.impl.ThreadExecutor
import com.obveria.share.presentation.presenters.webview.DestinationWebViewPresenter
import com.obveria.share.presentation.presenters.webview.impl.DestinationWebViewPresenterImpl
import com.obveria.share.presentation.ui.custom.CustomwebViewClient
import com.obveria.share.presentation.ui.utils.JavaScriptInterface
import com.obveria.share.threading.MainThreadImpl

class DestinationWebViewFragment : Fragment(), DestinationWebViewPresenter.View,
    CustomwebViewClient.PageLoadedListener {

    /**
     * Created once per fragment instance in onCreate and released in onDestroy.
     */
    private var presenter: DestinationWebViewPresenter? = null

    /**
     * Doubles as a flag: null means the current WebView has not been configured yet, and
     * onCreateView resets it so that a recreated view is set up again.
     */
    private var webViewClient: CustomwebViewClient? = null

    var progressBar: ProgressBar? = null

    var webView: WebView? = null

    companion object {
        const val DESTINATION_PARAM_NAME = "destination"

        /**
         * The destination lives in the arguments bundle, which the framework restores when the
         * fragment is recreated.
         */
        @JvmStatic
        fun newInstance(destination: String) = DestinationWebViewFragment().apply {
            arguments = Bundle().apply {
                putString(DESTINATION_PARAM_NAME, destination)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPresenterIfNecessary()
    }

    private fun createPresenterIfNecessary() {
        if (presenter == null) {
            // A missing bundle or key yields an empty destination rather than null.
            val destination = arguments?.getString(DESTINATION_PARAM_NAME).orEmpty()
            presenter =
                DestinationWebViewPresenterImpl(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, destination
                )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only on the first resume after each onCreateView, so a plain pause and resume
        // repeats neither presenter.resume nor the WebView setup.
        if (webViewClient == null) {
            presenter?.resume()
            showProgress()
            webViewClient = CustomwebViewClient().apply {
                setPageLoadedListener(this@DestinationWebViewFragment)
            }
            // The client reports onPageLoaded back to this fragment, which hides the spinner shown
            // just above.
            webView?.webViewClient = webViewClient!!
            webView?.webChromeClient = ChromeClient(requireActivity())
            webView?.settings?.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                // Every load bypasses the cache and goes to the network.
                cacheMode = WebSettings.LOAD_NO_CACHE
                databaseEnabled = true
                domStorageEnabled = true
                setSupportZoom(true)
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true)
                pluginState = WebSettings.PluginState.ON
            }
            // Page scripts reach this object as window.Android.
            webView!!.addJavascriptInterface(JavaScriptInterface(requireContext()), "Android")
            webView!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    downloadURLPDF(url)
                } else {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        downloadURLPDF(url)
                    } else {
                        // Kept so the permission callback can continue this same download after
                        // the user answers.
                        urlToDownload = url
                        requestPermissionLauncher.launch(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                }
            }
        }
    }

    private var urlToDownload: String? = null
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created; registering inside the download listener would throw.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Permission is granted. Continue the action or workflow in your app.
                urlToDownload?.let { downloadURLPDF(it) }
            } else {
                // Explain to the user that the feature is unavailable because the
                // features requires a permission that the user has denied.
                Toast.makeText(
                    context,
                    R.string.grant_storage_permission,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    /**
     * Loads into the WebView whatever URL JavaScriptInterface.getBase64StringFromBlobUrl builds
     * from the download URL; an exception is printed and otherwise ignored.
     */
    private fun downloadURLPDF(url: String) {
        try {
            webView?.loadUrl(JavaScriptInterface.getBase64StringFromBlobUrl(url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.obveria.share.R.layout.fragment_destination_web_view, container, false)
        webView = view.findViewById(com.obveria.share.R.id.webView)
        webViewClient = null
        progressBar = view.findViewById(com.obveria.share.R.id.progress_bar)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
    }

    override fun showUrl(url: String?) {
        try {
            // The spinner stays until onPageLoaded; a null url loads nothing and leaves it
            // showing.
            showProgress()
            url?.let {
                webView?.loadUrl(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showError(e.message)
        }
    }

    override fun showError(error: String?) {
        Toast.makeText(
            requireContext(),
            error,
            Toast.LENGTH_LONG
        ).show()
        // Closes this screen after the message, so a failed load also leaves the page.
        activity?.onBackPressed()
    }

    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    override fun onPageLoaded() {
        hideProgress()
    }

    /**
     * Lays full-screen content that a page requests, such as video, over the whole window with the
     * system bars hidden, and puts the window back when that content is dismissed.
     */
    private class ChromeClient(
        private val activity: Activity,
    ) : WebChromeClient() {

        protected var mFullscreenContainer: FrameLayout? = null
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null
        private var mOriginalSystemUiVisibility = 0
        private var mOriginalOrientation = 0

        /**
         * Returns null while no full-screen view is shown; otherwise it decodes
         * default_video_poster from the imported resource class.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (mCustomView == null) {
                null
            } else BitmapFactory.decodeResource(
                activity.getResources(),
                R.drawable.default_video_poster
            )
        }

        /**
         * Detaches the view and restores the saved system UI flags before telling WebView the view
         * is hidden and dropping the callback.
         */
        override fun onHideCustomView() {
            activity?.let { activity ->
                activity.window.decorView.let { decorView ->
                    (decorView as ViewGroup).removeView(mCustomView)
                }
                mCustomView = null
                activity.window.decorView.systemUiVisibility = mOriginalSystemUiVisibility

                mCustomViewCallback!!.onCustomViewHidden()

                mCustomViewCallback = null
            }
        }

        override fun onShowCustomView(customView: View, customViewCallback: CustomViewCallback) {
            // A second request while a view is already shown hides the current one and does not
            // show the new one.
            if (mCustomView != null) {
                onHideCustomView()
                return
            }
            mCustomView = customView
            activity?.let { activity ->
                mOriginalSystemUiVisibility = activity.window.decorView.systemUiVisibility
            }
            mCustomViewCallback = customViewCallback
            activity?.let { activity ->
                activity.window.decorView.let { decorView ->
                    (decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
                // Immersive full screen: both bars are hidden, and the stable layout keeps content
                // from jumping when they reappear.
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        }
    }

}
