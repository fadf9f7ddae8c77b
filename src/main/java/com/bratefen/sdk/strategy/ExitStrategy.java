/*
 * Handles an exit request by launching ContainerActivity with an intent built for the exit method
 * type, so the exit flow runs on that web view screen rather than in a native dialog.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;

import com.bratefen.sdk.abs.AbstractExitHandler;
import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.listener.IExitOperateListener;

public class ExitStrategy extends AbstractExitHandler {
    @Override
    public void handleExit(Activity activity, IExitOperateListener listener) {
        ContainerActivity.startWebView(activity, ContainerActivity.buildIntent(activity, MethodTypeEnum.METHOD_TYPE_EXIT));
    }
}
