package com.bratefen.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Google Play相关工具
 */
public class GpUtils {

    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GpUtils() {
    }

    /**
     * Google Play服务是否已安装
     */
    public static boolean getGPServicesAvailable(Context context) {
        return AppUtils.isAppExist(context, GOOGLE_PLAY_SERVICES_PACKAGE);
    }

    /**
     * 打开应用市场中的应用详情页
     */
    public static void openGoogleMarket(Context context, String pkg) {
        // If no app can open market: URIs, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
