/*
 * Shows a club's web page full screen. The page address comes from the launching intent, a
 * progress bar stays up until the custom WebView client reports the page as loaded, and pressing
 * back opens the club details screen instead.
 */
package com.obveria.locator.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obveria.locator.Actions;
import com.obveria.locator.R;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomwebViewClient;

/**
 * C: Club Web View Activity
 */
public class ClubWebActivity extends BaseActivity implements CustomwebViewClient.PageLoadedListener {

    private static final String TAG = ClubWebActivity.class.getSimpleName();
    //Mapping
    private WebView         webView;
    private TextView        tvTitle;
    private ProgressBar     progressBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_web);

        tvTitle         = findViewById(com.obveria.share.R.id.toolbar_title);
        webView         = findViewById(R.id.webView);
        progressBarView = findViewById(R.id.progress_bar);

        tvTitle.setText(getString(R.string.locator_module_title));
        progressBarView.setVisibility(View.VISIBLE);

        CustomwebViewClient client = new CustomwebViewClient();
        // The activity listens for page completion so it can swap the progress bar for the web
        // view in onPageLoaded.
        client.setPageLoadedListener(this);

        webView.setWebViewClient(client);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Precondition: the launching intent carries extras holding a "URL" string.
        webView.loadUrl(
                getIntent()
                        .getExtras()
                        .getString("URL"));


    }

    @Override
    public void onPageLoaded() {
        progressBarView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling that would finish this activity does
        // not run, and navigation goes to club details instead.
        Actions.openClubDetails(this);
    }

}
