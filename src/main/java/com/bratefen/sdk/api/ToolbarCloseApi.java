/*
 * A one-method JavaScript bridge that lets a WebView page call close without being given H5API.
 */
package com.bratefen.sdk.api;

import android.webkit.JavascriptInterface;

public interface ToolbarCloseApi {
    @JavascriptInterface
    void close();
}
