/*
 * Loads one fixed URL into the fragment's web view and swaps the progress indicator for the page
 * once it has loaded, following the screen lifecycle. The first resume installs the client and
 * settings and starts the load. Later resumes load again only while no load has completed. pause
 * stops loading and raises a flag so that a load-finished callback arriving meanwhile does not
 * reveal the view. destroy drops the view, which onPageLoaded also checks before touching it.
 */
package com.obveria.administrativeprofile.presentation.presenters.impl;

import android.util.Log;
import android.webkit.WebSettings;

import com.obveria.administrativeprofile.presentation.presenters.AdministrativeProfileWebViewPresenter;
import com.obveria.administrativeprofile.presentation.ui.fragments.AdministrativeProfileWebViewFragment;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.presentation.ui.custom.CustomwebViewClient;
import com.obveria.share.threading.MainThread;

public class AdministrativeProfileWebViewPresenterImp extends AbstractPresenter implements AdministrativeProfileWebViewPresenter, CustomwebViewClient.PageLoadedListener {

    private static final String TAG = "AdministrativeProfileWebViewPresenterImp";

    private final String url;
    private AdministrativeProfileWebViewFragment view;
    private CustomwebViewClient webViewClient;
    /**
     * True from pause until the next resume. A load callback arriving in that window is ignored,
     * so the page is not counted as loaded and is fetched again on resume.
     */
    private boolean forceStopLoading;
    /**
     * Set only by onPageLoaded and never cleared, so after one completed load later resumes leave
     * the page as it is.
     */
    private boolean pageLoaded;

    public AdministrativeProfileWebViewPresenterImp(Executor executor, MainThread mainThread, AdministrativeProfileWebViewFragment view, String url) {
        super(executor, mainThread);
        this.view = view;
        this.url = url;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        forceStopLoading = false;

        // Client and settings are set up only once; later resumes keep a loaded page instead of
        // reloading it, and load the URL again if the previous load was stopped.
        if (webViewClient == null) {
            view.showProgress();

            webViewClient = new CustomwebViewClient();
            webViewClient.setPageLoadedListener(this);
            view.getWebView().setWebViewClient(webViewClient);

            WebSettings webSettings = view.getWebView().getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // With caching off, every load fetches fresh content from the network.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            view.getWebView().loadUrl(url);
        } else if (!pageLoaded) {
            view.showProgress();
            view.getWebView().loadUrl(url);
        }
    }

    @Override
    public void pause() {
        view.getWebView().stopLoading();
        forceStopLoading = true;
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onPageLoaded() {
        Log.d(TAG, "onPageLoaded: ");

        // Example: pause, then a late callback. forceStopLoading is true, so pageLoaded stays
        // false and the next resume shows progress and reloads the URL.
        if (!forceStopLoading && view != null) {
            pageLoaded = true;
            view.hideProgress();
            view.showWebView();
        }
    }

}
