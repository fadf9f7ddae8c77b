/*
 * Launch callback: a WallerProduct on success, or a state code and message on failure.
 */
package com.bratefen.sdk.listener;

import com.bratefen.sdk.bean.WallerProduct;

public interface IWalletLaunchListener {
    void successToLaunch(WallerProduct product);
    void failToLaunch(int state, String message);
}
