/*
 * Mirror of ReceiverBindStrategy: register is ignored apart from a log, and unregister removes the
 * receiver from the application context, the same context the bind strategy registered it on.
 */
package com.bratefen.sdk.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.bratefen.sdk.contract.ReceiverRegistrar;
import com.bratefen.sdk.utils.LogUtil;

public class ReceiverUnbindStrategy implements ReceiverRegistrar {
    @Override
    public void register(Context context, BroadcastReceiver receiver) {
        LogUtil.log("unregisterReceiver","注册状态下对绑定操作忽略");
    }

    @Override
    public void unregister(Context context, BroadcastReceiver receiver) {
        context.getApplicationContext().unregisterReceiver(receiver);
    }
}
