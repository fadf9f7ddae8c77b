/*
 * Fallback tracker: every track method forwards only a generic event name to handleEvent.
 * handleEvent logs a message naming the event and the SharedPreferences key to check, and sends
 * nothing anywhere. Arguments such as level, userId, purchase fields and share result are dropped,
 * and only trackActivate and trackInstall pass their Bundle on, where it is ignored too.
 */
package com.bratefen.sdk.strategy;

import android.os.Bundle;

import com.bratefen.sdk.abs.AbstractTrackHandler;
import com.bratefen.sdk.listener.IUploadListener;
import com.bratefen.sdk.utils.FbShareUtil;
import com.bratefen.sdk.utils.LogUtil;

public class DefaultTrackStrategy extends AbstractTrackHandler {

    @Override
    public void upload(IUploadListener listener) {

        // upload logs through handleEvent and then always reports failure with the same message,
        // so listener must not be null.
        handleEvent(getEventName(), getExtras());
        String message = "未找到合适的上传类型去上传" + getEventName() + "事件，请确认当前sp文件内SharedPreferencesUtil.KEY_DATA_REPORT_TYPE的值";
        listener.onFailure(message);
    }
    @Override
    public void trackActivate(Bundle extras) {
        handleEvent("active", extras);
    }
    @Override
    public void trackInstall(Bundle extras) {
        handleEvent("install", extras);
    }
    @Override
    public void trackLevel(int level) {
        handleEvent("level", null);
    }
    @Override
    public void trackLogin(int userId) {
        handleEvent("login", null);
    }
    @Override
    public void trackRegister(int userId) {
        handleEvent("register", null);
    }
    @Override
    public void trackInitiatedCheckout() {
        handleEvent("InitiatedCheckout", null);
    }
    @Override
    public void trackPurchase(String af_revenue, String af_content_type, String af_content_id, String af_currency) {
        handleEvent("PurchaseEvent", null);

    }
    @Override
    public void trackPurchaseCancel() {
        handleEvent("PurchaseCancelEvent", null);
    }
    @Override
    public void onShareResult(FbShareUtil.ShareResult result) {
        handleEvent("ShareResultEvent", null);
    }

    @Override
    public void handleEvent(String eventName, Bundle extras) {
        String message = "未找到合适的上传类型去上传" + eventName + "事件，请确认当前sp文件内SharedPreferencesUtil.KEY_DATA_REPORT_TYPE的值";
        LogUtil.log("DefaultTrackStrategy", message);
    }
}
