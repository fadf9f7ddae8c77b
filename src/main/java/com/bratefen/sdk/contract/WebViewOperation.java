/*
 * One action applied to a WebView, given its Context and a URL.
 */
package com.bratefen.sdk.contract;

import android.content.Context;
import android.webkit.WebView;

public interface WebViewOperation {
   void operate(Context context, WebView webView, String url);
}
