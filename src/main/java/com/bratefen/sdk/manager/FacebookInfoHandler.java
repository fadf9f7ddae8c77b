/*
 * Forwards Facebook account details from a message to a registered StateReporter: handleMessage
 * reads "facebookId" and "name" from a map in msg.obj and reports them with the listener's current
 * state.
 */
package com.bratefen.sdk.manager;

import android.os.Handler;
import android.os.Message;

import com.bratefen.sdk.contract.StateReporter;

import java.util.Map;

public class FacebookInfoHandler extends Handler {
    private StateReporter listener;

    public void setListener(StateReporter listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Map<String, Object> map = (Map<String, Object>) msg.obj;
        // Messages with a null obj, or that arrive before setListener is called, are dropped. Both
        // keys must hold non-null values, because toString is called on each.
        if (map != null && listener != null) {
            listener.report(listener.getState(), map.get("facebookId").toString(), map.get("name").toString());
        }
    }
}
