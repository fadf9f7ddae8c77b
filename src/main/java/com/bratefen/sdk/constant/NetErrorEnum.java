/*
 * Network error codes: -1xx for failures before or while the request is sent, and -2xx for
 * problems with the response or its data.
 */
package com.bratefen.sdk.constant;

/**
 * 网络请求错误码
 */
public enum NetErrorEnum {
    REQUEST_EMPTY_URL(-101, "url is empty "),
    REQUEST_EMPTY_DATA(-102, "request params is empty"),
    REQUEST_EXCEPTION(-103, "request exception"),
    REQUEST_FAIL(-104, "request fail"),
    RESPONSE_NO_SUCCESS(-201, "response is not successful"),
    RESPONSE_BODY_NULL(-202, "response body is null"),
    RESPONSE_BODY_EMPTY(-203, "response body is empty"),
    RESPONSE_DATA_EMPTY(-204, "response data is empty"),
    RESPONSE_DATA_PARSE_ERROR(-205, "response data parse error ");

    /**
     * These negative codes stay apart from the positive business codes in ErrorEnum and from its
     * success code 0.
     */
    private final int mErrorCode;
    private final String mErrorMsg;

    NetErrorEnum(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
