/*
 * Delivers the results of background work to listeners, normally on the main thread. Every
 * instance is bound to the main looper, so post() runs the given Runnable there. The upload
 * notifiers always post, while each dispatch method either posts or runs the Runnable at once on
 * the calling thread, depending on async. A listener call is skipped when its listener is null.
 * After any of the three response outcomes, a ResponseCallback that is also a FinishingCallback
 * gets onRequestFinish, so it gets one finish call for each dispatch.
 */
package com.bratefen.sdk.contract;

import android.os.Handler;
import android.os.Looper;

import com.bratefen.sdk.listener.HttpListener;
import com.bratefen.sdk.listener.IUploadListener;

public class CallbackHandler extends Handler {
    /**
     * The IUploadListener constructor sets only uploadListener and the ResponseCallback
     * constructor sets only responseCallback; the null checks drop notifications for a listener
     * that was not set.
     */
    IUploadListener uploadListener;
    HttpListener httpListener;
    private ResponseCallback responseCallback;
    public CallbackHandler(IUploadListener uploadListener) {
        // Binding to the main looper lets the handler be created on any thread while posted work
        // still runs on the main thread.
        super(Looper.getMainLooper());
        this.uploadListener = uploadListener;
    }
    public CallbackHandler(ResponseCallback responseCallback) {
        super(Looper.getMainLooper());
        this.responseCallback = responseCallback;
    }
    /**
     * Always posts, so even a call made on the main thread reaches the listener only on a later
     * pass of the message loop.
     */
    public void notifyUploadSuccess(final String content) {
        post(new Runnable() {
            @Override
            public void run() {
                if (uploadListener != null) {
                    uploadListener.onSuccess(content);
                }
            }
        });
    }
       public void notifyUploadFailure(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (uploadListener != null) {
                    uploadListener.onFailure(message);
                }
            }
        });
    }
    public void notifyUploadError(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (uploadListener != null) {
                    uploadListener.onError(message);
                }
            }
        });
    }

    @Deprecated
    void notifyHttpSuccess(final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                if (httpListener != null) {
                    httpListener.succeed(data);
                }
            }
        });
    }

    @Deprecated
    void notifyHttpFailure(final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                if (httpListener != null) {
                    httpListener.fail(data);
                }
            }
        });
    }

    /**
     * 回调有数据的响应
     *
     * @param async     true异步，false为同步
     * @param data      有数据时的响应体
     */
    public void dispatchResponseData(boolean async, String data) {
        // The Runnable captures data, so the value at call time is delivered even if it runs
        // later.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (responseCallback != null) {
                    responseCallback.onResponseDataBack(data);
                    if (responseCallback instanceof FinishingCallback) {
                        ((FinishingCallback) responseCallback).onRequestFinish();
                    }
                }
            }
        };
        // With async false, the callback runs on whatever thread calls this, which may be a
        // background thread; only callers that can handle that should pass false.
        if (async) {
            post(r);
        } else {
            r.run();
        }
    }

    /**
     * 回调无数据的响应
     *
     * @param async     true异步，false为同步
     * @param data      响应体
     */
    public void dispatchEmptyResponse(boolean async, String data) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (responseCallback != null) {
                    responseCallback.onResponseDataEmpty(data);
                    if (responseCallback instanceof FinishingCallback) {
                        ((FinishingCallback) responseCallback).onRequestFinish();
                    }
                }
            }
        };
        if (async) {
            post(r);
        } else {
            r.run();
        }
    }


    /**
     * The HTTP code and tip are passed to onRequestFail unchanged.
     */
    public void dispatchRequestFail(boolean async, int httpCode, final String tip) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (responseCallback != null) {
                    responseCallback.onRequestFail(httpCode, tip);
                    if (responseCallback instanceof FinishingCallback) {
                        ((FinishingCallback) responseCallback).onRequestFinish();
                    }
                }
            }
        };
        if (async) {
            post(r);
        } else {
            r.run();
        }
    }
}
