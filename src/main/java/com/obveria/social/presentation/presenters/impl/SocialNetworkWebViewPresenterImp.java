/*
 * Presenter for the in-app web view screen: on the first resume it configures the activity's
 * WebView, resolves a URL from the numeric network id passed in at construction, and loads it. A
 * switch turns the id into a property name, and a case-insensitive search of the repository's
 * properties turns the name into a URL. When no URL is found, a string resource is used as the
 * fallback. Later resumes do nothing because the client field is already set.
 */
package com.obveria.social.presentation.presenters.impl;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralleno.coredata.data.models.AppProperty;
import com.obveria.api.domain.repository.PropertiesRepository;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.presentation.ui.custom.CustomwebViewClient;
import com.obveria.share.threading.MainThread;
import com.obveria.social.R;
import com.obveria.social.presentation.presenters.SocialNetworkWebViewPresenter;
import com.obveria.social.presentation.ui.activities.SocialWebViewActivity;

import java.util.List;

public class SocialNetworkWebViewPresenterImp extends AbstractPresenter
        implements SocialNetworkWebViewPresenter, CustomwebViewClient.PageLoadedListener {

    private static final String EMPTY_STRING = "";

    private SocialWebViewActivity view;
    private CustomwebViewClient webViewClient;
    private PropertiesRepository propertiesRepository;
    private int socialNetworkId;

    public SocialNetworkWebViewPresenterImp(Executor executor,
                                            MainThread mainThread,
                                            SocialWebViewActivity view,
                                            PropertiesRepository propertiesRepository,
                                            int socialNetworkId) {
        super(executor, mainThread);
        this.view = view;
        this.propertiesRepository = propertiesRepository;
        this.socialNetworkId = socialNetworkId;
    }

    @Override
    public void resume() {


        // The client field doubles as a set-up-once marker, so returning to the screen keeps the
        // loaded page instead of reloading it.
        if (webViewClient == null) {
            view.showProgress();

            webViewClient = new CustomwebViewClient();
            webViewClient.setPageLoadedListener(this);

            view.getWebView().setWebViewClient(webViewClient);
            // Shows the web view when a page finishes; the null check covers a load that completes
            // after destroy has cleared the view.
            view.getWebView().setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (SocialNetworkWebViewPresenterImp.this.view != null) {
                        SocialNetworkWebViewPresenterImp.this.view.showWebView();
                    }
                }
            });

            WebSettings webSettings = view.getWebView().getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // Pages are fetched from the network rather than from the WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // Empty when the id falls outside 0 to 5 or when no property with the mapped name
            // exists. When it is not empty, the ternary below searches the repository again.
            String propertyUrl = getUrlProperty(socialNetworkId);

            // Fall back to the center URL when no property URL is configured
            String centerUrl = !propertyUrl.equals(EMPTY_STRING)?
                    getUrlProperty(socialNetworkId) : this.view.getString(R.string.center_url);

            view.getWebView().loadUrl(centerUrl);
        }

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void onPageLoaded() {
        view.hideProgress();
        view.showWebView();
    }

    /**
     * Maps the id to a property name, for example 3 gives "facebook", then returns the content of
     * the first property whose name matches ignoring case. A null list or no match gives the empty
     * string.
     */
    private String getUrlProperty(int socialNetworkId){
        String name;
        switch (socialNetworkId) {
            case 0:
                name = "blog";
                break;
            case 1:
                name = "youtube";
                break;
            case 2:
                name = "twitter";
                break;
            case 3:
                name = "facebook";
                break;
            case 4:
                name = "instagram";
                break;
            case 5:
                name = "linkedin";
                break;
            default:
                name = EMPTY_STRING;
        }
        List<AppProperty> propertyList = propertiesRepository.getProperties();
        if (propertyList!= null) {
            for (AppProperty property : propertyList) {
                if (property.getName().equalsIgnoreCase(name)) {
                    return property.getContent();
                }
            }
        }

        return EMPTY_STRING;
    }
}
