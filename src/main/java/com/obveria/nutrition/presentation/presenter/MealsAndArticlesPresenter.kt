package com.obveria.nutrition.presentation.presenter

import android.webkit.WebView
import com.obveria.nutrition.data.datasource.IARNutritionProfileDataSource

/**
 * Shows the meals and articles web page: the progress view until the page has loaded, then the
 * page. Back goes back in the page's history first, then closes the screen.
 */
class MealsAndArticlesPresenter(
    private val view: MealsAndArticlesView,
    private val url: String = IARNutritionProfileDataSource.BASE_URL + "meals-and-articles"
) {

    interface MealsAndArticlesView {
        fun renderWebView(url: String)
        fun closeView()
        fun getWebView(): WebView
        fun showWebView()
        fun showProgressView()
        fun hideProgressView()
    }

    fun attach() {
        view.showProgressView()
        view.renderWebView(url)
    }

    fun onPageFinished() {
        view.hideProgressView()
        view.showWebView()
    }

    fun onBackButtonClicked() {
        val webView = view.getWebView()
        if (webView.canGoBack()) webView.goBack() else view.closeView()
    }
}
