package com.bratefen.sdk.utils;

import com.bratefen.sdk.constant.Constant;
import com.bratefen.sdk.manager.ConfigManager;

import java.io.File;

public final class UrlUtils {

    //前后端联调地址
    private static final String TEST_FEATURE_URL = "test.foreign.sdkhost.example";
    private static final String TEST_PAY_URL = "test.payforeign.sdkhost.example"; // 测试地址
    private static final String HTTP_PROTOCOL = "https://";
    /**
     * Unlike the other test hosts, this one carries an explicit port.
     */
    private static final String TEST_VEST = "203.0.113.10:8088";  // 测试地址

    /**
     * @return https:// + 功能服务地址
     */
    public static String hostUrl() {
        return HTTP_PROTOCOL + (ConfigManager.CONFIG_MANAGER.getSdkParam().isOnLine()
                ? ConfigManager.CONFIG_MANAGER.getSdkParam().getFeatureUrl()
                : TEST_FEATURE_URL);
    }

    /**
     *
     * @return  https://xxx.支付url
     */
    private static String getPayUrl() {
        return HTTP_PROTOCOL + (ConfigManager.CONFIG_MANAGER.getSdkParam().isOnLine()
                ? ConfigManager.CONFIG_MANAGER.getSdkParam().getPayUrl()
                : TEST_PAY_URL);
    }

    /**
     *
     * @return  https:// + 配置服务地址
     */
    private static String getVestUrl() {
        return HTTP_PROTOCOL + (ConfigManager.CONFIG_MANAGER.getSdkParam().isOnLine()
                ? ConfigManager.CONFIG_MANAGER.getSdkParam().getVestUrl()
                : TEST_VEST);
    }

    public static String getVestApiUrl() {
        return getVestUrl() + "/api/config/launch";
    }

    // https://xxx/api.php
    public static String featuresApiUrl() {
        return hostUrl() + "/api.php";
    }

    // 支付地址   https://xxx/api.php
    public static String payApiUrl() {
        return getPayUrl() + "/api.php";
    }

    public static String getOnelevelUrl(String path) {
        return "file:///" + Constant.DIST_PATH + File.separator + Constant.DIST_NAME + File.separator + path;
    }

    public static String getTwolevelUrl(String path) {
        return "file:///" + Constant.DIST_PATH + File.separator + Constant.DIST_NAME + File.separator + "html" + File.separator + path;
    }

    /**
     * Must be assigned before the two server methods are used; while it is null, string
     * concatenation produces "null" followed by the path.
     */
    public static String htmlUrl = null;
    public static String getFirstLevelUrlFromServer(String path) {
        return htmlUrl + path;
    }

    public static String getSecondLevelUrlFromServer(String path) {
        return htmlUrl + "html/" + path;
    }

    public static String getNewUrlOnevel(String path) {
        return "file:///android_asset/dist/" + path;
    }

    public static String getNewUrlTwolevel(String path) {
        return "file:///android_asset/dist/html/" + path;
    }
}
