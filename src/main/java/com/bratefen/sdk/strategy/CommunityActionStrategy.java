/*
 * Opens the community web page in ContainerActivity when the app config's community flag is "1"
 * and GameSdk.IXVIZA_SDK.approvedToOperate() returns true. A failed approval only logs, and a
 * disabled flag shows the coming_soon string resource as a short toast.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;

import com.bratefen.sdk.GameSdk;
import com.bratefen.sdk.abs.AbstractActivityHandler;
import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.ResourcesUtils;
import com.bratefen.sdk.utils.ToastUtil;

public class CommunityActionStrategy extends AbstractActivityHandler {
    @Override
    public void handle(Activity activity) {
        // Any value other than exactly "1", including null, counts as disabled.
        if ("1".equals(ConfigManager.CONFIG_MANAGER.getAppConfigBean().getCommunity())) {
            if (GameSdk.IXVIZA_SDK.approvedToOperate()) {
                ContainerActivity.startWebView(activity, ContainerActivity.buildIntent(activity, MethodTypeEnum.METHOD_TYPE_COMMUNITY));
            } else {
                LogUtil.log("GameSdk#toAppCommunity", "社区界面批准校验失败");
            }
        } else {
            ToastUtil.showShortToast(ResourcesUtils.getXmlString("coming_soon"));
        }
    }
}
