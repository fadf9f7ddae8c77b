/*
 * Adds onRequestFinish, which CallbackHandler calls after whichever outcome callback has just run.
 */
package com.bratefen.sdk.contract;

public interface FinishingCallback extends ResponseCallback {

    /**
     * 请求完成
     */
    void onRequestFinish();

}
