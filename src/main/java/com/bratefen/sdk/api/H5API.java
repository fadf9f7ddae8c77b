/*
 * Declares the methods a page in a WebView may call from JavaScript; the @JavascriptInterface mark
 * is what exposes each one once an implementing object is added to the WebView. Values cross the
 * bridge only as strings, ints or nothing, so structured data has to travel as encoded strings
 * that the implementation decodes. Bridge calls arrive on a WebView background thread, not the
 * main thread, so implementations that touch views must move that work to the main looper.
 */
package com.bratefen.sdk.api;

import android.webkit.JavascriptInterface;

public interface H5API {

    @JavascriptInterface
    void goPay(String paramsJson, String subject, String gameCoin, String productId, String gameId);

    @JavascriptInterface
    void gPay(String productId);

    @JavascriptInterface
    void loginSuccess(String data);

    @JavascriptInterface
    void logout();

    @JavascriptInterface
    void switchLogin();

    /**
     * Methods with a return value, such as this one, hand the result back to the calling script
     * synchronously, so the page waits until the method returns.
     */
    @JavascriptInterface
    String exitApp();

    @JavascriptInterface
    void delLocalAccount(String account);

    @JavascriptInterface
    void invoke(String productId);

    @JavascriptInterface
    void fullKeyBoard(String productId);

    @JavascriptInterface
    void clear();

    @JavascriptInterface
    void localStorageAccount(String accountsJson);

    @JavascriptInterface
    String getLastInfo();

    @JavascriptInterface
    String getItem(String key);

    @JavascriptInterface
    String sendConfigToH5();

    @JavascriptInterface
    void setItem(String key, String val);

    @JavascriptInterface
    void removeItem(String key);

    /**
     * The JavaScript number passed in is converted to a Java int.
     */
    @JavascriptInterface
    void loadingHandler(int state);

    @JavascriptInterface
    void openWebView(String url);

    @JavascriptInterface
    String getUserInfo();

    @JavascriptInterface
    String getPayParam();

    @JavascriptInterface
    void close();

    @JavascriptInterface
    void openUrl(String url);

    @JavascriptInterface
    void editName(String facebookId, String userName);

    @JavascriptInterface
    void editPhone(String facebookId, String telephone);

    @JavascriptInterface
    void toCustomerService(String user);

    @JavascriptInterface
    void toAppCommunity(String jsonStr);

    @JavascriptInterface
    void copyText(String text);

    @JavascriptInterface
    void downloadApk(String apkUrl);

    @JavascriptInterface
    void startApp(String packageName);

    /**
     * The int result reaches the script as a JavaScript number.
     */
    @JavascriptInterface
    int getAppStatus(String packageName);

    @JavascriptInterface
    void loginFBAndGoogle(String message);

    @JavascriptInterface
    void honeRegistere();

    @JavascriptInterface
    void setHwUser();

    @JavascriptInterface
    void warpperPublicParams(String paramJson);

    @JavascriptInterface
    void trackEvent(String eventName);

    @JavascriptInterface
    void uploadEventStatistic(String eventName);

    @JavascriptInterface
    void toastApi(String msg);

    @JavascriptInterface
    void invite(String msg);
}
