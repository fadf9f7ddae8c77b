/*
 * Reward callback: a response string on success, a message on failure, or cancellation.
 */
package com.bratefen.sdk.listener;

public interface GetRewardListener {

	public void onSuccess(String response);
	
	public void onFailure(String msg);
	
	public void onCancel();
}
