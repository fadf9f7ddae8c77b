/*
 * Web page type 4 for the community page goCommunity.html. Page-finished and back-press events are
 * passed to mOnWebOperateListener when one is set and are dropped otherwise.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;
import android.webkit.WebView;

import com.bratefen.sdk.abs.AbstractMethodType;
import com.bratefen.sdk.utils.UrlUtils;

public class MethodTypeCommunity extends AbstractMethodType {

    @Override
    public int getMethodType() {
        return 4;
    }

    @Override
    public String generateSecondLevelUrl() {
        return UrlUtils.getSecondLevelUrlFromServer("goCommunity.html");
    }

    @Override
    public void onWebViewClientPageFinished(Activity activity, WebView view) {
        // The Activity and WebView are not used; only the listener is notified.
        if (mOnWebOperateListener != null) {
            mOnWebOperateListener.onPageFinished();
        }
    }

    @Override
    public void webBackPress() {
        if (mOnWebOperateListener != null) {
            mOnWebOperateListener.onBackPress();
        }
    }
}
