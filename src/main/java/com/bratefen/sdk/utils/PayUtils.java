/*
 * Builds signed payment requests for the pay API and picks handler objects for a pay way or pay
 * channel code. getPayWay, addOrderInfo and generateOrder each fill a parameter map with order,
 * session and device fields. They then call getPublicParams, which adds the shared SDK fields and
 * a sign over the whole map, and post it through HttpManager. addOrderInfo hands a successful
 * order straight to a new GooglePayTools kept in the static field, while generateOrder passes a
 * WallerProduct to its listener. Both show a progress dialog first and hide it once a response or
 * failure arrives.
 */
package com.bratefen.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.abs.AbstractPayHandler;
import com.bratefen.sdk.abs.AbstractPayStateChecker;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.bean.WallerProduct;
import com.bratefen.sdk.constant.ErrorEnum;
import com.bratefen.sdk.constant.NetErrorEnum;
import com.bratefen.sdk.listener.IGenerateOrderListener;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.manager.HttpManager;
import com.bratefen.sdk.manager.UserManager;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;
import com.bratefen.sdk.pay.googlepay.GooglePayTools;
import com.bratefen.sdk.strategy.GooglePayStrategy;
import com.bratefen.sdk.strategy.GooglePayProcessor;
import com.bratefen.sdk.strategy.PaySelectStrategy;
import com.bratefen.sdk.strategy.UnsupportedChannelStrategy;
import com.bratefen.sdk.strategy.UnmatchedPayStrategy;
import com.bratefen.sdk.strategy.WalletPayStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {
    /**
     * Holds the GooglePayTools built by the latest successful addOrderInfo response, or whatever
     * setGooglePayTools stored; null until one of these runs.
     */
    private static GooglePayTools googlePayTools = null;

    public static GooglePayTools getGooglePayTools() {
        return googlePayTools;
    }

    public static void setGooglePayTools(GooglePayTools googlePayTools) {
        PayUtils.googlePayTools = googlePayTools;
    }

    /**
     * Asks the pay API which pay ways apply for this role level and session, and gives the raw
     * response to responseCallback without parsing it. A null callback makes it log and return
     * without sending. Any exception while building or posting is printed and swallowed, so the
     * caller then gets no callback at all.
     */
    public static void getPayWay(PayParam payParam, String sessionId, ResponseCallback responseCallback){
        try {
            if (responseCallback == null) {
                LogUtil.log("HWOSSDK", "请初始化HttpListener");
                return;
            }
            String url = UrlUtils.payApiUrl();
            Map<String, String> params = new HashMap<String, String>();
            params.put("roleLevel", payParam.getRoleLevel() + "");
            params.put("method", "getPayWay");
            params.put("sessionId", sessionId);
            params.put("imei", ConfigManager.CONFIG_MANAGER.getApkInfo().getImei());
            // Must follow all other puts, because the sign covers only the keys present at this
            // point.
            getPublicParams(params);

            LogUtil.log("getPayWay", "请求参数：" + params.toString());
            LogUtil.logUrl("getPayWay（即获取支付方式）", url, params);
            HttpManager.HW_HTTP_MANAGER.post(url, params, responseCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates an order on the server and, on success, starts the purchase with the returned
     * orderInfo and orderNo. The caller's param map is filled in place, so keys already in it are
     * sent and signed too, and keys of the same name are overwritten by the order fields. A null
     * activity returns before anything is shown or sent. Failures reach googlePayListener.onFail.
     */
    public static void addOrderInfo(final Activity activity, final String sessionId, final PayParam payParam, Map<String, String> param, final GooglePayListener googlePayListener) {
        if (activity == null) return;
        DialogManage.showProgressDialog(activity);
        try {
            String url = UrlUtils.payApiUrl();
            param.put("cpOrderNo", payParam.getCpOrderNo());
            param.put("serverId", payParam.getServerId());
            param.put("roleId", payParam.getRoleId());
            param.put("roleName", payParam.getRoleName());
            param.put("amount", payParam.getAmount() + "");
            param.put("customInfo", payParam.getCustomInfo());
            param.put("remark", payParam.getRemark());
            param.put("subject", payParam.getSubject());
            param.put("roleLevel", payParam.getRoleLevel() + "");
            param.put("productId", payParam.getProductId());
            param.put("currencyNum", payParam.getCurrencyNum());
            param.put("callinfo", payParam.getCallinfo());

            param.put("method", "addOrderInfo");
            param.put("sessionId", sessionId);
            param.put("imei", ConfigManager.CONFIG_MANAGER.getApkInfo().getImei());

            getPublicParams(param);

            LogUtil.log("支付参数：" + param.toString());
            LogUtil.logUrl("addOrderInfo（即生成订单号）", url, param);

            ResponseCallback response = new ResponseCallback() {
                @Override
                public void onResponseDataBack(String data) {
                    try {
                        // Called first to log the response and hide the dialog, so the dialog is
                        // gone before parsing starts; a later onRequestFail hides it a second
                        // time.
                        onResponseDataEmpty(data);

                        JSONObject jsonObject = new JSONObject(data);
                        String orderInfo = jsonObject.optString("orderInfo");
                        String orderNo = jsonObject.optString("orderNo");
                        // optString returns an empty string for a missing key, so an absent field
                        // and an empty one are both reported as ORDER_INFO_MISS.
                        if (TextUtils.isEmpty(orderInfo) || TextUtils.isEmpty(orderNo)) {
                            onRequestFail(ErrorEnum.ORDER_INFO_MISS.getErrorCode(), ErrorEnum.ORDER_INFO_MISS.getErrorMsg());
                        } else {
                            // Replacing the static field makes getGooglePayTools return the tools
                            // for the most recent order.
                            googlePayTools = new GooglePayTools(activity, payParam.getProductId(), orderNo, payParam.getAmount() + "", googlePayListener);
                            googlePayTools.initHelper(orderInfo).startToPay();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onRequestFail(NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(), e.getMessage());
                    }
                }

                @Override
                public void onResponseDataEmpty(String data) {
                    LogUtil.logResponse("addOrderInfo", data);
                    LogUtil.log("下单成功，返回信息：" + data);
                    DialogManage.hideProgressDialog(activity);
                }

                @Override
                public void onRequestFail(int errCode, String errMsg) {
                    LogUtil.e("下单失败", errMsg);
                    LogUtil.logResponse("addOrderInfo", errMsg+"（失败）");
                    DialogManage.hideProgressDialog(activity);
                    googlePayListener.onFail(errCode, errMsg);
                }
            };
            HttpManager.HW_HTTP_MANAGER.post(url, param, response);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same order request as addOrderInfo, but takes the session from the logged-in user
     * and returns the parsed order to the listener instead of starting a purchase. Parse errors
     * and an invalid order go to listener.generateFail.
     */
    public static void generateOrder(final Activity activity, Map<String, String> param, PayParam payParam, IGenerateOrderListener listener){
       if(activity == null) return;
       DialogManage.showProgressDialog(activity);
        String url = UrlUtils.payApiUrl();

        // Runs before the order fields are put, so an order field of the same name overwrites a
        // key added here.
        EnvelopedDataUtil.addAppsFlyerKeys(activity, param);

        param.put("cpOrderNo", payParam.getCpOrderNo());
        param.put("serverId", payParam.getServerId());
        param.put("roleId", payParam.getRoleId());
        param.put("roleName", payParam.getRoleName());
        param.put("amount", payParam.getAmount() + "");
        param.put("customInfo", payParam.getCustomInfo());
        param.put("remark", payParam.getRemark());
        param.put("subject", payParam.getSubject());
        param.put("roleLevel", payParam.getRoleLevel() + "");
        param.put("productId", payParam.getProductId());
        param.put("currencyNum", payParam.getCurrencyNum());
        param.put("callinfo", payParam.getCallinfo());

        param.put("method", "addOrderInfo");
        param.put("sessionId", UserManager.USER_MANAGER.getUser().getSessionId());
        param.put("imei", ConfigManager.CONFIG_MANAGER.getApkInfo().getImei());

        getPublicParams(param);

        LogUtil.logUrl("generateOrder（生成订单）", url, param);
        ResponseCallback response = new ResponseCallback() {
            @Override
            public void onResponseDataBack(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String orderInfo = jsonObject.optString("orderInfo");
                    String orderNo = jsonObject.optString("orderNo");
                    String wallerProductId = jsonObject.optString("waller_product_id");

                    WallerProduct walletProduct = new WallerProduct(orderInfo, orderNo, wallerProductId);
                    // WallerProduct.invalidEntity decides validity, and an invalid entity is
                    // reported as ORDER_INFO_MISS.
                    if(WallerProduct.invalidEntity(walletProduct)){
                        onRequestFail(ErrorEnum.ORDER_INFO_MISS.getErrorCode(), ErrorEnum.ORDER_INFO_MISS.getErrorMsg());
                    } else {
                        // The dialog is hidden and the response logged before generateSuccess
                        // runs.
                        onResponseDataEmpty(data);
                        listener.generateSuccess(walletProduct);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRequestFail(NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(), e.getMessage());
                }
            }

            @Override
            public void onResponseDataEmpty(String data) {
                LogUtil.logResponse("generateOrder", data);
                DialogManage.hideProgressDialog(activity);
            }

            @Override
            public void onRequestFail(int errCode, String errMsg) {
                DialogManage.hideProgressDialog(activity);
                LogUtil.logResponseFail("generateOrder",errCode,errMsg);
                listener.generateFail(errCode, errMsg);
            }
        };
        HttpManager.HW_HTTP_MANAGER.post(url, param, response);
    }

    /**
     * Adds the shared SDK fields and a sign to the map in place. Keys are sorted in natural String
     * order, and each pair with a non-null value is joined as key=value with no separator. The app
     * key is appended and the MD5 of that text is stored under sign. Example: {b=2, a=1} gives the
     * source "a=1b=2" followed by the app key. A null map only logs and gets no sign.
     */
    private static void getPublicParams(Map<String, String> requestParams)
    {
        if (requestParams == null) {
            LogUtil.log("HWOSSDK", "参数不能为空");
            return;
        }
        requestParams.put("cpId", ConfigManager.CONFIG_MANAGER.getSdkParam().getCpId());
        requestParams.put("channelId", ConfigManager.CONFIG_MANAGER.getSdkParam().getChannelId());
        requestParams.put("gameId", ConfigManager.CONFIG_MANAGER.getSdkParam().getGameId());
        requestParams.put("country", ConfigManager.CONFIG_MANAGER.getSdkParam().getCountry());
        requestParams.put("gaid", GaidTool.getGaidStr(FDApplication.getInstance()));

        //先对参数排序
        Set<String> keySet = requestParams.keySet();
        ArrayList<String> keyList = new ArrayList<String>();
        for (String k : keySet) {
            keyList.add(k);
        }
        Collections.sort(keyList);

        String signSource = "";
        for (String k : keyList) {
            String v = requestParams.get(k);
            // Null values are left out of the sign source but stay in the map.
            if (v != null) {
                signSource += (k + "=" + v);
            }
        }
        signSource += ConfigManager.CONFIG_MANAGER.getSdkParam().getAppKey();

        String sign = Md5Util.getMD5(signSource);
        requestParams.put("sign", sign);
    }
    
    /**
     * Maps a pay way code to a handler: 1 gives GooglePayProcessor and -1 gives
     * UnmatchedPayStrategy. Every other value, 0 included, falls to PaySelectStrategy. Each call
     * returns a new instance.
     */
    public static AbstractPayHandler usePayWayByData(int payWayType) {
        AbstractPayHandler abstractPayHandler;
        switch (payWayType) {
            case 1:
                abstractPayHandler = new GooglePayProcessor();
                break;
            case -1:
                abstractPayHandler = new UnmatchedPayStrategy();
                break;
            default:
                abstractPayHandler = new PaySelectStrategy();
                break;
        }
        return abstractPayHandler;
    }

    /**
     * Maps a channel code string to a state checker and passes the code into each constructor:
     * "99" and "100" have their own strategies, and anything else gets UnsupportedChannelStrategy.
     * A null code throws NullPointerException from the string switch.
     */
    public static AbstractPayStateChecker goPayByPayChannel(String payChannelType) {
        AbstractPayStateChecker abstractStateCheck;
        switch (payChannelType) {
            case "99":
                abstractStateCheck = new GooglePayStrategy(payChannelType);
                break;
            case "100":
                abstractStateCheck = new WalletPayStrategy(payChannelType);
                break;
            default:
                abstractStateCheck = new UnsupportedChannelStrategy(payChannelType);
                break;
        }
        return abstractStateCheck;
    }
}
