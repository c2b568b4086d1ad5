/*
 * Displays a web page for a URL handed in through the fragment arguments, with the loading logic
 * in a presenter that gets the URL and this fragment as its view. newInstance stores the URL, and
 * onCreate reads it back and builds the presenter once. onViewCreated binds the progress bar and
 * web view, and onResume and onDestroy forward to the presenter. The presenter then drives the
 * progress and visibility callbacks and can reach the WebView through getWebView.
 */
package com.obveria.administrativeprofile.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.obveria.administrativeprofile.R;
import com.obveria.administrativeprofile.presentation.presenters.AdministrativeProfileWebViewPresenter;
import com.obveria.administrativeprofile.presentation.presenters.impl.AdministrativeProfileWebViewPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;

public class AdministrativeProfileWebViewFragment extends Fragment implements AdministrativeProfileWebViewPresenter.View{


    private static final String URL_ARG_NAME = "url";
    private String url;
    private AdministrativeProfileWebViewPresenter presenter;

    ProgressBar progressBar;
    WebView webView;


    /**
     * Create the fragment through this method: onCreate calls requireArguments, which throws if no
     * arguments bundle was set.
     */
    public static AdministrativeProfileWebViewFragment newInstance(String url) {
        AdministrativeProfileWebViewFragment fragment = new AdministrativeProfileWebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL_ARG_NAME, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is read before the presenter is created because the presenter's constructor
        // takes it.
        this.url = requireArguments().getString(URL_ARG_NAME);
        createPresenterIfNecessary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_administrative_profile_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        webView = (WebView) view.findViewById(R.id.webview);
    }

    /**
     * The null check keeps one presenter for each fragment instance.
     */
    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new AdministrativeProfileWebViewPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this, url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are bound by the time onResume runs, so presenter callbacks that touch them
        // can run here.
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Returns null until onViewCreated has bound the view.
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
        webView.setVisibility(View.VISIBLE);
    }
}
