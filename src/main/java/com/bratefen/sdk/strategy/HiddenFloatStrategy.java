/*
 * Calls the same FloatButton.show entry as FloatButtonStrategy but with every flag false, while
 * still handing over the event listener.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;

import com.bratefen.sdk.abs.AbstractFloatHandler;
import com.bratefen.sdk.listener.FloatEventListener;
import com.bratefen.sdk.view.FloatButton;

public class HiddenFloatStrategy extends AbstractFloatHandler {
    @Override
    public void show(Activity activity, FloatEventListener listener) {
        FloatButton.show(activity, false, false, false, listener);
    }
}
