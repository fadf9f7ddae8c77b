/*
 * Shows a full-screen loading dialog. Its theme, layout, message view and default text are all
 * looked up by name through ResourcesUtils when it is built. Callers can then replace the message
 * and register a dismiss listener.
 */
package com.bratefen.sdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bratefen.sdk.utils.ResourcesUtils;

public class LoadingProgressDialog extends android.app.Dialog {
    /** loading dialog is loading  TextView  */
	private TextView messageTv;

    /** Listener  */
	private DialogInterface.OnDismissListener listener;

    /** Tag  */
	private Object tag;

    /**
     * @param context 上下文
     */
	public LoadingProgressDialog(Context context) {
		super(context, ResourcesUtils.style("zo_full_screen_dialog")); 
		setContentView(ResourcesUtils.layout("zo_loading_layout"));
		// Must come after setContentView, or findViewById finds no view and the setText call below
		// throws.
		messageTv = (TextView) findViewById(ResourcesUtils.id("zo_tv_loading"));
		messageTv.setText(ResourcesUtils.getXmlString("loading"));
	}


	/**
	 * 设置提示信息
	 *
	 * @param message
	 */
	public void setMessage(String message) {
		messageTv.setText(message);
	}


	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		// The listener is kept here and also passed to the base Dialog, so it is still called on
		// dismiss.
		this.listener = listener;
		super.setOnDismissListener(listener);
	}

}
