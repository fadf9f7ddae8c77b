/*
 * Three outcomes; each CallbackHandler dispatch calls exactly one: data, empty response, or
 * failure.
 */
package com.bratefen.sdk.contract;

public interface ResponseCallback {

    void onResponseDataBack(String json);

    void onResponseDataEmpty(String json);

    void onRequestFail(int httpCode, String tip);

}
