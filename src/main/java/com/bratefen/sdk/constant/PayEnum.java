/*
 * Maps the order state recorded by the wallet app onto CheckPayStateListener calls. parseByValue
 * turns the raw number into a constant, and calling operate on that constant fires the matching
 * callback.
 */
package com.bratefen.sdk.constant;

import com.bratefen.sdk.contract.PayStateOperation;
import com.bratefen.sdk.listener.CheckPayStateListener;
import com.bratefen.sdk.utils.LogUtil;

/**
 * 钱包应用记录的订单状态(orderState)：
 * 0 PREPARE 未支付(下单时记录的默认值)，1 SUCCESS 支付成功，2 FAIL 支付失败，3 CANCEL 用户取消；
 * 其它值按支付失败处理
 */
public enum PayEnum implements PayStateOperation {
    PREPARE(0) {
        @Override
        public void operate(CheckPayStateListener checkPayStateListener) {
            // Fires no callback, so the listener hears nothing until a later state check returns
            // another value.
            LogUtil.log("PayEnum", "订单还未支付完成，继续等待钱包支付结果");
        }
    },
    SUCCESS(1) {
        @Override
        public void operate(CheckPayStateListener checkPayStateListener) {
            checkPayStateListener.paySuccess();
        }
    },
    FAIL(2) {
        @Override
        public void operate(CheckPayStateListener checkPayStateListener) {
            checkPayStateListener.payFail();
        }
    },
    CANCEL(3) {
        @Override
        public void operate(CheckPayStateListener checkPayStateListener) {
            checkPayStateListener.payCancel();
        }
    };

    private final int mValue;

    PayEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear search over the four constants; any unknown value, such as 7 or -1, returns FAIL, so
     * it triggers payFail instead of waiting.
     */
    public static PayEnum parseByValue(int value) {
        for (PayEnum item : values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return FAIL;
    }
}
