/*
 * Inflates the WebView layout, installs the custom client with this fragment as its page-loaded
 * listener and loads the URL from the arguments. The callback then hides the spinner.
 */
package com.ralleno.bringfriend.persentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.obveria.bringfriend.R;
import com.obveria.share.presentation.ui.custom.CustomwebViewClient;

/**
 * Shows the bring-a-friend blog page given in the "URL" argument (Actions.openMoreInfo), with the
 * spinner until the page has loaded.
 */
public class BringfriendBlogFragment extends Fragment implements CustomwebViewClient.PageLoadedListener {

    private ProgressBar progressBar;

    public static BringfriendBlogFragment newInstance() {
        return new BringfriendBlogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bringfriend_invite, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        WebView webView = view.findViewById(R.id.webview);

        CustomwebViewClient webViewClient = new CustomwebViewClient();
        webViewClient.setPageLoadedListener(this);
        webView.setWebViewClient(webViewClient);
        // JavaScript and DOM storage are enabled for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Without arguments or a "URL" entry, nothing is loaded.
        String url = getArguments() == null ? null : getArguments().getString("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onPageLoaded() {
        // progressBar is assigned in onCreateView, before the client is attached and any page can
        // load.
        progressBar.setVisibility(View.GONE);
    }
}
