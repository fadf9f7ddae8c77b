/*
 * Business error codes, each a fixed number and an English message. The leading digit groups them:
 * 1xxx for init, 2xxx for order and pay-way problems, and 3xxx for Google service and wallet
 * payment failures.
 */
package com.bratefen.sdk.constant;

/**
 * SDK业务错误码
 */
public enum ErrorEnum {
    INIT_PARAMS_IS_NULL(1001, "init activity or listener is null"),
    NO_MATCH_PAYWAY(2001, "no match payway"),
    ORDER_INFO_MISS(2002, "order info miss"),
    GOOGLE_SERVIVE_UNAVAILABLE(3001, "google service unavailable"),
    MORNING_WALLETPAY_UNINSTALL(3002, "wallet app is not installed"),
    MORNING_WALLETPAY_COMPONENT_ERROR(3003, "wallet app can not be launched"),
    MORNING_WALLETPAY_NO_CONFIG_ERROR(3004, "wallet config is empty"),
    MORNING_WALLETPAY_RECORD_PRODUCT_ERROR(3005, "wallet order record failed");

    // 响应中没有errorCode时的默认值
    public static final int DEFAULT_ERROR_CODE = -1;
    // 正常返回的errorCode
    public static final int NORNAL_SUCCESS_CODE = 0;

    private final int mErrorCode;
    private final String mErrorMsg;

    ErrorEnum(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    /**
     * Returns the declared number, not ordinal(), so reordering the constants does not change any
     * code.
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
