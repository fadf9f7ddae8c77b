/*
 * Google Pay channel of the pay-state checker. pay places the order through PayUtils.addOrderInfo
 * with the product id as payWay, channel "99", AppsFlyer fields and a fresh tag, and relays the
 * order result to the inherited listener. checkPayState adds only a log line to the base check.
 */
package com.bratefen.sdk.strategy;

import android.text.TextUtils;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.abs.AbstractPayStateChecker;
import com.bratefen.sdk.contract.PaymentCallback;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;
import com.bratefen.sdk.utils.EnvelopedDataUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.PayUtils;
import com.bratefen.sdk.utils.UuidSEnum;

import java.util.HashMap;
import java.util.Map;

public class GooglePayStrategy extends AbstractPayStateChecker {
    public GooglePayStrategy(String payId) {
        this.payId = payId;
    }

    @Override
    public void pay(PayStateCallback payStateCallback, PaymentCallback paymentCallback) {
        // payState and listener are inherited fields; they are read only after super.pay has run.
        super.pay(payStateCallback, paymentCallback);
        // The payment callback is released before the order request is made, not after its result.
        paymentCallback.onRelease();
        Map<String, String> paramMap = new HashMap<>();
        // An empty or null product id falls back to "99"; for example "gem_100" is sent as payWay
        // "gem_100".
        paramMap.put("payWay", TextUtils.isEmpty(payState.getProductId()) ? "99" : payState.getProductId());
        paramMap.put("payment_channel", "99");
        LogUtil.e("谷歌支付，payWay:" + payState.getProductId() + ",payChannel:" + payId + ",payParams:" + payState.getPayParam().toString());
        EnvelopedDataUtil.addAppsFlyerKeys(FDApplication.getInstance().getApplicationContext(),  paramMap);
        // The tag is put after the AppsFlyer keys, so it replaces any "tag" entry they added.
        paramMap.put("tag", UuidSEnum.UUID.getUUID());
        // Both outcomes log the message and pass code and message unchanged to the inherited
        // listener.
        PayUtils.addOrderInfo(paymentCallback.getActivity(), payState.getSessionId(), payState.getPayParam(), paramMap, new GooglePayListener() {

            @Override
            public void onSuccess(int code, String message) {
                LogUtil.e("支付结果：" + message);
                listener.onPaySucceeded(code, message);
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.e("支付结果：" + message);
                listener.onPayFailed(code, message);
            }
        });
    }

    @Override
    public void checkPayState() {
        super.checkPayState();
        // Beyond the base check, nothing is polled when the activity resumes.
        LogUtil.e("谷歌渠道支付在resume时候不做支付状态监测");
    }
}
