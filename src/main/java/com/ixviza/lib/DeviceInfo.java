/*
 * Reports device identifiers, build properties, asset listings and network state, and can request
 * a permission or copy text to the clipboard. Every method except the Build getters reads the
 * shared static context, so init must run before them, and the network checks also need the
 * connectivity manager that init fetches. checkompetence and copyText cast that context to
 * Activity. getInternetConnectionStatus is built from the two connection checks.
 */
package com.ixviza.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;

import java.io.IOException;

public class DeviceInfo {
    /**
     * Stays null until init runs; both fields are shared by all callers and replaced on each init
     * call.
     */
    static Context mContext = null;
    static ConnectivityManager mConnManager = null;

    public static void init(Context ctx) {
        mContext = ctx;
        mConnManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static String getMacAddress() {
        String strMac = "";
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return strMac;
        }

        WifiInfo info = wifi.getConnectionInfo();
        strMac = info.getMacAddress();
        // Callers never get null here: a missing Wi-Fi service or a null address both become an
        // empty string.
        if (null == strMac) {
            return "";
        }
        return strMac;
    }

    public static String getIMEI() {
        TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMgr == null) {
            return "";
        }
        // 未授予 READ_PHONE_STATE 权限时返回 "0"
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "0";
        }
        String imei = phoneMgr.getDeviceId();
        // An empty string means no identifier, while "0" above means the permission is missing, so
        // callers can tell the two apart.
        if (imei == null) {
            return "";
        }
        return imei;
    }

    public static void checkompetence(String permission) {
        if (PermissionChecker.checkSelfPermission(mContext,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            // The request is made only when the permission is not yet granted. The answer comes
            // back to that Activity's onRequestPermissionsResult with code 1112, whichever
            // permission was asked for.
            ActivityCompat.requestPermissions((Activity)mContext, new String[]{permission}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }
    }

    public final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1112;

    public static String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }

    /**
     * 获取assets目录下直接路径文件列表
     * @param path 目录名
     */
    public static String getAssetPaths(String path) {
        String fileName = "";
        try {
            String[] fileNames = mContext.getAssets().list(path);
            // Names are joined with commas, so entries a.png and b.png give "a.png,b.png"; on
            // IOException the result stays an empty string.
            fileName = TextUtils.join(",", fileNames);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public static boolean isLocalWiFiAvailable() {
        if (mConnManager != null) {
            NetworkInfo.State state = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            return NetworkInfo.State.CONNECTED == state;
        }

        return false;
    }

    /**
     *  internet connection available
     *  @return true if WiFi or mobile network is connected
     */
    public static boolean isInternetConnectionAvailable() {
        boolean connection = false;
        if (mConnManager != null) {
            connection = isLocalWiFiAvailable();
            if (connection)
                return connection;

            // A failure while reading the mobile network state is swallowed, so the result stays
            // false.
            try {
                NetworkInfo.State state = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                connection = NetworkInfo.State.CONNECTED == state;
            } catch (Exception e) {

            }

        }
        return connection;
    }

    public static int getInternetConnectionStatus() {
        boolean isWifi = isLocalWiFiAvailable();
        if (isWifi) {
            return 1; /*WIFI*/
        }

        // Wi-Fi has already been ruled out, so true here can only come from the mobile check. The
        // result is 1 for Wi-Fi, 2 for mobile and 0 for none.
        boolean isMobile = isInternetConnectionAvailable();
        if (isMobile)
            return 2; /*Mobile*/

        return 0; /*网络不可用*/
    }

    public static void copyText(final String text) {
        ((Activity)mContext).runOnUiThread (new Runnable() {
            public void run() {
                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
            }
        });

    }
}
