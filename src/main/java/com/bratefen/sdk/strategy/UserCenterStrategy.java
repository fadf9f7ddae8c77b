/*
 * Opens the user center web view once approvedToOperate passes, attaching the current user's info
 * as the "user" extra. When the check fails, it only writes a log line.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;
import android.content.Intent;

import com.bratefen.sdk.GameSdk;
import com.bratefen.sdk.abs.AbstractActivityHandler;
import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.manager.UserManager;
import com.bratefen.sdk.utils.LogUtil;

public class UserCenterStrategy extends AbstractActivityHandler {

    @Override
    public void handle(Activity activity) {
        if (GameSdk.IXVIZA_SDK.approvedToOperate()) {
            Intent intent = ContainerActivity.buildIntent(activity, MethodTypeEnum.METHOD_TYPE_USERCENTER);
            // The user info is read from the shared UserManager at call time, so it reflects
            // whoever is logged in when the center opens.
            intent.putExtra("user", UserManager.USER_MANAGER.getUser().getUserInfo());
            ContainerActivity.startWebView(activity, intent);
        } else {
            LogUtil.log("GameSdk#exit", "退出游戏批准校验失败");
        }
    }
}
