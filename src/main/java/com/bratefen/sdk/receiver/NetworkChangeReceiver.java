package com.bratefen.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.httpdns.a.RecordCache;
import com.bratefen.sdk.utils.LogUtil;

/**
 * 网络变化广播：通知httpdns缓存刷新当前网络
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log(TAG, "网络状态变化：" + intent.getAction());
        // The network status is refreshed only while the httpdns cache is enabled. Otherwise the
        // change is only logged.
        if (RecordCache.isEnabled()) {
            RecordCache.refreshNetworkStatus(context);
        } else {
            LogUtil.log(TAG, "httpdns缓存未开启，不刷新网络状态");
        }
    }
}
