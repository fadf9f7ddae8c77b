/*
 * Wallet callback: bare success, or a state code and message on failure.
 */
package com.bratefen.sdk.listener;

public interface IGoogleWalletListener {
    void success();
    void fail(int state,String message);
}
