/*
 * Hosts one WebView whose page drives the SDK. The MethodTypeEnum extra picks an
 * AbstractMethodType that builds the start URL and handles back presses and finished pages, and
 * the activity itself is exposed to scripts as the H5API bridge. JavascriptInterface methods run
 * on a WebView background thread, so page calls that touch UI or finish the activity are posted
 * with runOnUiThread. Results return to the page as javascript: URLs through callJs, either from
 * onResult or through the static sCurrentPage weak reference used by callJsOnCurrentPage. A chosen
 * pay channel is kept in mPayStateChecker and rechecked on each resume, and payment outcomes go to
 * the static sGooglePayListener.
 */
package com.bratefen.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.bratefen.sdk.GameSdk;
import com.bratefen.sdk.User;
import com.bratefen.sdk.abs.AbstractMethodType;
import com.bratefen.sdk.abs.AbstractPayStateChecker;
import com.bratefen.sdk.api.H5API;
import com.bratefen.sdk.api.ToolbarCloseApi;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.bean.PayWebUrlEnum;
import com.bratefen.sdk.constant.Constant;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.contract.PaymentCallback;
import com.bratefen.sdk.listener.ExitListener;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.manager.LogIOManager;
import com.bratefen.sdk.manager.RequestCodeDispatcher;
import com.bratefen.sdk.manager.StatisticsManager;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;
import com.bratefen.sdk.utils.DialogManage;
import com.bratefen.sdk.utils.JsonUtil;
import com.bratefen.sdk.utils.LocalStorage;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.PayUtils;
import com.bratefen.sdk.utils.SystemUtil;
import com.bratefen.sdk.utils.ToastUtil;
import com.bratefen.sdk.utils.TrackEventUtil;
import com.bridevan.sp.FireUser;
import com.ixviza.lib.DeviceInfo;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK的web界面容器（登录、用户中心、支付选择、社区、客服、消息中心、退出）
 * 界面类型由intent中的MethodTypeEnum决定，页面通过H5API桥接调用SDK
 */
