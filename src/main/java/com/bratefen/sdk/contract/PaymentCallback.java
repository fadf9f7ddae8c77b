/*
 * Receives payment success or failure, and also supplies its Activity and a release hook.
 */
package com.bratefen.sdk.contract;

import android.app.Activity;

public interface PaymentCallback {
    Activity getActivity();
    void onPaySucceeded(int flag, String message);
    void onPayFailed(int errorCode, String message);
    void onRelease();
}
