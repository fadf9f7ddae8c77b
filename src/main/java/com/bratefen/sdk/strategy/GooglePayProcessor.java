/*
 * Places a Google Pay order. It builds a parameter map with payWay and payment_channel both set to
 * "99", adds AppsFlyer fields through EnvelopedDataUtil and logs them. It then calls
 * PayUtils.addOrderInfo with the current user's session id, the raw pay parameters and the given
 * listener.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.bratefen.sdk.abs.AbstractPayHandler;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.manager.InitManager;
import com.bratefen.sdk.manager.UserManager;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;
import com.bratefen.sdk.utils.EnvelopedDataUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.PayUtils;

import java.util.HashMap;
import java.util.Map;

public class GooglePayProcessor extends AbstractPayHandler {
    @Override
    public void pay(final PayParam rawPayParam, GooglePayListener listener, ResponseCallback callback) {
        LogUtil.log("googlePay", "谷歌支付");
        Map<String, String> params = new HashMap<>();
        params.put("payWay", "99");
        params.put("payment_channel", "99");
        Activity activity = InitManager.INIT_MANAGER.getActivity();
        // Without an activity from InitManager nothing happens and the listener is never called;
        // callback is not used in either case.
        if (null != activity) {
            EnvelopedDataUtil.addAppsFlyerKeys(activity,  params);
            LogUtil.log("下订单接口添加统计的字段，" +
                    "appsflyerUid：" + AppsFlyerLib.getInstance().getAppsFlyerUID(activity) +
                    ",appsflyerDevKey：" + "YOUR_APPSFLYER_DEV_KEY" +
                    ",appleId：" + activity.getPackageName() +
                    ",appsflyerIde：" + AppsFlyerProperties.getInstance().getString("advertiserId"));
            PayUtils.addOrderInfo(activity, UserManager.USER_MANAGER.getUser().getSessionId(), rawPayParam, params, listener);
        }
    }
}
