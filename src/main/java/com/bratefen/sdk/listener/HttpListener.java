/*
 * Request callback that receives a string on success and a string on failure.
 */
package com.bratefen.sdk.listener;

public interface HttpListener {
	public abstract void succeed(String msg);

	public abstract void fail(String msg);


}
