/*
 * Keeps a text label for the device's current network and refreshes it off the caller's thread.
 * notifyNetworkChanged posts the Context as a what-0 message to a handler bound to a background
 * HandlerThread. That handler classifies the active connection with getNetworkType and stores
 * either the Wi-Fi SSID or the SIM operator code in networkName. getNetworkName reads the field
 * directly, so it gives "UNKNOWN" until the first message has been handled and can lag an update
 * still queued. The field is written on the background thread and read on the caller's thread.
 */
package com.alibaba.sdk.android.httpdns.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络状态监听
 *
 */
public class NetworkStatusMonitor {

    /**
     * 当前网络名称
     */
    private String networkName = "UNKNOWN";

    /**
     * 在后台线程处理网络状态更新的Handler
     */
    private final Handler handler;

    /**
     * 构造器
     */
    NetworkStatusMonitor() {
        // The thread is started here and nothing in this class quits it, so each instance owns one
        // running looper thread.
        HandlerThread handlerThread = new HandlerThread("SpStatus daemon");
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, so the handler is
        // bound to the background thread before the constructor returns.
        handler = new RelayHandler(handlerThread.getLooper());
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型，未连接或出错时为255
     */
    private static int getNetworkType(Context context) {
        // Result codes: 1 is Wi-Fi, 2 to 4 are mobile connections grouped by subtype value, and
        // 255 means no usable connection or any exception. 0 covers other connection types,
        // unlisted subtypes and a missing ConnectivityManager.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service gives 0 rather than 255, but updateNetworkName handles both the
            // same way and keeps the old name.
            if (connectivityManager == null) {
                return 0;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return 255;
            }
            if (!networkInfo.isAvailable()) {
                return 255;
            }
            if (!networkInfo.isConnected()) {
                return 255;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                return 0;
            }
            // Example: subtype 13 gives 4 and subtype 5 gives 3. An unlisted subtype such as 12
            // gives 0, so updateNetworkName leaves networkName unchanged.
            switch (networkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return 2;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 15:
                    return 3;
                case 13:
                    return 4;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 255;
        }
    }

    /**
     * 获取当前运营商
     *
     * @param context 上下文
     * @return 当前运营商
     */
    private static String getSimOperator(Context context) {
        // Any Throwable, including a null TelephonyManager, falls through to the "0" result.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                return simOperator;
            }
        } catch (Throwable e) {
        }
        // "0" is not empty, so updateNetworkName stores it as the name instead of replacing it
        // with "UNKNOWN".
        return String.valueOf(0);
    }

    /**
     * 获取Ssid
     *
     * @param context 上下文
     * @return Ssid的值
     */
    private static String getSsid(Context context) {
        // Returns null when there is no connection info. Returns whatever ssid held when an
        // exception is caught, which is null if it came before getSSID.
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            } else {
                return null;
            }
        } catch (Throwable e) {

        }
        return ssid;
    }

    /**
     * 更新网络名称
     *
     * @param context 上下文
     */
    private void updateNetworkName(Context context) {
        // Only codes 1 to 4 change the name, so on codes 0 and 255 the label from the last
        // connected network is kept.
        switch (getNetworkType(context)) {
            case 1:
                networkName = getSsid(context);
                break;
            case 2:
            case 3:
            case 4:
                networkName = getSimOperator(context);
                break;
            default:
                break;
        }
        // A null SSID from getSsid is turned into "UNKNOWN" here, so networkName is never left
        // null.
        if (TextUtils.isEmpty(networkName)) {
            networkName = "UNKNOWN";
        }
    }

    /**
     * 用户网络状态变化时，通知最新的网络状态
     *
     * @param context 上下文
     */
    void notifyNetworkChanged(Context context) {
        // A null context is dropped silently. Otherwise the Context stays referenced by the queued
        // message until the handler processes it.
        if (context != null) {
            Message message = Message.obtain();
            message.obj = context;
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    /**
     * 获取网络名称
     *
     * @return 网络名称
     */
    String getNetworkName() {
        return networkName;
    }

    /**
     * 中转Handler
     *
     */
    private class RelayHandler extends Handler {

        RelayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only what 0 is acted on, and other message codes are ignored. The cast relies on
            // notifyNetworkChanged having put a Context in obj.
            switch (message.what) {
                case 0:
                    Context context = (Context) message.obj;
                    updateNetworkName(context);
                    break;
                default:
            }
        }
    }
}
