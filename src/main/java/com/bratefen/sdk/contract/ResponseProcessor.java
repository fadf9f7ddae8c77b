/*
 * Handles an OkHttp ResponseBody and reports through a CallbackHandler, guided by the execute and
 * hasCache flags.
 */
package com.bratefen.sdk.contract;

import okhttp3.ResponseBody;

public interface ResponseProcessor {

    void onProcess(ResponseBody body, boolean execute, CallbackHandler handler, boolean hasCache);

}
