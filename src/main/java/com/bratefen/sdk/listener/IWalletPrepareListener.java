/*
 * Prepare callback: the prepared WallerProduct on success, or a state code and message on failure.
 */
package com.bratefen.sdk.listener;

import com.bratefen.sdk.bean.WallerProduct;

public interface IWalletPrepareListener {
    void successToPrepareWallet(WallerProduct product);
    void failToPrepareWallet(int state, String message);
}
