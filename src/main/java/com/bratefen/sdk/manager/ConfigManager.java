/*
 * Loads SdkParam from the manifest meta-data and builds ApkInfo accessors over the context. It
 * then runs three network requests on a shared thread pool: the game-parameter check, the
 * switch-group config and the UI update check. Each wrapper callback records its outcome in
 * mRequestConfigResultMap under its RequestType before forwarding to the caller. A request already
 * recorded as successful skips the network and only calls onRequestFinish. readConfig must run
 * first, because the parameter builders dereference getSdkParam() and getApkInfo(). isAllConfigOK
 * then combines parameter completeness with success of all three requests.
 */
package com.bratefen.sdk.manager;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.bratefen.sdk.abs.AbstractDataCallback;
import com.bratefen.sdk.bean.AppConfigBean;
import com.bratefen.sdk.bean.SdkParam;
import com.bratefen.sdk.constant.ParseDegreeEnum;
import com.bratefen.sdk.contract.FinishingCallback;
import com.bratefen.sdk.utils.EnvelopedDataUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.Md5Util;
import com.bratefen.sdk.utils.SystemUtil;
import com.bratefen.sdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Describe: 初始化前置请求的配置信息，并对外提供初始化获取的配置信息
 * 初始化获取配置：
 * 1.检测游戏参数信息是否有效 
 * 2.检测UI是否需要更新
 * 3.获取开关组信息
 */
public enum ConfigManager{

    CONFIG_MANAGER;

    private final ExecutorService mExecutorService;

    /**
     * Outcome for each request: an absent entry means no answer yet, true means success and false
     * means failure. Only RequestType values are used as keys.
     */
    private final HashMap<RequestType,Boolean> mRequestConfigResultMap;

    private ApkInfo mApkInfo;




    private SdkParam mSdkParam;

