/*
 * Groups event tracking, uploading and share-result handling behind one interface. Because
 * withExtras returns a ShareActions, a call can attach extras for a named event and then chain on,
 * as in withExtras(name, bundle).upload(listener).
 */
package com.bratefen.sdk.contract;

import android.os.Bundle;

import com.bratefen.sdk.listener.IUploadListener;
import com.bratefen.sdk.utils.FbShareUtil;

public interface ShareActions {
    void trackPurchase(String revenue,String contentType,String contentId,String currency);
    void upload(IUploadListener listener);
    void onShareResult(FbShareUtil.ShareResult result);
    ShareActions withExtras(String eventName, Bundle bundle);
    void trackLogin(int userId);
    void trackLevel(int level);
    void trackRegister(int userId);
    void trackActivate(Bundle extras);
    void trackInstall(Bundle extras);
    void trackInitiatedCheckout();
    void trackPurchaseCancel();
}
