/*
 * Shows a WebView with a progress bar and leaves loading and progress handling to a presenter.
 * onCreate looks up the views before it builds the presenter, so both views exist before the
 * presenter is handed this activity. The presenter is resumed in onResume and destroyed in
 * onDestroy. It drives what is visible through showProgress, hideProgress and showWebView.
 */
package com.obveria.homeclass.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obveria.homeclass.R;
import com.obveria.homeclass.presentation.presenters.WebViewPresenter;
import com.obveria.homeclass.presentation.presenters.impl.WebViewPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;

public class WebViewActivity extends BaseActivity implements WebViewPresenter.View {

    private WebViewPresenter presenter;
    public WebView webView;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        bindViews();
        // This runs after bindViews, so any View method the presenter calls during or after
        // construction finds webView and progressBar already set.
        createPresenterIfNecessary();
    }

    private void bindViews() {
        webView = findViewById(R.id.webView);
        progressBar =  findViewById(R.id.progress_bar);
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            this.presenter = new WebViewPresenterImp(
                    ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the activity's own teardown, and only here; the
        // presenter is not paused in onPause.
        presenter.destroy();
    }


    /**
     * Returns the same WebView that is also public as the webView field. Callers get the live
     * view, not a copy.
     */
    public WebView getWebView() {
        return webView;
    }
    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showWebView() {
        // The WebView is only ever made visible here. Nothing in this class hides it again.
        webView.setVisibility(View.VISIBLE);
    }
}
