/*
 * Reports SDK analytics events to Facebook through AppEventsLogger. Each track method picks a
 * fixed event name starting with "fb_" and, for some events, builds a Bundle of parameters, then
 * passes them to handleEvent, which logs the name and sends the event with the application
 * context. trackPurchase is the only method that sends directly, so that revenue goes in as the
 * event's value. upload sends the event name and extras held by the base handler and does not call
 * the listener.
 */
package com.bratefen.sdk.strategy;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.abs.AbstractTrackHandler;
import com.bratefen.sdk.listener.IUploadListener;
import com.bratefen.sdk.utils.FbShareUtil;
import com.bratefen.sdk.utils.LogUtil;

public class FbTrackStrategy extends AbstractTrackHandler {

    @Override
    public void upload(IUploadListener listener) {
        handleEvent(getEventName(), getExtras());
    }

    @Override
    public void trackActivate(Bundle extras) {
        String eventName = "fb_mobile_activate_app";
        if (extras == null) {
            extras = new Bundle();
        }
        handleEvent(eventName, extras);
    }

    @Override
    public void trackInstall(Bundle extras) {
        String eventName = "fb_mobile_install";
        if (extras == null) {
            extras = new Bundle();
        }
        // The fb_success value is a fixed text that is sent as the parameter value.
        extras.putString("fb_success", "安装成功");
        handleEvent(eventName, extras);
    }

    @Override
    public void trackLevel(int level) {
        String eventName = "fb_mobile_level_achieved";
        Bundle extras = new Bundle();
        extras.putInt("fb_level", level);
        handleEvent(eventName, extras);
    }

    @Override
    public void trackLogin(int userId) {
        String eventName = "fb_login";
        // userId is not sent; login, registration and checkout events carry no parameters.
        handleEvent(eventName, null);
    }

    @Override
    public void trackRegister(int userId) {
        String eventName = "fb_mobile_complete_registration";
        handleEvent(eventName, null);
    }

    @Override
    public void trackInitiatedCheckout() {
        String eventName = "fb_mobile_initiated_checkout";
        handleEvent(eventName, null);
    }

    @Override
    public void trackPurchase(String af_revenue, String af_content_type, String af_content_id, String af_currency) {
        String eventName = "fb_mobile_purchase";
        Bundle parameter = new Bundle();
        parameter.putString("fb_currency", af_currency);
        parameter.putString("fb_content_type", af_content_type);
        parameter.putString("fb_content_id", af_content_id);
        // Revenue is parsed with Double.valueOf, so "4.99" sends a value of 4.99, while a null or
        // non-numeric string throws before anything is logged. This call skips handleEvent, so no
        // log line is written.
        AppEventsLogger.newLogger(FDApplication.getInstance().getApplicationContext()).logEvent(eventName, Double.valueOf(af_revenue), parameter);

    }

    @Override
    public void trackPurchaseCancel() {
        String eventName = "fb_mobile_purchase_cancel";
        Bundle parameter = new Bundle();
        parameter.putString("fb_success", "取消购买");
        handleEvent(eventName, parameter);
    }

    @Override
    public void onShareResult(FbShareUtil.ShareResult result) {
        // Any result other than SHARE_SUCCESS maps to fb_share_failed; a null result throws
        // NullPointerException at equals.
        String eventName = result.equals(FbShareUtil.ShareResult.SHARE_SUCCESS) ? "fb_share_success" : "fb_share_failed";
        handleEvent(eventName, null);
    }

    @Override
    public void handleEvent(String eventName, Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        LogUtil.i("fbTrackEventApp fbTrackEventApp val: " + eventName);
        // An empty Bundle is passed as null, so events built with null extras are sent without
        // parameters.
        AppEventsLogger.newLogger(FDApplication.getInstance().getApplicationContext()).logEvent(eventName, extras.isEmpty() ? null : extras);
    }
}
