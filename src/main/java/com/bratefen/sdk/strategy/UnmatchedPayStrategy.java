/*
 * Fallback pay handler that fails at once through the response callback. It uses the
 * NO_MATCH_PAYWAY code and message, adds a note that the way value was the default -1, and starts
 * no payment.
 */
package com.bratefen.sdk.strategy;

import com.bratefen.sdk.abs.AbstractPayHandler;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.constant.ErrorEnum;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;

/**
 * 未匹配的支付方式
 */
public class UnmatchedPayStrategy extends AbstractPayHandler {
    @Override
    public void pay(PayParam param, GooglePayListener listener, ResponseCallback callback) {
        callback.onRequestFail(ErrorEnum.NO_MATCH_PAYWAY.getErrorCode(), ErrorEnum.NO_MATCH_PAYWAY.getErrorMsg() + " ,way is default value -1");
    }
}
