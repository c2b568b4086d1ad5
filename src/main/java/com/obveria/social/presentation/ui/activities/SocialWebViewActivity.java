/*
 * Shows a social network's page in a web view, using an id from the launching intent's extras to
 * build the presenter that drives loading. The presenter toggles the progress bar through
 * showProgress and hideProgress, and showWebView reveals the web view and hides the progress bar
 * in one step. Lifecycle events reach the presenter through resume and destroy.
 */
package com.obveria.social.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.social.R;
import com.obveria.social.presentation.presenters.SocialNetworkWebViewPresenter;
import com.obveria.social.presentation.presenters.impl.SocialNetworkWebViewPresenterImp;

import java.util.Objects;

public class SocialWebViewActivity extends BaseActivity implements SocialNetworkWebViewPresenter.View {

    private static final String SOCIAL_NETWORK_ID_ARG_NAME = "social_network_id";

    private SocialNetworkWebViewPresenter presenter;
    private ProgressBar progressBar;
    private WebView webView;
    private TextView tvTitle;
    private int socialNetworkId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the presenter is built, because the id is passed into its constructor;
        // requireNonNull throws if the intent carries no extras, and a missing key makes getInt
        // return 0.
        socialNetworkId = Objects.requireNonNull(getIntent().getExtras()).getInt(SocialWebViewActivity.SOCIAL_NETWORK_ID_ARG_NAME);

        createPresenterIfNecessary();

        setContentView(R.layout.activity_social);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);
        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        tvTitle.setText(getString(com.obveria.share.R.string.social_module));

    }

    private void createPresenterIfNecessary() {
        if (this.presenter == null) {
            this.presenter = new SocialNetworkWebViewPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this, new PropertiesRepositoryImp(this),
                    socialNetworkId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
    }

    @SuppressWarnings("unused")
    public WebView getWebView() {
        return webView;
    }

    /**
     * These callbacks touch views, so they depend on onCreate having found them before the
     * presenter's resume runs.
     */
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
        this.webView.setVisibility(View.VISIBLE);
        hideProgress();
    }
}
