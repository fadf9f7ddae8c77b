/*
 * Routes a response with data into the empty-data path, so subclasses implement a single success
 * method, and makes request-finish a no-op.
 */
package com.bratefen.sdk.abs;

import com.bratefen.sdk.contract.FinishingCallback;

/**
 * 只关心请求是否成功的回调：有数据的响应也按成功处理
 */
public abstract class AbstractDataCallback implements FinishingCallback {

    @Override
    public void onResponseDataBack(String json) {
        onResponseDataEmpty(json);
    }

    @Override
    public void onRequestFinish() {
    }
}
