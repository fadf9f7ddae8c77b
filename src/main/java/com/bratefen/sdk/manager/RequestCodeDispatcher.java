/*
 * Maps an activity request code to a dispatcher that reads the result. Code 1 extracts a token,
 * code 2 extracts edit content, 10001 goes to the pay tools from PayUtils, and any other code goes
 * to LogIOManager's login strategy. Token and edit results become a description, a method name and
 * a JSON parameter string, which are passed to the caller's DispatchCallback.
 */
package com.bratefen.sdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.PayUtils;

import org.json.JSONObject;

/**
 * SDk活动结果回调类集合，将ACTIVITY中各个回调实现，分发给不同方法实现
 * 1.使用简单工厂方式分发
 * 2.使用枚举实现单例，保证全局唯一
 */
public enum RequestCodeDispatcher {
    //单例分发
    REQUEST_CODE_DISPATCHER;

    /**
     * APP请求回调，请求码
     */
    public static final int REQ_STARTAPP_CODE = 1;      //启动app
    public static final int REQ_EDITACT_CODE = 2;       //编辑页面

    /**
     * 携带的数据key值
     */
    public static final String ADDITIONAL_DATA = "additional";

    /**
     * activity结果的分发接口
     */
    public interface DispatchCallback {
        /**
         * description is a readable label, methodName names the action, and param is a JSON object
         * string such as {"token":"abc"}.
         */
        void onResult(String description, String methodName, String param);
    }

    /**
     * 根据请求码调用不同处理方式
     */
    public Dispatcher getDispatcher(int requestCode) {
        // Builds a new dispatcher on every call; none holds state beyond its request code.
        switch (requestCode) {
            case REQ_STARTAPP_CODE:
                return new TokenDispatcher(requestCode);
            case REQ_EDITACT_CODE:
                return new EditResultDispatcher(requestCode);
            case 10001:
                return new GooglePayDispatcher(requestCode);
            default:
                return new DefaultDispatcher(requestCode);
        }
    }

    /**
     * 基础的请求码处理类
     */
    public abstract class Dispatcher {
        /**
         * Kept so subclasses can pass the original code on to the pay tools or the login strategy.
         */
        public final int requestCode;
        public Dispatcher(int requestCode) {
            this.requestCode = requestCode;
        }
        public abstract void dispatch(int resultCode, Intent data, DispatchCallback dispatchCallback);
    }

    /**
     * 谷歌的支付结果处理
     */
    private class GooglePayDispatcher extends Dispatcher {
        GooglePayDispatcher(int requestCode) {
            super(requestCode);
        }

        @Override
        public void dispatch(int resultCode, Intent data, DispatchCallback dispatchCallback) {
            // Skipped when PayUtils has no pay tools; this dispatcher never uses the callback.
            if (PayUtils.getGooglePayTools() != null) {
                LogUtil.log("IxvizaSdk", "进入第三方的Google支付回调处理");
                PayUtils.getGooglePayTools().getHandleActivityResultData(requestCode, resultCode, data);
            }
        }
    }

    //默认处理，转发给登录策略
    private class DefaultDispatcher extends Dispatcher {
        DefaultDispatcher(int requestCode) {
            super(requestCode);
        }

        @Override
        public void dispatch(int resultCode, Intent data, DispatchCallback dispatchCallback) {
            // Forwards unchanged, and LogIOManager ignores it while no login strategy exists.
            LogIOManager.LOGIO_MANAGER.onActivityResult(requestCode, resultCode, data);

        }
    }

    //token处理
    private class TokenDispatcher extends Dispatcher {
        TokenDispatcher(int requestCode) {
            super(requestCode);
        }

        @Override
        public void dispatch(int resultCode, Intent data, DispatchCallback dispatchCallback) {
            // Only RESULT_OK with a non-empty token produces a callback; any other result is
            // dropped.
            if (resultCode == Activity.RESULT_OK) {
                String token = data.getStringExtra("token");
                LogUtil.e("token:" + token);
                // JSONObject.quote escapes the token, so token abc gives {"token":"abc"} and
                // quotes inside a token still leave valid JSON.
                if (!TextUtils.isEmpty(token)) {
                    //通知token
                    dispatchCallback.onResult("app回调token到sdk", "notifyToken", "{\"token\":" + JSONObject.quote(token) + "}");
                }
            }
        }
    }

    //编辑结果处理回调
    private class EditResultDispatcher extends Dispatcher {
        EditResultDispatcher(int requestCode) {
            super(requestCode);
        }

        @Override
        public void dispatch(int resultCode, Intent data, DispatchCallback dispatchCallback) {
            // The method name comes from the ADDITIONAL_DATA extra, and the "editContent" extra is
            // quoted into {"content":...}.
            if (resultCode == Activity.RESULT_OK) {
                //取出返回数据
                dispatchCallback.onResult("编辑回调", data.getStringExtra(ADDITIONAL_DATA), "{\"content\":" + JSONObject.quote(data.getStringExtra("editContent")) + "}");
            }
        }
    }
}
