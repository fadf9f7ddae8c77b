/*
 * Pay-state checker for an unsupported channel. It stores the pay id, but its pay only logs an
 * error; it skips super.pay and calls neither callback.
 */
package com.bratefen.sdk.strategy;

import com.bratefen.sdk.abs.AbstractPayStateChecker;
import com.bratefen.sdk.contract.PaymentCallback;
import com.bratefen.sdk.utils.LogUtil;

// 不支持的支付渠道
public class UnsupportedChannelStrategy extends AbstractPayStateChecker {

    public UnsupportedChannelStrategy(String payId) {
        this.payId = payId;
    }

    @Override
    public void pay(PayStateCallback callback, PaymentCallback listener) {
        LogUtil.e("unsupport this channel");
    }
}
