/*
 * Share callback: a message on success or failure, or a cancellation.
 */
package com.bratefen.sdk.listener;

public interface ShareListener {
	public void onSuccess(String msg);
	public void onFailure(String msg);
	public void onCancel();
}
