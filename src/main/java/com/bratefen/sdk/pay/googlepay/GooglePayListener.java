/*
 * Receives the final success or failure of a payment as a code and message.
 */
package com.bratefen.sdk.pay.googlepay;

public interface GooglePayListener {
    public void onSuccess(int code,String msg);
    public void onFail(int code,String msg);
}
