/*
 * Base for the exit flows chosen by StrategyFactory; each one receives the Activity and an exit
 * listener.
 */
package com.bratefen.sdk.abs;

import android.app.Activity;

import com.bratefen.sdk.listener.IExitOperateListener;

/**
 * 退出游戏的方式（弹框或web退出页）
 */
public abstract class AbstractExitHandler {

    public abstract void handleExit(Activity activity, IExitOperateListener listener);
}
