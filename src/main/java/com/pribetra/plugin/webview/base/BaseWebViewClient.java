/*
 * Base WebView client that switches the view to a hardware layer when a page starts loading and
 * back to no layer when it finishes. Once the activity is null or finishing, it skips both the
 * layer change and the default handling.
 */
package com.pribetra.plugin.webview.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
    /**
     * May be null; in that case both callbacks below do nothing at all.
     */
    private Activity activity;

    public BaseWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (null != activity && !activity.isFinishing()) {
            view.setLayerType(WebView.LAYER_TYPE_NONE, null);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (null != activity && !activity.isFinishing()) {
            view.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            super.onPageStarted(view, url, favicon);
        }
    }
}
