/*
 * Callback for a payment check's outcome: success, failure or cancellation.
 */
package com.bratefen.sdk.listener;

public interface CheckPayStateListener {
    public abstract void paySuccess();

    public abstract void payFail();

    public abstract void payCancel();
}
