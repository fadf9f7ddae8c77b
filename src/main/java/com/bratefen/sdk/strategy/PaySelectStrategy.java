/*
 * Starts a payment by opening the container web view in pay-select mode. It passes the pay
 * parameters as "hwpay" and the current session id as extras, and hands the pay listener to
 * startWebViewWithListener.
 */
package com.bratefen.sdk.strategy;

import com.bratefen.sdk.abs.AbstractPayHandler;
import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.manager.InitManager;
import com.bratefen.sdk.manager.UserManager;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;

public class PaySelectStrategy extends AbstractPayHandler {

    @Override
    public void pay(PayParam param, GooglePayListener listener, ResponseCallback callback) {
        // The activity stored in InitManager serves as both the launch context and the intent
        // context. The session id is read from the current user at call time, so it reflects the
        // session active when pay is called.
        ContainerActivity.startWebViewWithListener(InitManager.INIT_MANAGER.getActivity(),
                ContainerActivity.buildIntent(InitManager.INIT_MANAGER.getActivity(), MethodTypeEnum.METHOD_TYPE_PAYSELECT)
                        .putExtra("hwpay", param)
                        .putExtra("sessionId", UserManager.USER_MANAGER.getUser().getSessionId()), listener);
    }
}
