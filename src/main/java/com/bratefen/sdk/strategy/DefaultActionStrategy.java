/*
 * Fallback activity action that only logs that the button has no handler; the Activity is ignored.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;

import com.bratefen.sdk.abs.AbstractActivityHandler;
import com.bratefen.sdk.utils.LogUtil;

public class DefaultActionStrategy extends AbstractActivityHandler {
    @Override
    public void handle(Activity activity) {
        LogUtil.log("dispatchEvent", "当前无该按钮的处理操作");
    }
}
