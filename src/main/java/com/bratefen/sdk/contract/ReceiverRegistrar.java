/*
 * Registers and unregisters a BroadcastReceiver on a given Context through one interface.
 */
package com.bratefen.sdk.contract;

import android.content.BroadcastReceiver;
import android.content.Context;

public interface ReceiverRegistrar {
    void register(Context context, BroadcastReceiver receiver);
    void unregister(Context context, BroadcastReceiver receiver);
}
