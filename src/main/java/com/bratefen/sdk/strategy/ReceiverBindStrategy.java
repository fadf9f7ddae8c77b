/*
 * The registering half of a pair of ReceiverRegistrar strategies. register subscribes the receiver
 * to network-change broadcasts, and unregister only logs that the request is ignored while nothing
 * is registered.
 */
package com.bratefen.sdk.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.bratefen.sdk.contract.ReceiverRegistrar;
import com.bratefen.sdk.utils.LogUtil;

public class ReceiverBindStrategy implements ReceiverRegistrar {
    @Override
    public void register(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        // wifi连接状态在广播
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Adding the general connectivity action next to the Wi-Fi state action lets the receiver
        // hear every connectivity change, not just Wi-Fi ones.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration goes through the application context, so the matching unregister must use
        // the application context too.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void unregister(Context context, BroadcastReceiver receiver) {
        LogUtil.log("unregisterReceiver","未注册状态下对解注操作忽略");
    }
}
