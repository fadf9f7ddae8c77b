/*
 * Hooks a WebView host forwards: back press, destruction, and page finished with its activity and
 * view.
 */
package com.bratefen.sdk.contract;

import android.app.Activity;
import android.webkit.WebView;

public interface MethodTypeCallback {
    void webBackPress();

    void onDestroy();

    void onWebViewClientPageFinished(Activity activity, WebView view);
}
