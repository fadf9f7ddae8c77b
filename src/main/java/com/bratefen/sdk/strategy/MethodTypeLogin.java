/*
 * Web page type 0 for login, whose URL comes from LogIOManager rather than UrlUtils. onCreate runs
 * the base setup and then records the login-page view through TrackEventUtil, and onDestroy clears
 * LogIOManager's showing-login-UI flag.
 */
package com.bratefen.sdk.strategy;

import com.bratefen.sdk.abs.AbstractMethodType;
import com.bratefen.sdk.manager.LogIOManager;
import com.bratefen.sdk.utils.TrackEventUtil;

public class MethodTypeLogin extends AbstractMethodType {
    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public String generateSecondLevelUrl() {
        return LogIOManager.LOGIO_MANAGER.getWebUrl();
    }

    @Override
    public void onDestroy() {
        LogIOManager.LOGIO_MANAGER.setShowingLoginUI(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TrackEventUtil.showLoginPage();
    }
}
