/*
 * Template for report requests. send builds a parameter map that starts with the method name, lets
 * the subclass add its business fields, appends the shared public keys, and posts the map to the
 * features API URL. The HTTP outcome is mapped onto the IUploadListener, where an empty response
 * also counts as success.
 */
package com.bratefen.sdk.abs;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.listener.IUploadListener;
import com.bratefen.sdk.manager.HttpManager;
import com.bratefen.sdk.utils.EnvelopedDataUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报请求：子类填写业务参数，统一加上公共参数后提交到功能服务器
 */
public abstract class AbstractReportRequest {

    private final String mMethod;

    public AbstractReportRequest(String method) {
        mMethod = method;
    }

    public String getMethod() {
        return mMethod;
    }

    /**
     * 填写本次上报的业务参数
     */
    protected abstract void buildParams(Map<String, String> params);

    /**
     * The listener must be non-null, because the callback calls it without a check.
     */
    public void send(final IUploadListener listener) {
        String url = UrlUtils.featuresApiUrl();
        Map<String, String> params = new HashMap<>();
        params.put("method", mMethod);
        // Runs after "method" is put, so a subclass key named "method" would replace the request's
        // method name.
        buildParams(params);
        EnvelopedDataUtil.addPublicBaseKeys(FDApplication.getInstance(), params);
        LogUtil.logUrl(mMethod, url, params);
        HttpManager.HW_HTTP_MANAGER.post(url, params, new ResponseCallback() {
            @Override
            public void onResponseDataBack(String json) {
                // Responses with data and empty responses both reach onSuccess with the raw json,
                // so the listener must inspect the json to tell them apart.
                listener.onSuccess(json);
            }

            @Override
            public void onResponseDataEmpty(String json) {
                listener.onSuccess(json);
            }

            @Override
            public void onRequestFail(int httpCode, String tip) {
                // Only the tip is passed on; the HTTP code is dropped.
                listener.onFailure(tip);
            }
        });
    }
}
