package com.bratefen.sdk.net;

import com.bratefen.sdk.constant.NetErrorEnum;
import com.bratefen.sdk.constant.ParseDegreeEnum;
import com.bratefen.sdk.contract.CallbackHandler;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 配置（马甲）服务器的请求：以JSON提交，回调响应中的data
 */
public enum VestHttpManager {
    /**
     * Single-instance enum, so all calls share one OkHttpClient and its connection pool.
     */
    VEST_HTTP_MANAGER;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public void post(String url, HashMap<String, Object> params, ResponseCallback callback) {
        final CallbackHandler handler = new CallbackHandler(callback);
        try {
            String body = RequestParamBuilder.buildClientParams(params).toString();
            LogUtil.log("VestHttpManager", url + " " + body);
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON, body))
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Every dispatch here passes hasCache true, so callbacks always take the
                    // asynchronous path.
                    handler.dispatchRequestFail(true, NetErrorEnum.REQUEST_FAIL.getErrorCode(), e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        // onProcess reads the body with string(), which also closes it.
                        ParseDegreeEnum.PARSE_DATA.onProcess(response.body(), true, handler, true);
                    } else {
                        // The body is never read on this path, so it is closed here to release the
                        // connection.
                        response.close();
                        handler.dispatchRequestFail(true, NetErrorEnum.RESPONSE_NO_SUCCESS.getErrorCode(), response.message());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while building the request, such as an invalid URL, go to the same
            // callback.
            handler.dispatchRequestFail(true, NetErrorEnum.REQUEST_EXCEPTION.getErrorCode(), e.getMessage());
        }
    }
}
