/*
 * Wraps one shared OkHttp client as an enum singleton and offers three asynchronous calls: a form
 * POST whose response goes through a chosen parse level, a multipart image upload, and a plain GET
 * that returns the body text. Each call wraps the caller's callback in a CallbackHandler, and both
 * OkHttp's background callbacks and the synchronous exception handlers report through that
 * handler. Results therefore arrive as NetErrorEnum failure codes, response data or upload
 * notifications. No method waits for the network; results come after the call has returned.
 */
package com.bratefen.sdk.net;

import android.text.TextUtils;

import com.bratefen.sdk.constant.NetErrorEnum;
import com.bratefen.sdk.constant.ParseDegreeEnum;
import com.bratefen.sdk.contract.CallbackHandler;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.listener.IUploadListener;
import com.bratefen.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkhttpManager is simple packing which has some httpGet/httpPost and so on
 */
public enum OkHttpManager {
    OK_HTTP_MANAGER;

    /**
     * Shared by the POST and GET calls, so their connections and threads are pooled; all three
     * timeouts are 30 seconds.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 请求网络数据
     * request net for data
     * httpPost
     *
     * @param PROCESS_FLAG  是否需要执行数据解析后的操作
     * @param NOTIFY_FLAG   是否需要通知监听
     * @param responseImpl
     */
    public void requestPostResultByProcess(String url, Map<String, String>

            params, ParseDegreeEnum dataParseDegree, final boolean PROCESS_FLAG, final boolean
            NOTIFY_FLAG, ResponseCallback responseImpl) {
        // Created before the request, so the synchronous catch below and the asynchronous
        // callbacks report through the same handler.
        final CallbackHandler handler = new CallbackHandler(responseImpl);
        try {
            realToRequestPost(url, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.dispatchRequestFail(NOTIFY_FLAG, NetErrorEnum.REQUEST_FAIL
                            .getErrorCode(), e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // isSuccessful means an HTTP 2xx status; only then is the body handed on.
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        //进行数据解析的操作
                        ParseDegreeEnum.getByValues(dataParseDegree.getParseDegree())
                                .onProcess(responseBody, PROCESS_FLAG, handler, NOTIFY_FLAG);
                    } else {
                        // Closed because the body is not read on this path; an unread, unclosed
                        // response would keep holding its connection.
                        response.close();
                        handler.dispatchRequestFail(NOTIFY_FLAG, NetErrorEnum
                                .RESPONSE_NO_SUCCESS.getErrorCode(), response.message());
                    }
                }//end onResponse
            });//结束okhttpClient
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request land here, for
            // example a malformed URL rejected by Request.Builder.url; network errors arrive
            // through onFailure instead.
            e.printStackTrace();
            handler.dispatchRequestFail(NOTIFY_FLAG, NetErrorEnum.REQUEST_EXCEPTION.getErrorCode
                    (), e.getMessage());
        }
    }//end requestPostResultByProcess


    /**
     * 真正的请求进行post操作
     * The request really makes the posts
     *
     * @param url
     * @param params
     * @param callback
     */
    private void realToRequestPost(String url, Map<String, String> params, Callback callback) {
        // Null or empty params give an empty form body, so the POST is still sent with no fields;
        // otherwise fields follow the map's iteration order.
        FormBody.Builder builder = new FormBody.Builder();
        RequestBody formBody;//请求的参数
        if (null != params && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        formBody = builder.build();//创建对象，把body传递进来
        //添加操作
        final Request request = new Request.Builder()
                .url(url)//请求的url
                .post(formBody)//请求的对象
                .build();
        //这里是进行一个异步的操作
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 上传文件或者图片的操作
     * <p>
     * url             :上传地址
     * file            :要上传的文件
     * params          :其他额外的参数
     *
     */
    public void upLoadImageFile(String url, File file, Map<String, String> params,
                                final IUploadListener listener) {
        // Upload results go through notifyUploadSuccess, notifyUploadFailure or notifyUploadError
        // rather than the dispatch methods the other calls use.
        final CallbackHandler handler = new CallbackHandler(listener);
        try {

            MultipartBody.Builder builder = new MultipartBody.Builder().setType
                    (MultipartBody.FORM);
            // Without params, the only part is the image, sent under the fixed filename file.jpg.
            // With params, each map entry is added first as a text field and the image keeps the
            // file's own name. Either way the part is typed image/jpeg.
            if(params==null){
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"image\";" +
                                "filename=\"file.jpg\""),
                        RequestBody.create(MediaType.parse("image/jpeg"), file)).build();
            }else {
                for (String key : params.keySet()) {
                    builder.addFormDataPart(key, params.get(key));
                }
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"image\";" +
                                "filename=\"" + file.getName() + "\""),
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
            //创建MultipartBody
            //把文件与参数封装进去
            MultipartBody requestBody = builder.build();
            // The request goes through a client derived with newBuilder, which shares the base
            // client's pool and dispatcher but allows 50 seconds for writing the upload; the
            // shared client keeps its 30-second setting.
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            //超时设置50s
            //Time out set 50 s
            mOkHttpClient.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //接口的回调
                    //Interface call back
                    LogUtil.log("IxvizaSdk","上传文件错误："+e.toString());
                    // Transport failures and unreadable success bodies both end here and report
                    // the exception's text.
                    handler.notifyUploadFailure(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseInfo;
                        try {
                            // string() reads the whole body and closes it; a read error is routed
                            // to onFailure, so the listener receives a single failure.
                            responseInfo = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        LogUtil.log("IxvizaSdk","上传文件成功，返回结果："+responseInfo);
                        //接口的回调
                        //Interface call back
                        handler.notifyUploadSuccess(responseInfo);
                    } else {
                        LogUtil.log("IxvizaSdk","上传文件失败"+response.message()+"  "+response.body().toString()+" "+response.toString());
                        // For a non-2xx reply, the response is closed and the HTTP reason phrase
                        // is reported as the failure.
                        response.close();
                        //接口的回调
                        //Interface call back
                        handler.notifyUploadFailure(response.message());
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building the multipart body or the request are reported as
            // errors rather than failures.
            LogUtil.log("IxvizaSdk",e.toString());
            handler.notifyUploadError(e.toString());
        }
    }

    /**
     * 请求网络接口，也就是异步请求,无须进行数据解析，立即返回
     *
     * @param url
     * @param responseImpl
     */
    public void requestGetByEnqueueResult(String url, ResponseCallback responseImpl) {
        // Every dispatch here passes true, so the listener is notified in each case, and no parse
        // step runs.
        final CallbackHandler handler = new CallbackHandler(responseImpl);
        Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.dispatchRequestFail(true, NetErrorEnum.REQUEST_FAIL.getErrorCode(),
                        e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    // A 2xx reply has three outcomes: a null body, an empty text, or non-empty
                    // text passed on as a string. For example, a 200 with body {} dispatches the
                    // text {}.
                    if (responseBody != null) {
                        String bodyString;
                        try {
                            bodyString = responseBody.string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        if (TextUtils.isEmpty(bodyString)) {
                            handler.dispatchRequestFail(true, NetErrorEnum.RESPONSE_BODY_EMPTY
                                            .getErrorCode(),
                                    NetErrorEnum.RESPONSE_BODY_EMPTY.getErrorMsg());
                        } else {
                            handler.dispatchResponseData(true, bodyString);
                        }
                    } else {
                        handler.dispatchRequestFail(true, NetErrorEnum.RESPONSE_BODY_NULL
                                        .getErrorCode(),
                                NetErrorEnum.RESPONSE_BODY_NULL.getErrorMsg());
                    }
                } else {
                    response.close();
                    handler.dispatchRequestFail(true, NetErrorEnum.RESPONSE_NO_SUCCESS
                            .getErrorCode(), response.message());
                }

            }
        });

    }
}
