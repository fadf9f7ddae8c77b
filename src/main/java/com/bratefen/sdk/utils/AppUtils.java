/*
 * Thin wrapper that reports whether a package is installed by delegating to SystemUtil.
 */
package com.bratefen.sdk.utils;

import android.content.Context;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * 应用是否已安装
     */
    public static boolean isAppExist(Context context, String pkg) {
        return SystemUtil.isAppInstalled(context, pkg);
    }
}
