/*
 * Stores the host activity and the init listener, then runs SDK start-up in a fixed order: read
 * APK config, get the Gaid, start the init service, register the broadcast receiver, report the
 * install once and pick the statistics channel. Later SDK code reaches the activity through
 * getActivity. Init, logout, account-upgrade and switch-login events are relayed to the stored
 * listener.
 */
package com.bratefen.sdk.manager;

import android.app.Activity;

import com.bratefen.sdk.bean.LoginBean;
import com.bratefen.sdk.constant.ErrorEnum;
import com.bratefen.sdk.listener.InitListener;
import com.bratefen.sdk.net.InitService;
import com.bratefen.sdk.utils.GaidTool;
import com.bratefen.sdk.utils.GetStatisticsChannel;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

public enum InitManager {
    INIT_MANAGER;

    /**
     * Weak, so the singleton does not keep a finished activity alive; getActivity returns null
     * once the activity is collected.
     */
    private WeakReference<Activity> mWeakReferInitActivity;
    private InitListener mInitListener;

    public void initSdk(Activity activity, InitListener listener) {
        // The listener is stored before the null check, so a call that throws still replaces any
        // earlier listener.
        mInitListener = listener;

        // 参数校验
        if (activity == null || mInitListener == null) {
            throw new IllegalArgumentException(ErrorEnum.INIT_PARAMS_IS_NULL.getErrorMsg());
        }
        // Must be set before the steps below, each of which reads the activity back through
        // getActivity.
        mWeakReferInitActivity = new WeakReference<>(activity);

        // 解析apk包信息
        ConfigManager.CONFIG_MANAGER.readApkInfo(getActivity().getBaseContext());

        // step1：获取Gaid
        GaidTool.getGaidStr(getActivity());

        // step2：启动初始化服务
        InitService.start(getActivity());

        // step3：注册广播接收器
        BCReceiverManager.BC_RECEIVER_MANAGER.registerReceiver(getActivity());

        // step4：上报安装事件
        sdkReportInstall(getActivity());

        // step5: 获取其他上报渠道
        getOtherReportChannel();
    }



    /**
     * HWSDK上报安装事件
     *
     * @param activity 当前活动的activity
     */
    private void sdkReportInstall(Activity activity) {
        // 判断之前是否上报了
        boolean statisticsState = (boolean) SharedPreferencesUtil.getData("send_app_install", false);
        // The "send_app_install" flag is only read here and this method never sets it, so the
        // install report runs on every init until other code stores true.
        if (statisticsState) {
            LogUtil.log("HWSDK", "之前已上报安装事件，无需重复上报");
        } else {
            LogUtil.log("HWSDK", "之前未上报安装事件，需上报安装事件");
            // 调用游戏安装上报接口
            StatisticsManager.uploadInstallLog(activity);
        }
    }

    /**
     * 选择其他联盟渠道
     */
    private void getOtherReportChannel() {
        LogUtil.log("HWSDK", "getOtherReportChannel()");
        // -1 is passed on when no "data_report_type" has been stored.
        int statisticType = (int) SharedPreferencesUtil.getData("data_report_type", -1);
        LogUtil.log("HWSDK", "目前统计安装事件的标识符type为：" + statisticType);
        GetStatisticsChannel.getInstance().getChannel(statisticType);
    }

    public Activity getActivity() {
        // initSdk or setActivity must have run first, because until then the reference field
        // itself is null.
        return mWeakReferInitActivity.get();
    }

    public void setActivity(Activity activity) {
        if (mWeakReferInitActivity != null) {
            // Clears the old reference before swapping in the new activity.
            mWeakReferInitActivity.clear();
        }
        mWeakReferInitActivity = new WeakReference<>(activity);
    }

    public void onLogout() {
        // This relay and the ones below do nothing until initSdk has stored a listener.
        if (mInitListener != null) {
            mInitListener.outlog();
        }
    }

    public void accountUpgrade(LoginBean loginBean){
        if(mInitListener != null){
            mInitListener.accountUpgrade(loginBean);
        }
    }

    public void initResult(int code, String msg) {
        if (mInitListener != null) {
            mInitListener.initResult(code, msg);
        }
    }

    public void switchLogin(int switchCode, LoginBean loginBean){
        if(mInitListener != null){
            mInitListener.switchLogin(switchCode, loginBean);
        }
    }
}
