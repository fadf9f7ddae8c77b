/*
 * An EditText that passes Back presses to a registered listener.
 */
package com.bratefen.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class MyEditText extends EditText {

	private BackListener listener;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setBackListener(BackListener backListener){
		listener = backListener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// onKeyPreIme runs before the input method sees the key, so Back is caught while the soft
		// keyboard is open.
		if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
			listener.back(this);
		}
		// Returning false leaves the key unconsumed, so normal Back handling still runs.
		return false;
	}

	public interface BackListener {
		public void back(TextView view);
	}
}
