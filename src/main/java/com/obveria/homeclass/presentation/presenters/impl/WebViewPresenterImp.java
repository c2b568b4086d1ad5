/*
 * Hosts one web page or embedded video inside the activity's WebView, reading the target from the
 * activity's "URL" intent extra. The constructor captures that extra, and resume() sets up the
 * WebView clients and settings and starts the load. The Home client swaps the progress indicator
 * for the WebView once the first page finishes and sets isLoad. After that, later resumes and page
 * loads skip both the setup and the progress handling. ChromeClient shows fullscreen video by
 * laying the player view over the window's decor view and restoring the saved orientation and
 * system UI flags when it is hidden.
 */
package com.obveria.homeclass.presentation.presenters.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.obveria.homeclass.R;
import com.obveria.homeclass.presentation.presenters.WebViewPresenter;
import com.obveria.homeclass.presentation.ui.activities.WebViewActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.io.InputStream;
import java.util.Objects;

import org.apache.commons.io.IOUtils;

public class WebViewPresenterImp extends AbstractPresenter implements WebViewPresenter {
    /**
     * Static, so the value from the most recently constructed presenter is the one every instance
     * reads.
     */
    private static String URL;
    private WebViewActivity view;
    /**
     * False until the first onPageFinished; it gates both the setup in resume() and the progress
     * toggling in Home.
     */
    private boolean isLoad;

    public WebViewPresenterImp(Executor executor, MainThread mainThread,WebViewActivity view) {
        super(executor, mainThread);

        this.view = view;
        // Only the intent is null-checked; an intent with no extras makes getExtras() return null
        // and this line throw NullPointerException.
        URL = Objects.requireNonNull(view.getIntent()).getExtras().getString("URL");
        isLoad = false;
    }

    @Override
    public void resume() {
        // Runs the setup and load only while a view is attached and no page has finished yet, so
        // returning to the screen does not reload the page.
        if(this.view != null && !isLoad){
            this.view.showProgress();
            this.view.getWebView().setWebViewClient(new Home());
            this.view.getWebView().setWebChromeClient(new ChromeClient());
            WebSettings webSettings = view.getWebView().getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            if (URL.contains("http")){
                this.view.getWebView().loadUrl(URL);
            }else{
                try (InputStream in = this.view.getAssets().open("html/vimeo.htm")) {
                    String html = IOUtils.toString(in);
                    // htmlEncode turns characters such as < and & in the value into entities, so
                    // they are inserted as text rather than markup.
                    html = html.replace("%VIDEO_ID%", TextUtils.htmlEncode(URL));
                    // The asset base URL lets relative references in the template resolve against
                    // the app's html asset folder.
                    this.view.getWebView().loadDataWithBaseURL("file:///android_asset/html/vimeo.htm", html, "text/html", "UTF-8",null);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void pause() {
        
    }

    @Override
    public void destroy() {
        // Dropping the view reference is why the Home callbacks check for null before touching it.
        this.view = null;
    }

    @Override
    public void create() {

    }

    @Override
    public void stop() {

    }

    private class Home extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(!isLoad && WebViewPresenterImp.this.view != null){
                WebViewPresenterImp.this.view.showProgress();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if(!isLoad && WebViewPresenterImp.this.view != null) {
                WebViewPresenterImp.this.view.hideProgress();
                WebViewPresenterImp.this.view.showWebView();
                // From here on, later navigations inside the WebView leave the progress indicator
                // alone.
                isLoad = true;
            }

            super.onPageFinished(view, url);
        }
    }

    private class ChromeClient extends WebChromeClient {
        private android.view.View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A poster is supplied only while a fullscreen view is showing; returning null
            // otherwise leaves the choice to the WebView.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(view.getResources(), R.drawable.default_video_poster);
        }
        /**
         * Undoes onShowCustomView: removes the overlay, restores the saved UI flags and
         * orientation, then tells the WebView the view is gone.
         */
        public void onHideCustomView() {
            ((FrameLayout)WebViewPresenterImp.this.view.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            WebViewPresenterImp.this.view.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            WebViewPresenterImp.this.view.setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }
        public void onShowCustomView(android.view.View customView, WebChromeClient.CustomViewCallback customViewCallback)
        {
            // A second show request while one view is displayed tears down the current view
            // instead of showing the new one.
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            this.mCustomView = customView;
            // Saves the current flags and orientation before they are changed, so onHideCustomView
            // can restore them.
            this.mOriginalSystemUiVisibility = WebViewPresenterImp.this.view.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = WebViewPresenterImp.this.view.getRequestedOrientation();
            this.mCustomViewCallback = customViewCallback;
            ((FrameLayout)WebViewPresenterImp.this.view.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            WebViewPresenterImp.this.view.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
