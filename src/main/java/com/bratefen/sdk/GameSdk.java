/*
 * Gives games one entry point, through the single enum constant, for init, login, payment,
 * sharing, level and role reporting and privacy-policy display, and hands most of the work to
 * manager singletons. The shared state lives outside it: the current Activity is read from
 * InitManager, the logged-in User from UserManager and the login listener from LogIOManager. A
 * user must therefore be stored through setUser or switchLogin before pay or role calls are made.
 * Login results come back through setUser. Guests get a confirmation dialog, upgraded guests go to
 * accountUpgrade, and everyone else goes straight to the login listener.
 */
package com.bratefen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridevan.sp.AccountMain;
import com.bratefen.sdk.activity.WebX5Activity;
import com.bratefen.sdk.bean.LoginBean;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.bean.PrivacyPolicy;
import com.bratefen.sdk.bean.RoleBean;
import com.bratefen.sdk.bean.ShareParam;
import com.bratefen.sdk.bean.TrackLevelParam;
import com.bratefen.sdk.bean.WalletEntity;
import com.bratefen.sdk.constant.Constant;
import com.bratefen.sdk.constant.ErrorEnum;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.constant.NetErrorEnum;
import com.bratefen.sdk.contract.FinishingCallback;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.listener.DialogBackListener;
import com.bratefen.sdk.listener.ExitListener;
import com.bratefen.sdk.listener.GetPrivacyPolicyListener;
import com.bratefen.sdk.listener.IExitOperateListener;
import com.bratefen.sdk.listener.IGetLocationListener;
import com.bratefen.sdk.listener.IGetSwitchListener;
import com.bratefen.sdk.listener.IGetWalletInfoListener;
import com.bratefen.sdk.listener.IWalletPrepareListener;
import com.bratefen.sdk.listener.InitListener;
import com.bratefen.sdk.listener.LifeCycle;
import com.bratefen.sdk.listener.LoginListener;
import com.bratefen.sdk.listener.PrivacyPolicyMenuListener;
import com.bratefen.sdk.listener.ShareListener;
import com.bratefen.sdk.manager.BCReceiverManager;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.manager.FloatButtonController;
import com.bratefen.sdk.manager.HttpManager;
import com.bratefen.sdk.manager.InitManager;
import com.bratefen.sdk.manager.LogIOManager;
import com.bratefen.sdk.manager.PrivacyPolicyManager;
import com.bratefen.sdk.manager.RoleManager;
import com.bratefen.sdk.manager.StatisticsManager;
import com.bratefen.sdk.manager.UserManager;
import com.bratefen.sdk.manager.WalletManager;
import com.bratefen.sdk.net.VestHttpManager;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;
import com.bratefen.sdk.utils.AppUtils;
import com.bratefen.sdk.utils.DialogManage;
import com.bratefen.sdk.utils.EnvelopedDataUtil;
import com.bratefen.sdk.utils.FbShareUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.PayUtils;
import com.bratefen.sdk.utils.ResourcesUtils;
import com.bratefen.sdk.utils.SharedPreferencesUtil;
import com.bratefen.sdk.utils.SystemUtil;
import com.bratefen.sdk.utils.TrackEventUtil;
import com.bratefen.sdk.utils.UrlUtils;
import com.bratefen.sdk.view.Dialog;
import com.bratefen.sdk.view.FloatButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public enum  GameSdk implements LifeCycle{

    /**
     * 单例
     */
    IXVIZA_SDK;

    /**
     * Log tag used only by login().
     */
    private static final String SDK_TAG = "ArenaSdk";
    /**
     * 初始化
     */
    protected void initSdk(Activity activity, InitListener initListener) {
        LogUtil.log("初始化","初始参数");
        InitManager.INIT_MANAGER.initSdk(activity,initListener);
    }

    /**
     * Every method that needs a Context goes through this, so it returns whatever Activity
     * InitManager holds. When it is null, baseVerify returns false.
     */
    public Activity getActivity(){
        return InitManager.INIT_MANAGER.getActivity();
    }

    public User getUser(){
        return UserManager.USER_MANAGER.getUser();
    }

    public void showFloatButton(){
        FloatButtonController.FLOAT_BUTTON_CONTROLLER.showFloatButton(getActivity());
    }


    /**
     * With a null payParam it only shows a toast. When the call is not approved (no Activity, no
     * network or no uid) it only logs. In both cases the listener is never called. Otherwise it
     * asks the server which pay way to use and hands the order to the matching PayUtils handler.
     */
    protected void hwPay(final PayParam payParam, final GooglePayListener listener){
        if(payParam !=null){
            LogUtil.log("调用 HWpay: "+payParam.toString());
            if (approvedToOperate()){
                TrackEventUtil.sendClickProductEvent(getActivity(),payParam.getCpOrderNo(),payParam.getProductId(),payParam.getAmount(),
                        payParam.getSubject(),payParam.getRoleId(),getUser().getUid());

                // The progress dialog is hidden again only by onRequestFinish of the callback
                // below.
                DialogManage.showProgressDialog(getActivity());
                FinishingCallback finishingCallback = new FinishingCallback(){

                    @Override
                    public void onRequestFinish() {
                        DialogManage.hideProgressDialog(GameSdk.this.getActivity());
                    }

                    @Override
                    public void onResponseDataBack(String responseData) {
                        LogUtil.logResponse("getPayWay",responseData);
                        LogUtil.log("获取支付方式的结果："+responseData);
                        try {
                            // A missing "way" field becomes -1 through optInt. The chosen pay way
                            // receives this callback object as well as the game's listener.
                            PayUtils.usePayWayByData(new JSONObject(responseData).optInt("way",-1)).pay(
                                    payParam,listener,this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON is reported to the listener as a parse error
                            // instead of being thrown.
                            onRequestFail(NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(),
                                    NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorMsg()+e.getMessage());
                        }
                    }

                    @Override
                    public void onResponseDataEmpty(String dataBack) {
                        LogUtil.logResponse("getPayWay",dataBack);
                        // An empty reply means the server named no pay way. It is reported as
                        // NO_MATCH_PAYWAY, with the raw body as the message.
                        this.onRequestFail(ErrorEnum.NO_MATCH_PAYWAY.getErrorCode(),dataBack);
                    }

                    @Override
                    public void onRequestFail(int errorCode, String errorMsg) {
                        LogUtil.logResponseFail("getPayWay",errorCode,errorMsg);
                        listener.onFail(errorCode,errorMsg);
                    }

                };
                // approvedToOperate has already confirmed that the current user is non-null and
                // has a uid, so getSessionId is safe to read here.
                PayUtils.getPayWay(payParam,getUser().getSessionId(),
                        finishingCallback);
            }else {
                LogUtil.log("hwPay","支付批准校验出错");
            }
        }else{
            SystemUtil.toast(getActivity(),"支付参数不能为空");
        }
    }

    /**
     * The teardown is wrapped in IExitOperateListener, so LogIOManager decides whether realToExit
     * runs. baseVerify is evaluated now and passed along as a flag.
     */
    protected void exit(ExitListener exitListener){
        LogUtil.log("come Arena sdk exit");
        IExitOperateListener exitOperateListener = new IExitOperateListener() {
            @Override
            public void executeExit() {
                realToExit();
            }
        };
        LogIOManager.LOGIO_MANAGER.exit(getActivity(), baseVerify(),exitListener,exitOperateListener);
    }

    /**
     * Clears the user, unregisters the broadcast receiver through the current Activity, then lets
     * ConfigManager and AccountMain release their state. Unlike logout, it does not close the
     * float button.
     */
    public void realToExit(){
        UserManager.USER_MANAGER.setUser(null);
        BCReceiverManager.BC_RECEIVER_MANAGER.unregisterReceiver(getActivity());
        ConfigManager.CONFIG_MANAGER.realToExit();
        AccountMain.ACCOUNT_MAIN.detach();
    }


    /**
     * Goes offline and hides the float button before clearing the user, then notifies InitManager.
     * It does not set LogIOManager's logout flag; only the guest dialog's decline path does that.
     */
    public void logout(){
        LogIOManager.LOGIO_MANAGER.setOnLine(false);
        FloatButton.close();
        LogUtil.log("logout");
        UserManager.USER_MANAGER.setUser(null);
        InitManager.INIT_MANAGER.onLogout();
    }

    protected void login(LoginListener loginListener){
        // While a login UI is already showing, a repeated call is only logged and its listener
        // never hears back.
        if(LogIOManager.LOGIO_MANAGER.isShowingLoginUI()){
            LogUtil.log(SDK_TAG,"调用登录调用，但目前的登录接口还在处理中");
        }else{
            LogIOManager.LOGIO_MANAGER.login(getActivity(),baseVerify(),loginListener);
        }
    }

    /**
     * A null user is reported as failure (code 0) through InitManager rather than through the
     * login listener. A non-null user replaces the current one, and a guest still has to confirm
     * in the dialog.
     */
    public void switchLogin(User user){
        if(user==null){
            InitManager.INIT_MANAGER.switchLogin(0,null);
        }else{
            UserManager.USER_MANAGER.setUser(user);
            if(user.isGuest()){
                showHwQuickGameWindow();
            }else{
                sendLoginDataToUser();
            }
        }
    }
    /**
     * 设置用户信息
     */
    public void setUser(User user){
        // The guest status of the user being replaced picks the route. A previous guest followed
        // by a non-guest goes to the upgrade path. A new guest always sees the dialog first. Every
        // other case reports a plain login.
        boolean lastUserIsGuest = false;
        LoginListener loginListener = LogIOManager.LOGIO_MANAGER.getLoginListener();
        if(user==null){
            // Null means the login failed: code 0 goes to the listener if there is one, and the
            // stored user is left unchanged.
            if(loginListener!=null){
                loginListener.loginListener(0,null);
            }
        }else{
            // This must be read before the stored user is replaced below.
            if(getUser()!=null&&getUser().isGuest()){
                lastUserIsGuest = true;
            }
            LogUtil.log("之前登录的账号："+(lastUserIsGuest? "是游客":"不是游客"));
            LogUtil.log("现在登录的账号："+(user.isGuest()? "是游客":"不是游客"));
            UserManager.USER_MANAGER.setUser(user);
            if(user.isGuest()){
                showHwQuickGameWindow();
            }else if(lastUserIsGuest){
                sendAccountUpgradeDataToUser();
            }else{
                sendLoginDataToUser();
            }

        }

    }

    /**
     * Confirming reports the login as it would for a normal account. Declining runs logout() and
     * then sets LogIOManager's logout flag.
     */
    protected void showHwQuickGameWindow(){
        Dialog dialog = new Dialog(getActivity());
        dialog.setTextInfo(ResourcesUtils.getXmlString("tourist_tips"));
        dialog.setListener((boolean confirm) -> {
                if (confirm) {
                    LogUtil.log("登陆选择", "登陆回传数据");
                    TrackEventUtil.trackEventApp("af_visitor_confirm_login");
                    sendLoginDataToUser();
                }else{
                    TrackEventUtil.trackEventApp("af_visitor_quit_login");
                    logout();
                    LogIOManager.LOGIO_MANAGER.setLogout(true);
                }
            }
        );
        dialog.show();

    }

    /**
     * 登陆成功回调参数
     */
    protected void sendLoginDataToUser(){
        User user = getUser();
        LoginBean loginBean = new LoginBean();
        loginBean.setMobile(user.getMobile());
        loginBean.setUid(user.getUid());
        loginBean.setUserName(user.getUserName());
        loginBean.setSessionId(user.getSessionId());
        LogUtil.log("登陆成功回调参数==="+loginBean.toString());
        // The first-login flag is cleared on any reported login. It is only written while it still
        // reads true, which is also the default when it is absent.
        if ((Boolean) SharedPreferencesUtil.getData("fristlogin", true)) {
            SharedPreferencesUtil.saveData("fristlogin", false);
        }
        LoginListener loginListener = LogIOManager.LOGIO_MANAGER.getLoginListener();
        // Without a registered login listener, nothing is reported and the online flag and float
        // button stay as they were.
        if (loginListener != null) {
            LogIOManager.LOGIO_MANAGER.setOnLine(true);
            FloatButton.close();
            showFloatButton();
            loginListener.loginListener(1, loginBean);
        }
    }

    /**
     * 游客账号升级为正式账号的回调参数
     */
    protected void sendAccountUpgradeDataToUser() {
        User user = getUser();
        LoginBean loginBean = new LoginBean();
        loginBean.setMobile(user.getMobile());
        loginBean.setUid(user.getUid());
        loginBean.setUserName(user.getUserName());
        loginBean.setSessionId(user.getSessionId());
        LogUtil.log("游客升级回调参数===" + loginBean.toString());
        TrackEventUtil.sendVisitorUpgradeEvent(FDApplication.getInstance().getBaseContext(), user.getUid());
        if ((Boolean) SharedPreferencesUtil.getData("fristlogin", true)) {
            SharedPreferencesUtil.saveData("fristlogin", false);
        }
        // Unlike sendLoginDataToUser, this goes online and shows the float button without checking
        // for a login listener. The result goes to InitManager.accountUpgrade instead.
        LogIOManager.LOGIO_MANAGER.setOnLine(true);
        FloatButton.close();
        showFloatButton();
        InitManager.INIT_MANAGER.accountUpgrade(loginBean);
    }

    protected void fbShare(ShareParam shareParam, ShareListener shareListener){
        // A null ShareParam is only logged, and shareListener is never called.
        if(shareParam==null){
            LogUtil.log("调用fbShare传入参数ShareParam为null");
            return;
        }
        LogUtil.log("调用 fbShare: "+shareParam.toString());
        FbShareUtil.share(getActivity(),shareParam,shareListener);
    }

    protected void trackLevel(TrackLevelParam trackLevelParam){
        // Levels of zero or below are dropped with a log line. For example, level 0 is not
        // reported but level 1 is.
        if(trackLevelParam.getLevel()<=0){
            LogUtil.log("Level must Greater than zero");
        }else{
            StatisticsManager.reportLevel(trackLevelParam.getLevel());
        }
    }

    @Override
    public void onPause() {
        FloatButton.onPause();
    }

    @Override
    public void onResume() {
        FloatButton.onResume();
        // Messages are refreshed only while a user is stored.
        if(getUser()!=null){
            EnvelopedDataUtil.refreshMsg(getActivity());
        }
    }

    /**
     * Clears the user and receiver as realToExit does, but it also closes the float button and
     * leaves ConfigManager and AccountMain untouched.
     */
    @Override
    public void onDestroy() {
        LogUtil.log("onDestroy");
        FloatButton.close();
        UserManager.USER_MANAGER.setUser(null);
        BCReceiverManager.BC_RECEIVER_MANAGER.unregisterReceiver(getActivity());
    }

    @Override
    public void onStart() {
        LogUtil.log("onStart");
    }

    @Override
    public void onStop() {
        LogUtil.log("onStop");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResult");
        // Every result goes to FbShareUtil first. Request code 10001 is also passed to the Google
        // Pay helper when one exists.
        FbShareUtil.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10001){
            if(PayUtils.getGooglePayTools()!=null){
                LogUtil.log("进入Google直储回调处理");
                PayUtils.getGooglePayTools().getHandleActivityResultData(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRestart() {
        LogUtil.log("onRestart","onRestart");
    }

    /**
     * Returns true only when an Activity is available and the network is up. The DIST_NAME check
     * sits inside the failing branch and only logs, so an empty name on its own never causes a
     * false result.
     */
    private boolean baseVerify(){
        if(getActivity() == null || !SystemUtil.isNetworkAvailable()){
            if(getActivity() == null)LogUtil.log("baseVerify-》getActivity() == null");
            if(TextUtils.isEmpty(Constant.DIST_NAME))LogUtil.log("baseVerify-》Constant.DIST_NAME为空");
            if(!SystemUtil.isNetworkAvailable())LogUtil.log("baseVerify-》网络异常");
            return false;
        }else{
            LogUtil.log("baseVerify-》正常");
            return true;
        }
    }

    public boolean approvedToOperate(){
        // Adds the requirement of a stored user whose uid is not -1, checked through User.hasUid.
        return baseVerify()&&User.hasUid(getUser());
    }

    /**
     * Null arguments return without any callback. Otherwise it stores the Activity in InitManager
     * and posts an empty map to the switch URL. A body of exactly "opencp" calls getOpenCp. Any
     * other non-empty body reports success and is opened as a URL. An empty body reports
     * getSwitchSuccess(false), and a failed request calls getSwitchFailed.
     */
    protected void getSwitchConfig(@NonNull Activity activity,IGetSwitchListener getSwitchListener){
        if (activity == null || getSwitchListener == null) {
            return;
        }
        LogUtil.e("Vest开始请求结果:");
        InitManager.INIT_MANAGER.setActivity(activity);
        HashMap<String, Object> paramMap = new HashMap<>();
        VestHttpManager.VEST_HTTP_MANAGER.post(UrlUtils.getVestApiUrl(), paramMap, new ResponseCallback() {
            @Override
            public void onResponseDataBack(String dataBack) {
                LogUtil.e("Vest请求结果:"+dataBack);
                if (TextUtils.equals("opencp", dataBack)) {
                    getSwitchListener.getOpenCp();
                } else {
                    getSwitchListener.getSwitchSuccess(true);
                    jumpToVestUrl(dataBack);
                }
            }
            @Override
            public void onResponseDataEmpty(String dataBack) {
                getSwitchListener.getSwitchSuccess(false);
            }
            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                LogUtil.e("Vest请求失败");
                getSwitchListener.getSwitchFailed();
            }
        });
    }

    /**
     * The current Activity is finished right after the web page is started. The session extra is
     * sent as an empty string.
     */
    private void jumpToVestUrl(String url) {
        LogUtil.e("Vest游客请求参数列表");
        Intent intent = WebX5Activity.newIntent(this.getActivity(), MethodTypeEnum.METHOD_TYPE_COMMUNITY);
        intent.putExtra("webUrl", url);
        intent.putExtra("vestSessionId", "");
        WebX5Activity.startWebActivity(getActivity(), intent);
        this.getActivity().finish();
    }

    /**
     * Always fails at once with code -1 and never uses the context.
     */
    public void getCurrentLocation(Context context, IGetLocationListener locationListener) {
        locationListener.onReceiveLocationFail(-1, "该功能已被屏蔽");
    }


    /**
     * Fetches wallet info first. On success it stores the Activity in WalletManager, then checks
     * that the wallet app is installed. If it is not, the wallet state is set to false and an
     * install prompt is shown without calling the listener. A failed fetch goes straight to
     * failToPrepareWallet.
     */
    public void startWalletPay(Activity activity, PayParam info, IWalletPrepareListener listener) {
        WalletManager.WALLET_MANAGER.getWalletInfo(activity.getBaseContext(), new IGetWalletInfoListener() {
            @Override
            public void getInfoSuccess(WalletEntity walletEntity) {
                WalletManager.WALLET_MANAGER.setActivity(activity);
                if (!AppUtils.isAppExist(FDApplication.getInstance(), Constant.GOOGLE_WALLET_APP)) {
                    WalletManager.WALLET_MANAGER.setWalletState(false);
                    WalletManager.WALLET_MANAGER.showConfirmInstallDialog(WalletManager.WALLET_MANAGER.getActivity(), null);
                    return;
                }
                WalletManager.WALLET_MANAGER.prepareToPay(WalletManager.WALLET_MANAGER.getActivity(), info, listener);
            }

            @Override
            public void getInfoFail(int errorCode, String errorMsg) {
                listener.failToPrepareWallet(errorCode, errorMsg);
            }
        });
    }





    /**
     * Stores the role, then posts it only if RoleManager has not reported this role yet. getUser()
     * is dereferenced here, so a user must already be stored.
     */
    void recordRoleInfo(RoleBean roleBean) {
        LogUtil.log("recordRoleInfo", roleBean.toString());
        RoleManager.HW_ROLE_MANAGER.setRoleBean(roleBean);
        int uid = IXVIZA_SDK.getUser().getUid();
        if(!RoleManager.isReportedThisRole(roleBean)){
            RoleManager.HW_ROLE_MANAGER.postRoleInfo(uid);
        }else{
            LogUtil.log("recordRoleInfo","已上传过该角色id "+roleBean.getRoleId());
        }
    }


    public void uploadEventStatistics(String eventName) {
        uploadEventStatistics(eventName, null);
    }


    void uploadEventStatistics(String eventName, Bundle param) {
        uploadEventStatistics(eventName,param,null);
    }


    /**
     * Both shorter overloads end up here with null for the arguments they omit. The third argument
     * to StatisticsManager is always null.
     */
    void uploadEventStatistics(String eventName, Bundle param, Integer accountId) {
        StatisticsManager.uploadLaunchEvent(eventName, param, null, accountId);
    }


    /**
     * Requests the policy text with the public base keys plus method GetPrivacyPolicyInfo, then
     * shows it in a white dialog.
     */
    void showPrivacyPolicyByWhiteDialog(Activity activity, PrivacyPolicyMenuListener listener) {
        HashMap<String, String> param = new HashMap<>();
        String url = UrlUtils.featuresApiUrl();
        EnvelopedDataUtil.addPublicBaseKeys(activity, param);
        param.put("method", "GetPrivacyPolicyInfo");
        LogUtil.logUrl("获取隐私政策内容", url, param);


        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResponseDataBack(String responseData) {
                LogUtil.log("获取隐私政策内容", responseData);
                try {
                    PrivacyPolicy privacyPolicy = PrivacyPolicy.parseByResponseData(responseData);
                    PrivacyPolicyManager.showWhiteDialog(activity, privacyPolicy, true, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The catch covers showWhiteDialog as well as parsing, so a failure in either
                    // one ends in onRequestFail.
                    onRequestFail(NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(), NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorMsg());
                }

            }

            @Override
            public void onResponseDataEmpty(String dataBack) {
                LogUtil.log("获取隐私政策内容", dataBack);
                // An empty reply is handled the same way as a failed request.
                onRequestFail(NetErrorEnum.RESPONSE_DATA_EMPTY.getErrorCode(), NetErrorEnum.RESPONSE_DATA_EMPTY.getErrorMsg());
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                LogUtil.logResponseFail("获取隐私政策内容", errorCode, errorMsg);
                // 没有可展示的隐私政策时照常往下走（同获取失败）
                listener.onClickPositive(null);
            }
        };

        HttpManager.HW_HTTP_MANAGER.post(url, param, responseCallback);
    }

    /**
     * This is a separate path from the white dialog: PrivacyPolicyManager fetches the policy and
     * reports it to the receiver.
     */
    public void getPrivacyPolicy(Activity activity, GetPrivacyPolicyListener receiver) {
        PrivacyPolicyManager.PRIVACYPOLICYMANAGER.getPrivacyPolicy(activity, receiver);
    }

}
