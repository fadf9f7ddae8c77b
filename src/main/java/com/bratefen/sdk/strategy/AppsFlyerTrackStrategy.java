/*
 * Reports SDK analytics events to AppsFlyer. Each track method picks a fixed event name starting
 * with "af_", builds a Bundle of parameters and passes it to handleEvent. handleEvent adds a "tag"
 * value from UuidSEnum, copies every Bundle entry into a Map and sends it through AppsFlyerLib
 * with the application context. upload sends the event name and extras held by the base handler.
 */
package com.bratefen.sdk.strategy;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.abs.AbstractTrackHandler;
import com.bratefen.sdk.listener.IUploadListener;
import com.bratefen.sdk.utils.FbShareUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.UuidSEnum;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTrackStrategy extends AbstractTrackHandler {

    @Override
    public void upload(IUploadListener listener) {
        // The listener is not called here, so the caller gets no success or failure callback from
        // this strategy.
        handleEvent(getEventName(), getExtras());
    }

    @Override
    public void trackActivate(Bundle extras) {
        String eventName = "af_active";
        // A null Bundle is replaced with an empty one so the event is still sent, carrying only
        // the tag added later.
        if (extras == null) {
            extras = new Bundle();
        }
        handleEvent(eventName, extras);
    }

    @Override
    public void trackInstall(Bundle extras) {
        String eventName = "af_install";
        if (extras == null) {
            extras = new Bundle();
        }
        // The af_success value is the event name itself; trackInitiatedCheckout,
        // trackPurchaseCancel and onShareResult follow the same pattern.
        extras.putString("af_success", "af_install");
        handleEvent(eventName, extras);
    }

    @Override
    public void trackLevel(int level) {
        String eventName = "af_level_achieved";
        Bundle extras = new Bundle();
        extras.putInt("af_level", level);
        handleEvent(eventName, extras);
    }

    @Override
    public void trackLogin(int userId) {
        String eventName = "af_login";
        Bundle extras = new Bundle();
        extras.putInt("userId", userId);
        handleEvent(eventName, extras);
    }

    @Override
    public void trackRegister(int userId) {
        String eventName = "af_complete_registration";
        Bundle extras = new Bundle();
        extras.putInt("userId", userId);
        handleEvent(eventName, extras);
    }

    @Override
    public void trackInitiatedCheckout() {
        String eventName = "af_initiated_checkout";
        Bundle extras = new Bundle();
        extras.putString("af_success", "af_initiated_checkout");
        handleEvent(eventName, extras);
    }

    @Override
    public void trackPurchase(String af_revenue, String af_content_type, String af_content_id, String af_currency) {
        String eventName = "af_purchase";
        Bundle extras = new Bundle();
        extras.putString("af_revenue", af_revenue);
        extras.putString("af_content_type", af_content_type);
        extras.putString("af_content_id", af_content_id);
        extras.putString("af_currency", af_currency);
        // Unlike the other events, af_success here is a fixed text rather than the event name.
        extras.putString("af_success", "已购买");
        handleEvent(eventName, extras);
    }

    @Override
    public void trackPurchaseCancel() {
        String eventName = "af_purchase_cancel";
        Bundle extras = new Bundle();
        extras.putString("af_success", "af_purchase_cancel");
        handleEvent(eventName, extras);
    }

    @Override
    public void onShareResult(FbShareUtil.ShareResult result) {
        // Any result other than SHARE_SUCCESS maps to af_share_failed; a null result throws
        // NullPointerException at equals.
        String eventName = result.equals(FbShareUtil.ShareResult.SHARE_SUCCESS) ? "af_share_success" : "af_share_failed";
        Bundle extras = new Bundle();
        extras.putString("af_success", eventName);
        handleEvent(eventName, extras);
    }

    @Override
    public void handleEvent(String eventName, Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        // The tag is written into the Bundle itself, so a caller's Bundle is changed and any
        // caller key named "tag" is overwritten.
        extras.putString("tag", UuidSEnum.UUID.getUUID());
        Map<String, Object> eventValue = new HashMap<>();
        // Bundle.get returns boxed values, so ints stay Integer in the map; for example
        // trackLevel(5) sends {af_level=5, tag=<uuid>}.
        for (String key : extras.keySet()) {
            eventValue.put(key, extras.get(key));
        }
        LogUtil.i("AppsFlyer trackEventApp event: " + eventName + " eventValue = " + eventValue.toString());
        AppsFlyerLib.getInstance().trackEvent(FDApplication.getInstance().getApplicationContext(), eventName, eventValue);
    }
}