public class ContainerActivity extends Activity implements H5API, ToolbarCloseApi, PaymentCallback,
        RequestCodeDispatcher.DispatchCallback, AbstractMethodType.OnWebOperateListener {

    private static final String TAG = "ContainerActivity";

    /**
     * Key under which buildIntent stores the MethodTypeEnum that onCreate reads back as a
     * Serializable.
     */
    public static final String EXTRA_METHOD_TYPE = "methodType";

    // 页面中访问桥接对象的名字：window.H5API.xxx()
    public static final String JS_INTERFACE_NAME = "H5API";

    // 编辑结果回调给页面的js方法
    private static final String EDIT_NAME_CALLBACK = "editNameCallback";
    private static final String EDIT_PHONE_CALLBACK = "editPhoneCallback";

    // 支付选择页的支付结果监听
    private static GooglePayListener sGooglePayListener;

    // 当前显示的web界面
    private static WeakReference<ContainerActivity> sCurrentPage;

    /**
     * Created in onCreate and destroyed in onDestroy; callJs posts script calls onto it from any
     * thread.
     */
    protected WebView mWebView;
    /**
     * Built from the intent extra before the WebView exists, so its onCreate runs before any page
     * loads.
     */
    private AbstractMethodType mMethodType;
    /**
     * Null until the page starts a payment; set on the UI thread in startPay and checked in each
     * onResume.
     */
    private AbstractPayStateChecker mPayStateChecker;

    /**
     * The intent carries only the method type; callers add extras such as user, hwpay or
     * sessionId, which the bridge methods read back.
     */
    public static Intent buildIntent(Activity activity, MethodTypeEnum methodType) {
        return new Intent(activity, ContainerActivity.class).putExtra(EXTRA_METHOD_TYPE, methodType);
    }

    /**
     * A plain startActivity with no result expected; pay outcomes reach the caller only through
     * sGooglePayListener.
     */
    public static void startWebView(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * The listener is static, so it is shared by every ContainerActivity and stays until the next
     * call replaces it.
     */
    public static void startWebViewWithListener(Activity activity, Intent intent, GooglePayListener listener) {
        sGooglePayListener = listener;
        startWebView(activity, intent);
    }

    /**
     * 调用当前web界面中的js方法：methodName(param)
     */
    public static void callJsOnCurrentPage(String methodName, String param) {
        // A null reference and a cleared one both mean there is no page to deliver the call to, so
        // the call is only logged.
        ContainerActivity page = sCurrentPage == null ? null : sCurrentPage.get();
        if (page == null) {
            LogUtil.log(TAG, "没有显示中的web界面，无法回调" + methodName);
            return;
        }
        page.callJs(methodName, param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here as well as in onResume makes the newest created page the target of
        // callJsOnCurrentPage even before it resumes.
        sCurrentPage = new WeakReference<>(this);

        // The intent must carry a MethodTypeEnum under EXTRA_METHOD_TYPE, as buildIntent sets it.
        MethodTypeEnum methodType = (MethodTypeEnum) getIntent().getSerializableExtra(EXTRA_METHOD_TYPE);
        mMethodType = methodType.create();
        mMethodType.setOnWebOperateListener(this);
        mMethodType.onCreate();

        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the page to reach the bridge, and DOM storage for the page's
        // own localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // On API 17 and above, only methods annotated @JavascriptInterface are callable from the
        // page.
        mWebView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handed to the PayWebUrlEnum entry matched by the URL, which
                // may close this activity through the finish listener; returning true stops the
                // WebView from loading the URL itself.
                PayWebUrlEnum.getUrlEnum(url)
                        .setOnPayCloseListener(ContainerActivity.this::finish)
                        .operate(ContainerActivity.this, view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Passes each finished page, with this activity and the view, to the method type.
                mMethodType.onWebViewClientPageFinished(ContainerActivity.this, view);
            }
        });
        setContentView(mWebView);
        // Loading comes last so the client and the bridge are in place before the first page
        // request.
        mWebView.loadUrl(getLoadUrl());
    }

    /**
     * 要加载的地址
     */
    protected String getLoadUrl() {
        // Subclasses can override this to load a different address; by default the method type
        // builds it.
        return mMethodType.generateSecondLevelUrl();
    }

    /**
     * Builds a javascript: URL such as editNameCallback({"content":"x"}) from the raw param, so
     * param must already be valid JavaScript, for example a JSON literal. loadUrl is posted to the
     * UI thread because bridge methods call this from the WebView thread.
     */
    private void callJs(final String methodName, final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:" + methodName + "(" + param + ")");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers so that a page coming back to the front receives callJsOnCurrentPage calls
        // again after another page had taken over.
        sCurrentPage = new WeakReference<>(this);
        if (mPayStateChecker != null) {
            // Once a channel is chosen, each return to this page, for example from a payment app,
            // triggers a state check.
            mPayStateChecker.checkPayState();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated; the method type may call onBackPress below to go back in
        // history or finish.
        mMethodType.webBackPress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A dispatcher is looked up by request code and given this activity as the callback, which
        // forwards results to the page through onResult.
        RequestCodeDispatcher.REQUEST_CODE_DISPATCHER.getDispatcher(requestCode).dispatch(resultCode, data, this);
    }

    @Override
    protected void onDestroy() {
        mMethodType.onDestroy();
        // The reference is cleared only if it still points here, so destroying an older page does
        // not unregister a newer one.
        if (sCurrentPage != null && sCurrentPage.get() == this) {
            sCurrentPage = null;
        }
        // The WebView is destroyed after the method type has cleaned up and before
        // super.onDestroy.
        mWebView.destroy();
        super.onDestroy();
    }

    // ---------- RequestCodeDispatcher.DispatchCallback ----------

    @Override
    public void onResult(String description, String methodName, String param) {
        // Called by request-code dispatchers; param reaches callJs unchanged.
        LogUtil.log(TAG, description + " -> " + methodName + "(" + param + ")");
        callJs(methodName, param);
    }

    // ---------- AbstractMethodType.OnWebOperateListener ----------

    @Override
    public void onPageFinished() {
        LogUtil.log(TAG, "页面加载完成：" + mWebView.getUrl());
    }

    @Override
    public void onBackPress() {
        // Goes back through page history first and closes the activity only when no history is
        // left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    // ---------- PaymentCallback ----------

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onPaySucceeded(int flag, String message) {
        // A success is reported to the shared listener if one was set, and the page closes either
        // way.
        if (sGooglePayListener != null) {
            sGooglePayListener.onSuccess(flag, message);
        }
        finish();
    }

    @Override
    public void onPayFailed(int errorCode, String message) {
        // Unlike success, a failure leaves the page open.
        if (sGooglePayListener != null) {
            sGooglePayListener.onFail(errorCode, message);
        }
    }

    @Override
    public void onRelease() {
        LogUtil.log(TAG, "支付已交给支付渠道处理");
    }

    // ---------- H5API ----------

    @JavascriptInterface
    @Override
    public void goPay(String paramsJson, String subject, String gameCoin, String productId, String gameId) {
        LogUtil.logH5API("goPay", paramsJson + ", " + subject + ", " + gameCoin + ", " + productId + ", " + gameId);
        // payChannel stays empty if paramsJson is not valid JSON or lacks payment_channel, and
        // startPay still runs with it.
        String payChannel = "";
        try {
            payChannel = new JSONObject(paramsJson).optString("payment_channel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startPay(payChannel, productId);
    }

    @JavascriptInterface
    @Override
    public void gPay(String productId) {
        LogUtil.logH5API("gPay", productId);
        // Skips JSON parsing and uses the fixed channel value "99" for the given product.
        startPay("99", productId);
    }

    /**
     * 按页面选定的支付渠道支付
     */
    private void startPay(final String payChannel, final String productId) {
        // Posted to the UI thread because goPay and gPay are called on the bridge thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call replaces the previous checker, so onResume checks only the latest
                // chosen channel.
                mPayStateChecker = PayUtils.goPayByPayChannel(payChannel);
                mPayStateChecker.pay(new AbstractPayStateChecker.PayStateCallback() {
                    @Override
                    public PayParam getPayParam() {
                        // The extras are read when the checker asks for them, not copied when pay
                        // starts.
                        return getIntent().getParcelableExtra("hwpay");
                    }

                    @Override
                    public String getProductId() {
                        return productId;
                    }

                    @Override
                    public String getSessionId() {
                        // GooglePayStrategy用它作为下单(addOrderInfo)的sessionId
                        return getIntent().getStringExtra("sessionId");
                    }
                }, ContainerActivity.this);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void loginSuccess(String data) {
        LogUtil.logH5API("loginSuccess", data);
        // If parsing yields no user, nothing is saved, but setUser(null) still runs and the page
        // still closes.
        final User user = JsonUtil.parseUser(data);
        if (user != null) {
            // The password comes from the raw JSON, not from the parsed User; guest users are
            // saved with type tourist.
            saveAccount(user.getUserName(), JsonUtil.getJsonObject(data).optString("password"),
                    user.isGuest() ? "tourist" : "normal", user.getSessionId(), user.getUid());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The user is set on the SDK before the page is finished.
                GameSdk.IXVIZA_SDK.setUser(user);
                finish();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void logout() {
        LogUtil.logH5API("logout", "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdk.IXVIZA_SDK.logout();
                finish();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void switchLogin() {
        LogUtil.logH5API("switchLogin", "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSdk.IXVIZA_SDK.switchLogin(null);
                finish();
            }
        });
    }

    /**
     * web退出页确认退出：与退出弹框确认相同（GameSdk.realToExit + ExitListener回调1）
     */
    @JavascriptInterface
    @Override
    public String exitApp() {
        LogUtil.logH5API("exitApp", "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                GameSdk.IXVIZA_SDK.realToExit();
                ExitListener exitListener = LogIOManager.LOGIO_MANAGER.getExitListener();
                if (exitListener != null) {
                    exitListener.onExitExecute(1);
                }
            }
        });
        // Returns "1" to the page at once, before the posted exit steps have run.
        return "1";
    }

    @JavascriptInterface
    @Override
    public void delLocalAccount(String account) {
        LogUtil.logH5API("delLocalAccount", account);
        // Deletes by account name from the shared store that FDApplication set up.
        Constant.sAccountMain.deleteUser(account);
    }

    @JavascriptInterface
    @Override
    public void invoke(String productId) {
        LogUtil.logH5API("invoke", productId);
    }

    @JavascriptInterface
    @Override
    public void fullKeyBoard(String productId) {
        LogUtil.logH5API("fullKeyBoard", productId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Focus must be on the WebView before showSoftInput, which has no effect on a view
                // that is not focused.
                mWebView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mWebView, 0);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void clear() {
        LogUtil.logH5API("clear", "");
        LocalStorage.getInstance(this).clear();
    }

    /**
     * 保存页面传来的账号列表：[{"username","password","type","sessionId","id"}, ...]，第一个为最近登录
     */
    @JavascriptInterface
    @Override
    public void localStorageAccount(String accountsJson) {
        LogUtil.logH5API("localStorageAccount", accountsJson);
        try {
            // A parse error stops the loop; because the loop runs backwards, the entries already
            // saved are the later ones in the array.
            JSONArray accounts = new JSONArray(accountsJson);
            // AccountMain把新保存的放在最前，倒序保存以保持页面的顺序
            for (int i = accounts.length() - 1; i >= 0; i--) {
                // For [A, B, C] the saves go C, B, A, which leaves A first in AccountMain, as it
                // is in the page.
                JSONObject account = accounts.getJSONObject(i);
                saveAccount(account.optString("username"), account.optString("password"), account.optString("type"),
                        account.optString("sessionId"), account.optInt("id", account.optInt("")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存账号到AccountMain（最近保存的在最前）
     */
    private static void saveAccount(String username, String password, String type, String sessionId, int id) {
        FireUser fireUser = new FireUser();
        fireUser.setUsername(username);
        fireUser.setPassword(password);
        fireUser.setType(type);
        fireUser.setSessionId(sessionId);
        fireUser.setId(id);
        Constant.sAccountMain.save(fireUser);
    }

    /**
     * 已保存的账号（JSON数组，第一个为最近登录）
     */
    @JavascriptInterface
    @Override
    public String getLastInfo() {
        LogUtil.logH5API("getLastInfo", "");
        return Constant.sAccountMain.getUserCache();
    }

    @JavascriptInterface
    @Override
    public String getItem(String key) {
        LogUtil.logH5API("getItem", key);
        return LocalStorage.getInstance(this).getItem(key);
    }

    @JavascriptInterface
    @Override
    public String sendConfigToH5() {
        LogUtil.logH5API("sendConfigToH5", "");
        // Serializes the current app config with the shared Gson instance, so the page receives
        // one JSON string.
        return Constant.gson.toJson(ConfigManager.CONFIG_MANAGER.getAppConfigBean());
    }

    @JavascriptInterface
    @Override
    public void setItem(String key, String val) {
        LogUtil.logH5API("setItem", key + " = " + val);
        LocalStorage.getInstance(this).setItem(key, val);
    }

    @JavascriptInterface
    @Override
    public void removeItem(String key) {
        LogUtil.logH5API("removeItem", key);
        LocalStorage.getInstance(this).removeItem(key);
    }

    /**
     * @param state 1 显示加载框，其他 隐藏
     */
    @JavascriptInterface
    @Override
    public void loadingHandler(int state) {
        LogUtil.logH5API("loadingHandler", String.valueOf(state));
        if (state == 1) {
            DialogManage.showProgressDialog(this);
        } else {
            DialogManage.hideProgressDialog(this);
        }
    }

    @JavascriptInterface
    @Override
    public void openWebView(String url) {
        LogUtil.logH5API("openWebView", url);
        // Opens the URL in WebX5Activity with the community method type, not in a new container.
        Intent intent = WebX5Activity.newIntent(this, MethodTypeEnum.METHOD_TYPE_COMMUNITY);
        intent.putExtra(WebX5Activity.EXTRA_WEB_URL, url);
        WebX5Activity.startWebActivity(this, intent);
    }

    @JavascriptInterface
    @Override
    public String getUserInfo() {
        LogUtil.logH5API("getUserInfo", "");
        // Returns the raw user extra set by whoever started this page, for example
        // toCustomerService or toAppCommunity, or null if none was set.
        return getIntent().getStringExtra("user");
    }

    @JavascriptInterface
    @Override
    public String getPayParam() {
        LogUtil.logH5API("getPayParam", "");
        PayParam payParam = getIntent().getParcelableExtra("hwpay");
        // Combines the hwpay parcel and the sessionId extra into one JSON string; the same extras
        // feed the pay checker in startPay.
        return JsonUtil.getPayParamJson(payParam, getIntent().getStringExtra("sessionId")).toString();
    }

    @JavascriptInterface
    @Override
    public void close() {
        LogUtil.logH5API("close", "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void openUrl(String url) {
        LogUtil.logH5API("openUrl", url);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @JavascriptInterface
    @Override
    public void editName(String facebookId, String userName) {
        LogUtil.logH5API("editName", facebookId + ", " + userName);
        // facebookId is only logged; the dialog is pre-filled with the current name and replies
        // through editNameCallback.
        showEditDialog(EDIT_NAME_CALLBACK, userName);
    }

    @JavascriptInterface
    @Override
    public void editPhone(String facebookId, String telephone) {
        LogUtil.logH5API("editPhone", facebookId + ", " + telephone);
        showEditDialog(EDIT_PHONE_CALLBACK, telephone);
    }

    /**
     * 编辑框，确定后按REQ_EDITACT_CODE的结果回传：callback({"content":...})
     */
    private void showEditDialog(final String callback, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText editText = new EditText(ContainerActivity.this);
                editText.setText(content);
                new AlertDialog.Builder(ContainerActivity.this)
                        .setView(editText)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Packing the JS callback name and the edited text into an Intent
                                // lets the REQ_EDITACT_CODE dispatcher treat the dialog like an
                                // activity result and reply through onResult.
                                Intent result = new Intent()
                                        .putExtra(RequestCodeDispatcher.ADDITIONAL_DATA, callback)
                                        .putExtra("editContent", editText.getText().toString());
                                // Calls onActivityResult directly instead of starting an activity;
                                // cancel has no listener, so the page gets no callback in that
                                // case.
                                onActivityResult(RequestCodeDispatcher.REQ_EDITACT_CODE, RESULT_OK, result);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void toCustomerService(String user) {
        LogUtil.logH5API("toCustomerService", user);
        // Opens a new container on top; this page becomes callJsOnCurrentPage's target again only
        // when it resumes.
        startWebView(this, buildIntent(this, MethodTypeEnum.METHOD_TYPE_CUSTOMER).putExtra("user", user));
    }

    @JavascriptInterface
    @Override
    public void toAppCommunity(String jsonStr) {
        LogUtil.logH5API("toAppCommunity", jsonStr);
        startWebView(this, buildIntent(this, MethodTypeEnum.METHOD_TYPE_COMMUNITY).putExtra("user", jsonStr));
    }

    @JavascriptInterface
    @Override
    public void copyText(String text) {
        LogUtil.logH5API("copyText", text);
        DeviceInfo.copyText(text);
    }

    @JavascriptInterface
    @Override
    public void downloadApk(String apkUrl) {
        LogUtil.logH5API("downloadApk", apkUrl);
        // As in openUrl, the link is handed to an external viewer rather than downloaded here.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
    }

    /**
     * 启动应用，应用返回的token按REQ_STARTAPP_CODE回传给页面
     */
    @JavascriptInterface
    @Override
    public void startApp(String packageName) {
        LogUtil.logH5API("startApp", packageName);
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, and that case is only logged.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivityForResult(intent, RequestCodeDispatcher.REQ_STARTAPP_CODE);
        } else {
            LogUtil.log(TAG, "无法启动应用：" + packageName);
        }
    }

    /**
     * @return 1 已安装，0 未安装
     */
    @JavascriptInterface
    @Override
    public int getAppStatus(String packageName) {
        LogUtil.logH5API("getAppStatus", packageName);
        return SystemUtil.isAppInstalled(this, packageName) ? 1 : 0;
    }

    /**
     * 第三方登录，message如{"type":"google","callback":"tokenResult"}
     */
    @JavascriptInterface
    @Override
    public void loginFBAndGoogle(final String message) {
        LogUtil.logH5API("loginFBAndGoogle", message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fields of the JSON select the third-party login strategy, which is
                    // launched from this activity; malformed JSON is only printed.
                    LogIOManager.LOGIO_MANAGER.getThirdPartyLoginStrategy(new JSONObject(message)).launch(ContainerActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void honeRegistere() {
        LogUtil.logH5API("honeRegistere", "");
        // Reports the registration for the current SDK user, or -1 when no user is set.
        User user = GameSdk.IXVIZA_SDK.getUser();
        StatisticsManager.reportRegister(user == null ? -1 : user.getUid());
    }

    @JavascriptInterface
    @Override
    public void setHwUser() {
        LogUtil.logH5API("setHwUser", "");
    }

    @JavascriptInterface
    @Override
    public void warpperPublicParams(String paramJson) {
        LogUtil.logH5API("warpperPublicParams", paramJson);
    }

    @JavascriptInterface
    @Override
    public void trackEvent(String eventName) {
        LogUtil.logH5API("trackEvent", eventName);
        TrackEventUtil.trackEventApp(eventName);
    }

    @JavascriptInterface
    @Override
    public void uploadEventStatistic(String eventName) {
        LogUtil.logH5API("uploadEventStatistic", eventName);
        GameSdk.IXVIZA_SDK.uploadEventStatistics(eventName);
    }

    @JavascriptInterface
    @Override
    public void toastApi(String msg) {
        LogUtil.logH5API("toastApi", msg);
        ToastUtil.showShortToast(msg);
    }

    @JavascriptInterface
    @Override
    public void invite(String msg) {
        LogUtil.logH5API("invite", msg);
        SystemUtil.invite(this, msg);
    }
}