    private AppConfigBean mAppConfigBean;
    /**
     * Changed only through setRequesting and read only by canStartInitServer.
     */
    private boolean isRequesting = false;//是否正在进行配置请求
    ConfigManager(){
        BlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(10);
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable);
                // The priority is set explicitly because a new Thread otherwise inherits the
                // priority of the thread that creates it.
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };
        // The pool keeps 3 core threads and at most 5, with idle extra threads ending after 30
        // seconds and a queue of 10. Under ThreadPoolExecutor rules, threads beyond 3 start only
        // once the queue is full. A task arriving with 5 running and 10 queued is rejected by the
        // default AbortPolicy, so execute throws RejectedExecutionException.
        mExecutorService = new ThreadPoolExecutor(3, 5, 30, TimeUnit.SECONDS,queue, threadFactory);
        mRequestConfigResultMap = new HashMap<>(3);
    }


    public void readConfig(Context context){
        readMetaData(context);
        readApkInfo(context);
    }

    private void readMetaData(Context context) {
        // With a null context, mSdkParam keeps whatever value it already had, which may be null.
        if (context != null) {
            mSdkParam = SdkParam.parseMetaData(SystemUtil.getMetaData(context));
        }
    }

    /**
     * Builds accessors rather than a snapshot: each getter queries the captured context or
     * SystemUtil when it is called. Values therefore reflect the moment of the call, and the
     * context stays referenced for as long as mApkInfo is.
     */
    public void readApkInfo(final Context context){
        mApkInfo =  new ApkInfo() {
            @Override
            public String getPackageName() {
                return context.getPackageName();
            }

            @Override
            public String getAppName() {
                return SystemUtil.getAppName(context);
            }

            @Override
            public int getVersionCode() {
                // The version is looked up by this object's own package name, taken from the
                // context.
                return SystemUtil.getAppVersionCode(context,getPackageName());
            }

            @Override
            public String getVersionName() {
                return SystemUtil.getAppVersionName(context,getPackageName());
            }

            @Override
            public String getApplicationClassName() {
                return SystemUtil.getApplicationClassName(context);
            }

            @Override
            public String getImei() {
                return SystemUtil.getIMEI();
            }

            @Override
            public String getAndroidId() {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            @Override
            public String getMac() {
                return SystemUtil.getAdresseMAC();
            }
        };
    }

    /**
     * 真实退出操作
     */
    public void realToExit(){
        // Drops the parameters and the accessors, releasing the captured context.
        // mRequestConfigResultMap, mAppConfigBean and isRequesting stay untouched, so successes
        // recorded earlier still short-circuit later requests.
        if(mApkInfo != null){
            mApkInfo = null;
        }

        if(mSdkParam != null){
            mSdkParam = null;
        }
    }

    public SdkParam getSdkParam() {
        return mSdkParam;
    }


    public ApkInfo getApkInfo() {
        return mApkInfo;
    }

    /**
     * isConfigFromNetValid iterates over all values, so adding a constant adds one more request
     * that must succeed before the config counts as valid.
     */
    private enum RequestType{
        CHECK_GAME_PARAMS,
        GET_APP_CONFIG,
        CHECK_UI
    }

    /**
     * A non-static inner class, so every instance is tied to the enum constant.
     */
    public abstract class ApkInfo {
        public abstract String getPackageName();

        public abstract String getAppName();

        public abstract int getVersionCode();

        public abstract String getVersionName();

        public abstract String getApplicationClassName();

        public abstract String getImei();

        public abstract String getAndroidId();

        public abstract String getMac();

        /**
         * Calls every getter, so each log of this object triggers the lookups, including the IMEI,
         * Android ID and MAC reads.
         */
        @Override
        public String toString() {
            return "APK信息 ApkInfo{" +
                    "packageName=" + getPackageName() +
                    ",appName=" + getAppName() +
                    ",versionCode=" + getVersionCode() +
                    ",versionName=" + getVersionName() +
                    ",applicationName=" + getApplicationClassName() +
                    ",imei=" + getImei() +
                    ",androidID=" + getAndroidId() +
                    ",mac=" + getMac() +
                    '}';
        }
    }


    /**
     * Queues the request on the pool and returns at once. In this wrapper, an empty data field is
     * recorded as success. getAppConfig and checkUI differ: there only returned data records
     * success, and empty data records nothing.
     */
    public void checkGameParams(final Context context, final AbstractDataCallback callback){
        Runnable initRequestCheckGameParams = new Runnable() {
            @Override
            public void run() {
                AbstractDataCallback dataCallback = new AbstractDataCallback() {
                    @Override
                    public void onResponseDataEmpty(String fieldName) {
                        mRequestConfigResultMap.put(RequestType.CHECK_GAME_PARAMS,true);
                        callback.onResponseDataEmpty(fieldName);
                    }

                    @Override
                    public void onRequestFail(int errCode, String errMsg) {
                        mRequestConfigResultMap.put(RequestType.CHECK_GAME_PARAMS,false);
                        callback.onRequestFail(errCode,errMsg);
                    }

                    @Override
                    public void onRequestFinish() {
                        callback.onRequestFinish();
                        LogUtil.log("检查游戏配置结束");
                    }
                };
                // Once success is recorded, the network is skipped and only onRequestFinish runs,
                // so a repeat caller still gets its finish signal.
                if(getConfigState(RequestType.CHECK_GAME_PARAMS)){
                    dataCallback.onRequestFinish();
                }else{
                    String url = UrlUtils.featuresApiUrl();
                    // The parameter map is built twice, once for the log and once for the post, so
                    // the MD5 sign is computed twice.
                    LogUtil.logUrl("检查游戏配置",url,getCheckGameParams(context));
                    HttpManager.HW_HTTP_MANAGER.post(
                            url,
                            getCheckGameParams(context),
                            ParseDegreeEnum.PARSE_DATA,
                            false,
                            false,
                            dataCallback);
                }

            }
        };
        mExecutorService.execute(initRequestCheckGameParams);

    }

    /**
     * The base keys are added here after method, whereas getAppConfigMap adds them before method.
     * With HashMap.put the later put wins, so on a clashing key name the order decides which value
     * is sent.
     */
    @NonNull
    private Map<String, String> getCheckGameParams(Context context) {
        Map<String,String> map = new HashMap<>();
        map.put("gameConfigSign",getGameConfigSign());// 检测游戏配置是否正确
        map.put("method","checkGameConfig");
        EnvelopedDataUtil.addPublicBaseKeys(context,map);
        return map;
    }

    /**
     * 对应请求接口是否成功
     */
    private boolean getConfigState(RequestType requestType){
        // A missing entry reads as false, so requests that never ran and requests that failed both
        // go to the network. The null check also avoids unboxing a null Boolean, which would throw
        // NullPointerException.
        Boolean state = mRequestConfigResultMap.get(requestType);
        return state != null ? state : false;
    }

    private String getGameConfigSign() {
        // Concatenates gameId and appKey, then appends '#' after every character before hashing.
        // For example, gameId "12" and appKey "ab" give "12ab", which becomes "1#2#a#b#", and its
        // MD5 is sent. This needs getSdkParam() to be non-null.
        String str = CONFIG_MANAGER.getSdkParam().getGameId() + CONFIG_MANAGER.getSdkParam().getAppKey();
        StringBuilder str2 = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char str3 = str.charAt(i);
            str2.append(str3).append("#");
        }
        return Md5Util.getMD5(str2.toString());
    }


    /**
     * Follows the same pattern as checkGameParams, except that success is recorded only in
     * onResponseDataBack. Empty data is forwarded without being recorded, so the next call repeats
     * the request.
     */
    public void getAppConfig(final Context context, final FinishingCallback callback){
        Runnable getAppConfigRequest = new Runnable() {
            @Override
            public void run() {

                FinishingCallback finishingCallback = new FinishingCallback() {
                    @Override
                    public void onResponseDataBack(String result) {
                        mRequestConfigResultMap.put(RequestType.GET_APP_CONFIG,true);
                        callback.onResponseDataBack(result);
                    }

                    @Override
                    public void onResponseDataEmpty(String fieldName) {
                        callback.onResponseDataEmpty(fieldName);
                    }

                    @Override
                    public void onRequestFail(int errCode, String errMsg) {
                        mRequestConfigResultMap.put(RequestType.GET_APP_CONFIG,false);
                        callback.onRequestFail(errCode,errMsg);
                    }

                    @Override
                    public void onRequestFinish() {
                        callback.onRequestFinish();
                        LogUtil.log("检查开关组回调结束");
                    }
                };

                if(getConfigState(RequestType.GET_APP_CONFIG)){
                    finishingCallback.onRequestFinish();
                }else{
                    String url = UrlUtils.featuresApiUrl();
                    LogUtil.logUrl("开关组回调接口",url,getAppConfigMap(context));
                    HttpManager.HW_HTTP_MANAGER.post(
                            url,
                            getAppConfigMap(context),
                            ParseDegreeEnum.PARSE_DATA,
                            true,
                            false,
                            finishingCallback);
                }
            }
        };
        mExecutorService.execute(getAppConfigRequest);
    }

    @NonNull
    private Map<String, String> getAppConfigMap(Context context) {
        Map<String,String> map = new HashMap<>();
        EnvelopedDataUtil.addPublicBaseKeys(context,map);
        map.put("method","enterGameSwitch");
        return map;
    }


    /**
     * Posts to hostUrl() plus /sdkUpdate.php instead of featuresApiUrl(), using its own map
     * without the public base keys. Its recording rules match those of getAppConfig.
     */
    public void checkUI(final Context context,final FinishingCallback callback){
        Runnable checkUIRequest = new Runnable() {
            @Override
            public void run() {
                FinishingCallback finishingCallback = new FinishingCallback() {
                    @Override
                    public void onResponseDataBack(String result) {
                        mRequestConfigResultMap.put(RequestType.CHECK_UI,true);
                        callback.onResponseDataBack(result);
                    }

                    @Override
                    public void onResponseDataEmpty(String fieldName) {
                        callback.onResponseDataEmpty(fieldName);
                    }

                    @Override
                    public void onRequestFail(int errCode, String errMsg) {
                        mRequestConfigResultMap.put(RequestType.CHECK_UI,false);
                        callback.onRequestFail(errCode,errMsg);
                    }

                    @Override
                    public void onRequestFinish() {
                        callback.onRequestFinish();
                        LogUtil.log("检查UI更新结束");
                    }
                };
                if(getConfigState(RequestType.CHECK_UI)){
                    finishingCallback.onRequestFinish();
                }else{
                    String url = UrlUtils.hostUrl()+"/sdkUpdate.php";
                    LogUtil.logUrl("检查UI是否需要更新",url,getCheckUIMap());
                    HttpManager.HW_HTTP_MANAGER.post(url,
                            getCheckUIMap(),
                            ParseDegreeEnum.PARSE_DATA,
                            true,
                            false,
                            finishingCallback);
                }
            }
        };
        mExecutorService.execute(checkUIRequest);

    }

    /**
     * Reads SdkParam and ApkInfo directly, so both must be set. The IMEI and app version come from
     * the live ApkInfo getters at call time, and platform is the fixed string "2".
     */
    @NonNull
    private  Map<String, String> getCheckUIMap() {
        Map<String, String> m = new HashMap<>();
        m.put("platform", "2");
        m.put("sdkVersion", getSdkParam().getVersionName());
        m.put("gameId", getSdkParam().getGameId());
        m.put("cpId", getSdkParam().getCpId());
        m.put("channelId", getSdkParam().getChannelId());
        m.put("imei",getApkInfo().getImei());
        m.put("AppVersionCode", String.valueOf(getApkInfo().getVersionCode()));
        m.put("AppVersionName", getApkInfo().getVersionName());
        m.put("country",getSdkParam().getCountry());
        return m;
    }


    public boolean isAllConfigOK(){
        LogUtil.log("配置内容:"+mRequestConfigResultMap.toString());
        // True only when SdkParam.isSdkParamComplete accepts the parameters and every RequestType
        // has recorded true.
        return SdkParam.isSdkParamComplete(getSdkParam()) && isConfigFromNetValid();
    }

    public boolean isConfigFromNetValid(){
        if(mRequestConfigResultMap != null && mRequestConfigResultMap.size() > 0){
            for(RequestType requestType:RequestType.values()){
                // A single absent or false entry fails the whole check. For example, a map holding
                // {CHECK_GAME_PARAMS=true, GET_APP_CONFIG=true} with no CHECK_UI entry gives
                // false.
                if(mRequestConfigResultMap.get(requestType) == null || mRequestConfigResultMap.get(requestType).equals(false)){
                    return false;
                }
            }
            return true;
        }
        // An empty map means no request has answered yet, which counts as invalid.
        return false;
    }

    /**
     * 是否所有接口都请求了
     */
    public boolean isRequestAllConfigFromNet() {
        if(mRequestConfigResultMap != null && mRequestConfigResultMap.size() > 0){
            for(RequestType requestType:mRequestConfigResultMap.keySet()){
                if(mRequestConfigResultMap.get(requestType) == null){
                    return false;
                }
            }
            return true;
        }
        // An empty map gives false.
        return false;
    }

    public boolean canStartInitServer() {
        // Returns false while the flag set through setRequesting is true, or while
        // isRequestAllConfigFromNet reports true. The flag changes only through setRequesting.
        return !(isRequestAllConfigFromNet() || isRequesting);
    }

    public void setAppConfigBean(AppConfigBean appConfigBean) {
        mAppConfigBean = appConfigBean;
    }

    public AppConfigBean getAppConfigBean() {
        return mAppConfigBean;
    }

    /**
     * The same pool is handed out to callers, so their tasks compete with the config requests for
     * the 5 threads and 10 queue slots.
     */
    public ExecutorService getExecutorService(){
        return mExecutorService;
    }

    public void setRequesting(boolean requesting) {
        isRequesting = requesting;
    }
}
