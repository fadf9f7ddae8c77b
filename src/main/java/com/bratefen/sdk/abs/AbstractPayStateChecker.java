/*
 * Base for a payment channel chosen on the pay page. pay only stores the page's info provider and
 * the result callback in protected fields for subclasses. The base checkPayState only logs payId,
 * which this class never sets, and ContainerActivity calls it on every resume once a channel is
 * chosen.
 */
package com.bratefen.sdk.abs;

import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.contract.PaymentCallback;
import com.bratefen.sdk.utils.LogUtil;

/**
 * 支付选择页选定渠道(payId)后的支付，以及页面resume时的支付状态检查
 */
public abstract class AbstractPayStateChecker {

    /**
     * 支付页提供的本次支付信息
     */
    public interface PayStateCallback {
        PayParam getPayParam();

        String getProductId();

        String getSessionId();
    }

    protected String payId;
    protected PayStateCallback payState;
    protected PaymentCallback listener;

    public void pay(PayStateCallback payStateCallback, PaymentCallback paymentCallback) {
        this.payState = payStateCallback;
        this.listener = paymentCallback;
    }

    public void checkPayState() {
        LogUtil.log("checkPayState", "检查支付状态，支付渠道:" + payId);
    }
}
