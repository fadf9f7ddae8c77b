/*
 * Order callback: a WallerProduct on success, or a state code and message on failure.
 */
package com.bratefen.sdk.listener;

import com.bratefen.sdk.bean.WallerProduct;

public interface IGenerateOrderListener {
    void generateSuccess(WallerProduct product);
    void generateFail(int state, String message);
}
