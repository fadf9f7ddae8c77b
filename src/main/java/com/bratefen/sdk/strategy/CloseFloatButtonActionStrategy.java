/*
 * Handles an activity action by calling FloatButton.close; the Activity passed in is not used.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;

import com.bratefen.sdk.abs.AbstractActivityHandler;
import com.bratefen.sdk.view.FloatButton;

public class CloseFloatButtonActionStrategy extends AbstractActivityHandler {
    @Override
    public void handle(Activity activity) {
        FloatButton.close();
    }
}
