/*
 * Shows the float button with its first flag on only when the app config's msgball value is
 * exactly "1". Any other value, including null, passes false, because the literal sits on the left
 * of equals.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;

import com.bratefen.sdk.abs.AbstractFloatHandler;
import com.bratefen.sdk.listener.FloatEventListener;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.view.FloatButton;

public class FloatButtonStrategy extends AbstractFloatHandler {
    @Override
    public void show(Activity activity, FloatEventListener listener) {
        FloatButton.show(activity, "1".equals(ConfigManager.CONFIG_MANAGER.getAppConfigBean().getMsgball()), true, true, listener);
    }
}
