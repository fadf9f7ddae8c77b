/*
 * Tracks login and exit state for the session. login opens the web login container and counts
 * attempts. getWebUrl uses that count, the logout flag and the stored first-login flag to choose
 * between two server pages. exit runs a configured exit strategy before notifying the game. The
 * most recent third-party login strategy is kept so that activity results routed here can reach
 * it.
 */
package com.bratefen.sdk.manager;

import android.app.Activity;
import android.content.Intent;

import com.bratefen.sdk.abs.AbstractExitHandler;
import com.bratefen.sdk.abs.AbstractTokenHandler;
import com.bratefen.sdk.strategy.StrategyFactory;
import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.constant.Constant;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.listener.ExitListener;
import com.bratefen.sdk.listener.IExitOperateListener;
import com.bratefen.sdk.listener.LoginListener;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.SharedPreferencesUtil;
import com.bratefen.sdk.utils.UrlUtils;

import org.json.JSONObject;

public enum LogIOManager {

    LOGIO_MANAGER;

    /**
     * Set to false by login; while true, getWebUrl returns index.html.
     */
    private boolean isLogout;

    public boolean isShowingLoginUI() {
        return isShowingLoginUI;
    }

    private boolean isShowingLoginUI;
    private boolean isOnLine;

    /**
     * Counts logins that passed the basic check in this process; any value above zero makes
     * getWebUrl return index.html.
     */
    private int mLoginCount; // 登录的次数
    AbstractExitHandler mExitMode;
    private ExitListener mHwExitListener;
    private LoginListener mLoginListener;

    private AbstractTokenHandler mLoginStrategy;

    public LoginListener getLoginListener() {
        return mLoginListener;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public void setShowingLoginUI(boolean showingLoginUI) {
        isShowingLoginUI = showingLoginUI;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public ExitListener getExitListener() {
        return mHwExitListener;
    }



    // login
    public void login(final Activity activity, boolean basicCheck, final LoginListener loginListener) {
        LogUtil.log("login", "IxvizaSdk login !");
        // Saved even when the basic check fails, replacing any earlier listener.
        this.mLoginListener = loginListener;      //登录之前保存监听器
        if (basicCheck) {                         // 通过所有基本校验

            // 重置登录状态
            setLogout(false);
            setShowingLoginUI(true);

            // 实现跳转WebView登录
            Intent i = ContainerActivity.buildIntent(activity, MethodTypeEnum.METHOD_TYPE_LOGIN);
            ContainerActivity.startWebView(activity, i);

            // Incremented after the container is started; from then on every getWebUrl call in
            // this process returns index.html.
            mLoginCount++;
        } else {
            LogUtil.log("login", "登录基础校验失败");
        }
    }


    public String getWebUrl() {
        boolean isFirstLogin = false;
        // The first-login flag is read only when the account list is non-empty, and "fristlogin"
        // defaults to true when unset.
        if (Constant.sAccountMain.getSize() != 0) {
            isFirstLogin = (boolean) SharedPreferencesUtil.getData("fristlogin", true);
        }
        String indexUrl = UrlUtils.getFirstLevelUrlFromServer("index.html");
        String mainIdx = UrlUtils.getFirstLevelUrlFromServer("index2.html");
        // With no stored accounts both choices are index.html, so the flags no longer matter.
        if (Constant.sAccountMain.getSize() == 0) {

            mainIdx = indexUrl;
        }
        // Example: accounts present, "fristlogin" stored as false, not logged out and a count of 0
        // give index2.html; the same state after one login gives index.html.
        String webUrl = (isFirstLogin || isLogout || mLoginCount > 0) ? indexUrl : mainIdx;
        LogUtil.log("HWSDK", "login->webUrl = " + webUrl);
        return webUrl;
    }

    /**
     * 退出游戏处理
     *
     * @param basicCheck       基础校验是否通过
     * @param hwExitListener   退出游戏Hw ExitListener
     * @param iExitOperateListener 退出游戏的接口回调
     */
    public void exit(final Activity activity, boolean basicCheck, ExitListener hwExitListener, final IExitOperateListener iExitOperateListener) {
        // The field is read again when the strategy calls back, so a later exit call that replaces
        // it changes who receives onExitExecute.
        this.mHwExitListener = hwExitListener;
        if (basicCheck) {
            // sw_close defaults to "0" and selects the exit strategy through StrategyFactory.
            String swClose = (String) SharedPreferencesUtil.getData("sw_close", "0");
            mExitMode = StrategyFactory.createStrategy(swClose);
            // 按sw_close配置执行对应的退出方式
            mExitMode.handleExit(activity, new IExitOperateListener() {
                // The game's own exit runs first and the game is then told with code 1; neither
                // runs unless the strategy calls executeExit.
                @Override
                public void executeExit() {
                    // 游戏真正的退出操作
                    iExitOperateListener.executeExit();
                    // 回调给游戏
                    mHwExitListener.onExitExecute(1);
                }
            });
        } else {
            LogUtil.log("IxvizaSdk#exit", "退出游戏基础校验失败");
        }
    }

    public AbstractTokenHandler getThirdPartyLoginStrategy(JSONObject config) {
        // Kept in a field so onActivityResult forwards results to the most recently created
        // strategy.
        mLoginStrategy = AbstractTokenHandler.create(config);
        return mLoginStrategy;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing until a strategy exists; RequestCodeDispatcher's default branch reaches the
        // strategy through here.
        if (mLoginStrategy != null) {
            mLoginStrategy.onActivityResult(requestCode, resultCode, data);
        }
    }
}
