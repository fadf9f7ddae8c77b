/*
 * Static entry points the game calls into the SDK. Every method forwards its arguments unchanged
 * to the single GameSdk.IXVIZA_SDK instance and adds no logic of its own. The game starts with
 * init, passing an Activity and a listener. Account, payment, share, tracking and role calls
 * follow, and the game relays its Activity lifecycle callbacks and onActivityResult through the
 * on* methods so the SDK can react to them. Results come back through the listener passed to each
 * call, not as return values.
 */
package com.bratefen.sdk;

import android.app.Activity;
import android.content.Intent;

import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.bean.RoleBean;
import com.bratefen.sdk.bean.ShareParam;
import com.bratefen.sdk.bean.TrackLevelParam;
import com.bratefen.sdk.listener.ExitListener;
import com.bratefen.sdk.listener.GetPrivacyPolicyListener;
import com.bratefen.sdk.listener.InitListener;
import com.bratefen.sdk.listener.LoginListener;
import com.bratefen.sdk.listener.PrivacyPolicyMenuListener;
import com.bratefen.sdk.listener.ShareListener;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;

/**
 * 游戏调用SDK的入口
 */
public final class GameCenter {

    /**
     * Private so the class is only a holder of static methods and is never instantiated.
     */
    private GameCenter() {
    }

    public static void init(Activity activity, InitListener initListener) {
        GameSdk.IXVIZA_SDK.initSdk(activity, initListener);
    }

    public static void getPrivacyPolicy(Activity activity, GetPrivacyPolicyListener listener) {
        GameSdk.IXVIZA_SDK.getPrivacyPolicy(activity, listener);
    }

    public static void showPrivacyPolicyByWhiteDialog(Activity activity, PrivacyPolicyMenuListener listener) {
        GameSdk.IXVIZA_SDK.showPrivacyPolicyByWhiteDialog(activity, listener);
    }

    public static void login(LoginListener loginListener) {
        GameSdk.IXVIZA_SDK.login(loginListener);
    }

    public static void logout() {
        GameSdk.IXVIZA_SDK.logout();
    }

    public static void exit(ExitListener exitListener) {
        GameSdk.IXVIZA_SDK.exit(exitListener);
    }

    public static void pay(PayParam payParam, GooglePayListener listener) {
        // Payment is routed to hwPay, and its outcome reaches the game through the
        // GooglePayListener.
        GameSdk.IXVIZA_SDK.hwPay(payParam, listener);
    }

    public static void fbShare(ShareParam shareParam, ShareListener shareListener) {
        GameSdk.IXVIZA_SDK.fbShare(shareParam, shareListener);
    }

    public static void trackLevel(TrackLevelParam trackLevelParam) {
        GameSdk.IXVIZA_SDK.trackLevel(trackLevelParam);
    }

    public static void recordRoleInfo(RoleBean roleBean) {
        GameSdk.IXVIZA_SDK.recordRoleInfo(roleBean);
    }

    public static void onStart() {
        GameSdk.IXVIZA_SDK.onStart();
    }

    public static void onResume() {
        GameSdk.IXVIZA_SDK.onResume();
    }

    public static void onPause() {
        GameSdk.IXVIZA_SDK.onPause();
    }

    public static void onStop() {
        GameSdk.IXVIZA_SDK.onStop();
    }

    public static void onDestroy() {
        GameSdk.IXVIZA_SDK.onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relays the game Activity's activity results to the SDK, with the request code, result
        // code and Intent unchanged.
        GameSdk.IXVIZA_SDK.onActivityResult(requestCode, resultCode, data);
    }
}
