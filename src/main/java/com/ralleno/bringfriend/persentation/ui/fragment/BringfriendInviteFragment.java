/*
 * Shows the bring-a-friend profile page in a WebView. onCreate builds the presenter, and
 * onViewCreated binds the views and resets webViewClient. onResume asks the presenter for the URL
 * and, once per view, configures the WebView. The URL arrives in showUrl, which shows the spinner
 * and loads the page, and the CustomwebViewClient calls onPageLoaded to hide the spinner. On error
 * the fragment shows a toast and goes back, and onPause lets the presenter cancel the request.
 */
package com.ralleno.bringfriend.persentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obveria.bringfriend.R;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.CustomwebViewClient;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.bringfriend.persentation.presenter.BringfriendInvitePresenter;
import com.ralleno.bringfriend.persentation.presenter.impl.BringfriendInvitePresenterImp;

public class BringfriendInviteFragment extends Fragment implements BringfriendInvitePresenter.View, CustomwebViewClient.PageLoadedListener {

    private BringfriendInvitePresenter presenter;
    WebView webView;
    ProgressBar progressBar;

    public static BringfriendInviteFragment newInstance() {
        return new BringfriendInviteFragment();
    }

    /**
     * Also serves as the "already configured" flag for the current WebView.
     */
    CustomwebViewClient webViewClient;


    public BringfriendInviteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bringfriend_invite, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume requests a new URL, which then reloads the page through showUrl.
        presenter.resume();

        // The WebView is configured only once per created view. After that webViewClient
        // stays set, so later resumes skip this block.
        if (webViewClient == null) {

            showProgress();

            webViewClient = new CustomwebViewClient();
            webViewClient.setPageLoadedListener(this);
            webView.setWebViewClient(webViewClient);

            WebSettings webSettings = webView.getSettings();
            // The page gets JavaScript, DOM storage and windows opened by script. LOAD_NO_CACHE
            // makes every load go to the network instead of the cache.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so the presenter exists before onResume and the fragment already has
        // the context the presenter's constructor reads.
        presenter = new BringfriendInvitePresenterImp(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.progress_bar);
        webView = view.findViewById(R.id.webview);
        // A recreated view brings a new WebView. Clearing the client makes the next onResume set
        // up that WebView again.
        webViewClient = null;
    }

    @Override
    public void showUrl(String url) {
        // The spinner stays visible until the client calls onPageLoaded.
        showProgress();

        webView.loadUrl(url);
    }

    @Override
    public void showError(String message) {

        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();

        // Leaves the page after an error. requireContext() and getActivity() both assume the
        // fragment is attached, which the presenter checks with isAdded() before calling.
        getActivity().onBackPressed();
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
    public void onPageLoaded() {
        hideProgress();
    }
}
