/*
 * Single callback that reports a dialog result as one boolean flag.
 */
package com.bratefen.sdk.listener;

public interface DialogBackListener {

	public void back(boolean isBack);

}
