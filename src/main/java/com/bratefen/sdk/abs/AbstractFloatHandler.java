/*
 * Base for float-button display modes; FloatButtonController picks one and passes a listener that
 * receives the button's event codes.
 */
package com.bratefen.sdk.abs;

import android.app.Activity;

import com.bratefen.sdk.listener.FloatEventListener;

/**
 * 悬浮窗显示方式：根据开关组决定显示或隐藏悬浮按钮
 */
public abstract class AbstractFloatHandler {

    public abstract void show(Activity activity, FloatEventListener listener);
}
