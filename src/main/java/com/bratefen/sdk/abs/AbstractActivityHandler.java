/*
 * Base for the actions that run with the current Activity when a float-button event is handled.
 */
package com.bratefen.sdk.abs;

import android.app.Activity;

/**
 * 悬浮窗按钮点击后的处理：打开对应界面或执行对应操作
 */
public abstract class AbstractActivityHandler {

    public abstract void handle(Activity activity);
}
