/*
 * Builds a full-screen message dialog with a title, an info line and an OK label, each found by
 * name through ResourcesUtils. The key listener swallows every key, including Back, so tapping OK,
 * which calls dismiss, is the only way to close it.
 */
package com.bratefen.sdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bratefen.sdk.utils.ResourcesUtils;

public class MessageWindow extends android.app.Dialog implements View.OnClickListener {

	TextView textTitle;
	TextView textInfo;
	Context mContext;
	
	public MessageWindow(Context context) {
		this(context, ResourcesUtils.style("zo_full_screen_dialog"));

	}

	public MessageWindow(Context context, int theme) {
		super(context, theme);
		// The layout has to be set before any of the findViewById calls below, which would
		// otherwise find nothing.
		setContentView(ResourcesUtils.layout("zo_layout_message_popupwindow"));
		mContext = context;
		textTitle = (TextView) findViewById(ResourcesUtils.id("zo_tv_message_popupwindow_title"));
		textTitle.setText(ResourcesUtils.getXmlString("popupwindow_title"));
		textInfo = (TextView) findViewById(ResourcesUtils.id("zo_tv_message_popupwindow_info"));
		TextView textOK = (TextView) findViewById(ResourcesUtils.id("zo_tv_message_popupwindow_ok"));
		textOK.setText(ResourcesUtils.getXmlString("popupwindow_ok"));
		textOK.setOnClickListener(this);
		this.setOnKeyListener(new DialogInterface.OnKeyListener() { //拦截所有按键（包括返回键）
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true marks each key as handled, so Back never cancels the dialog.
				return true;
			}
		});
	}

	public void setTextInfo(String info)
	{
		// A null argument leaves the current text as it is, so the text set in the constructor
		// stays.
		if(info != null)
		{
			textInfo.setText(info);
		}
	}
	
	public void setTextTitle(String title)
	{
		if(title != null)
		{
			textTitle.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}
}
