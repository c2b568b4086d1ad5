/*
 * WebViewClient that keeps navigation inside the WebView, reports finished pages to a listener and
 * decides how certificate errors are handled. Each SSL error is logged with a readable reason. The
 * load then either continues directly in one case or is put to the user in a dialog. The
 * page-loaded listener must be set before the first page finishes, since onPageFinished calls it
 * directly.
 */
package com.obveria.share.presentation.ui.custom;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obveria.share.R;

import java.net.URI;

public class CustomwebViewClient extends WebViewClient {

    private final String TAG = CustomwebViewClient.class.getSimpleName();
    private PageLoadedListener pageLoadedListener;



    public interface PageLoadedListener{

        public void onPageLoaded();
    }

    /**
     * Only an untrusted-authority error on the fixed host or one of its subdomains proceeds
     * without asking. Any other error, a missing host, or any other host shows a dialog in which
     * OK proceeds and Cancel cancels the load. The subdomain check includes the leading dot, so a
     * host such as otherfitness.example does not match.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        String name = "";
        switch(error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                name = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                name = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                name = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                name = "The certificate is not yet valid.";
                break;
            default:
                name = "Unknown SSL error.";
                break;
        }
        Log.d(TAG, name);

        URI uri = URI.create(error.getUrl());
        String host = uri.getHost();
        if( error.getPrimaryError() == SslError.SSL_UNTRUSTED && host != null
                && (host.equalsIgnoreCase("fitness.example") || host.toLowerCase(java.util.Locale.ROOT).endsWith(".fitness.example"))) {
            handler.proceed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> handler.proceed());
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> handler.cancel());
            builder.create().show();
        }
    }

    public void setPageLoadedListener(PageLoadedListener pageLoadedListener){

        this.pageLoadedListener = pageLoadedListener;
    }

    /**
     * This string overload loads every URL in the same WebView and returns true, so links are not
     * handed elsewhere. The request-based overload below defers to the base class.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        pageLoadedListener.onPageLoaded();
    }

    @Override
    public void onLoadResource(WebView view, String url) {

        super.onLoadResource(view, url);
    }
}
