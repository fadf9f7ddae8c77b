/*
 * Turns an HTTP response body into exactly one handler call. A null, empty, unreadable or
 * error-flagged body gives a failure, nothing picked gives an empty response with the raw text,
 * and otherwise the picked string is sent as data. The constants differ only in pick: PARSE_RESULT
 * yields the whole JSON, while PARSE_DATA yields the data field. getByValues maps a stored int
 * back to a constant.
 */
package com.bratefen.sdk.constant;

import android.text.TextUtils;

import com.bratefen.sdk.contract.CallbackHandler;
import com.bratefen.sdk.contract.ResponseProcessor;
import com.bratefen.sdk.manager.HttpManager;
import com.bratefen.sdk.utils.JsonUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应体的解析程度：
 * PARSE_RESULT 回调整个响应体，PARSE_DATA 回调响应体中的data
 */
public enum ParseDegreeEnum implements ResponseProcessor {
    PARSE_RESULT(0) {
        @Override
        String pick(JSONObject result) {
            return result.toString();
        }
    },
    PARSE_DATA(1) {
        @Override
        String pick(JSONObject result) {
            // A missing data key and data that JsonUtil counts as empty both yield null, which
            // sends the raw content down the empty-response path.
            if (!result.has(HttpManager.HW_NET_DATA) || JsonUtil.isEmptyData(result)) {
                return null;
            }
            // String.valueOf turns a nested object or array into its JSON text and a number or
            // boolean into its plain text.
            return String.valueOf(result.opt(HttpManager.HW_NET_DATA));
        }
    };

    private final int mParseDegree;

    ParseDegreeEnum(int parseDegree) {
        mParseDegree = parseDegree;
    }

    public int getParseDegree() {
        return mParseDegree;
    }

    public static ParseDegreeEnum getByValues(int parseDegree) {
        for (ParseDegreeEnum item : values()) {
            if (item.mParseDegree == parseDegree) {
                return item;
            }
        }
        // Unknown values fall back to PARSE_DATA: getByValues(5) returns PARSE_DATA, while 0 gives
        // PARSE_RESULT.
        return PARSE_DATA;
    }

    /**
     * 取出要回调的数据，没有时返回null
     */
    abstract String pick(JSONObject result);

    /**
     * @param execute  是否需要回调解析出的数据，false时成功只回调onResponseDataEmpty
     * @param hasCache true异步回调，false同步回调
     */
    @Override
    public void onProcess(ResponseBody body, boolean execute, CallbackHandler handler, boolean hasCache) {
        // Every failure path passes hasCache through, so the handler still chooses between sync
        // and async delivery.
        if (body == null) {
            handler.dispatchRequestFail(hasCache, NetErrorEnum.RESPONSE_BODY_NULL.getErrorCode(), NetErrorEnum.RESPONSE_BODY_NULL.getErrorMsg());
            return;
        }
        String content;
        JSONObject result;
        try {
            // An OkHttp body can be read only once, so its text is kept in content for the
            // empty-response path.
            content = body.string();
            if (TextUtils.isEmpty(content)) {
                handler.dispatchRequestFail(hasCache, NetErrorEnum.RESPONSE_BODY_EMPTY.getErrorCode(), NetErrorEnum.RESPONSE_BODY_EMPTY.getErrorMsg());
                return;
            }
            result = new JSONObject(content);
        } catch (IOException | JSONException e) {
            handler.dispatchRequestFail(hasCache, NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(), NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorMsg() + e.getMessage());
            return;
        }
        if (JsonUtil.isErrorResponse(result)) {
            // The error code falls back to ErrorEnum.DEFAULT_ERROR_CODE when the response has
            // none.
            handler.dispatchRequestFail(hasCache, result.optInt(HttpManager.HW_NET_ERROR_CODE, ErrorEnum.DEFAULT_ERROR_CODE), result.optString("msg"));
            return;
        }
        // With execute false, pick is skipped, so even a response that has data goes to
        // dispatchEmptyResponse.
        String data = execute ? pick(result) : null;
        if (data == null) {
            handler.dispatchEmptyResponse(hasCache, content);
        } else {
            handler.dispatchResponseData(hasCache, data);
        }
    }
}
