/*
 * Shows the SDK float button and turns its taps into actions. showFloatButton reads the app
 * config's ball flag to choose between the visible and hidden display, and dispatchEvent maps each
 * event code the button reports to a new action handler, which runs with the same Activity. An
 * enum with one constant, it is a process-wide singleton that keeps no state.
 */
package com.bratefen.sdk.manager;

import android.app.Activity;

import com.bratefen.sdk.abs.AbstractActivityHandler;
import com.bratefen.sdk.abs.AbstractFloatHandler;
import com.bratefen.sdk.listener.FloatEventListener;
import com.bratefen.sdk.strategy.CloseFloatButtonActionStrategy;
import com.bratefen.sdk.strategy.CommunityActionStrategy;
import com.bratefen.sdk.strategy.CustomerServiceActionStrategy;
import com.bratefen.sdk.strategy.DefaultActionStrategy;
import com.bratefen.sdk.strategy.FloatButtonStrategy;
import com.bratefen.sdk.strategy.HiddenFloatStrategy;
import com.bratefen.sdk.strategy.MsgCenterStrategy;
import com.bratefen.sdk.strategy.UserCenterStrategy;
import com.bratefen.sdk.view.FloatButton;

/**
 * 悬浮按钮控制：根据开关组选择显示方式，并把按钮事件分发到对应的处理
 */
public enum FloatButtonController {

    FLOAT_BUTTON_CONTROLLER;

    public void showFloatButton(final Activity activity) {
        AbstractFloatHandler floatHandler;
        // Only the string "1" shows the button; null or any other value uses the hidden strategy.
        // getAppConfigBean must be non-null by this point.
        if ("1".equals(ConfigManager.CONFIG_MANAGER.getAppConfigBean().getBall())) {
            floatHandler = new FloatButtonStrategy();
        } else {
            floatHandler = new HiddenFloatStrategy();
        }
        floatHandler.show(activity, new FloatEventListener() {
            @Override
            public void eventCode(int eventCode) {
                // The listener captures activity, so each handler acts on the Activity the button
                // was shown for.
                dispatchEvent(eventCode).handle(activity);
            }
        });
    }

    private AbstractActivityHandler dispatchEvent(int eventCode) {
        AbstractActivityHandler handler;
        // Creates a new handler for each event; none is cached.
        switch (eventCode) {
            case FloatButton.EVENT_USER_CENTER:
                handler = new UserCenterStrategy();
                break;
            case FloatButton.EVENT_CUSTOMER_SERVICE:
                handler = new CustomerServiceActionStrategy();
                break;
            case FloatButton.EVENT_COMMUNITY:
                handler = new CommunityActionStrategy();
                break;
            case FloatButton.EVENT_MSG_CENTER:
                handler = new MsgCenterStrategy();
                break;
            case FloatButton.EVENT_CLOSE:
                handler = new CloseFloatButtonActionStrategy();
                break;
            // Unknown codes fall to DefaultActionStrategy, so every event runs some handler.
            default:
                handler = new DefaultActionStrategy();
                break;
        }
        return handler;
    }
}
