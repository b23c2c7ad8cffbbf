package com.norrevik.earnmoneyforyou.ui.fragmant;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Keeps the last WebView that loaded a url, so a test can play the page's redirect to its client.
 */
@Implements(WebView.class)
public class LastWebViewShadow extends ShadowWebView {
    /**
     * Only the newest page is kept, so a test reads it right after its own click loads one.
     */
    static WebView last;

    @Override
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        last = (WebView) realView;
    }
}
