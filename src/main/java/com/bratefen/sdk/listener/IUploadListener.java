/*
 * Upload callback carrying a message for success, failure or error.
 */
package com.bratefen.sdk.listener;

public interface IUploadListener {


    public void onSuccess(String msg);

    public void onFailure(String msg);

    public void onError(String msg);
}
