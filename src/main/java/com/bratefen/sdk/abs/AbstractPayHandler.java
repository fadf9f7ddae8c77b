/*
 * Base for handlers that run one payment from a PayParam, reporting through a purchase listener
 * and a response callback.
 */
package com.bratefen.sdk.abs;

import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;

/**
 * 按服务端返回的支付方式(way)处理一次支付
 */
public abstract class AbstractPayHandler {

    public abstract void pay(PayParam payParam, GooglePayListener listener, ResponseCallback callback);
}
