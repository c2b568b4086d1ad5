/*
 * Shows a web page whose URL the presenter decides. onCreate sets up the toolbar and the WebView,
 * then attaches the presenter, which loads the page through renderWebView. When a load finishes,
 * the WebView client tells the presenter, which can then reveal the page and hide the progress
 * view. The toolbar's up arrow and the system back key both go to the presenter, which ends the
 * screen through closeView.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.obveria.nutrition.databinding.ActivityMealsArticlesBinding
import com.obveria.nutrition.presentation.presenter.MealsAndArticlesPresenter

class MealsAndArticlesActivity : AppCompatActivity(),
    MealsAndArticlesPresenter.MealsAndArticlesView {

    private lateinit var binding: ActivityMealsArticlesBinding
    private val presenter: MealsAndArticlesPresenter by lazy {
        MealsAndArticlesPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMealsArticlesBinding.inflate(
            layoutInflater
        );
        setContentView(binding.root);

        configureActionBar()
        // The WebView client must be installed before attach, because attach may already call
        // renderWebView and the finish callback has to reach the presenter.
        configureWebView()
        presenter.attach()
    }

    private fun configureActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item reports itself handled by returning true, but only the up arrow does
        // anything.
        when (item.itemId) {
            android.R.id.home -> presenter.onBackButtonClicked()
        }
        return true
    }

    private fun configureWebView() {
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Keeps the default decision, so links open inside this WebView.
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Runs after each finished load, including later navigations inside the page, so the
            // presenter may be told more than once.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                presenter.onPageFinished()
            }
        }
    }

    /**
     * super is not called, so the presenter alone decides what back does. Pressing back does not
     * step through the WebView history.
     */
    override fun onBackPressed() {
        presenter.onBackButtonClicked()
    }

    override fun renderWebView(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun closeView() {
        finish()
    }

    /**
     * Gives the presenter direct access to the WebView instance.
     */
    override fun getWebView(): WebView {
        return binding.webView
    }

    override fun showWebView() {
        binding.webView.visibility = View.VISIBLE
    }

    override fun showProgressView() {
        binding.progressView.visibility = View.VISIBLE
    }

    override fun hideProgressView() {
        binding.progressView.visibility = View.GONE
    }
}
