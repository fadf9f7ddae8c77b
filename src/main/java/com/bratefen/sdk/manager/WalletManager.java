/*
 * Coordinates payment through an external wallet app. prepareToPay creates an order through
 * PayUtils, records it as PREPARE in the content provider at Constant.getNotifyUri(), then reports
 * the result on the UI thread. openGoogleWallet checks Play services and the wallet package before
 * launching it through an explicit intent. checkPayState later reads the order's state back from
 * the provider and dispatches it through PayEnum. getWalletInfo overwrites the package, activity
 * and authority fields in Constant from the server, and invokeWallet reads those fields. The
 * single instance holds the payment flag, an in-flight query flag, a cached ContentResolver and a
 * weak activity reference.
 */
package com.bratefen.sdk.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.bean.WallerProduct;
import com.bratefen.sdk.bean.WalletEntity;
import com.bratefen.sdk.constant.Constant;
import com.bratefen.sdk.constant.ErrorEnum;
import com.bratefen.sdk.constant.NetErrorEnum;
import com.bratefen.sdk.constant.PayEnum;
import com.bratefen.sdk.listener.CheckPayStateListener;
import com.bratefen.sdk.listener.IGenerateOrderListener;
import com.bratefen.sdk.listener.IGetWalletInfoListener;
import com.bratefen.sdk.listener.IRecordChangeObserver;
import com.bratefen.sdk.listener.IWalletLaunchListener;
import com.bratefen.sdk.listener.IWalletPrepareListener;
import com.bratefen.sdk.utils.AppUtils;
import com.bratefen.sdk.utils.EnvelopedDataUtil;
import com.bratefen.sdk.utils.GpUtils;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.PayUtils;
import com.bratefen.sdk.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public enum WalletManager {
    /**
     * Sole instance; its fields are shared by every caller of the manager.
     */
    WALLET_MANAGER;
    // 是否正在支付标识
    private boolean mWalletState;

    /**
     * Held weakly so the manager does not keep the activity alive; the referent can become null
     * once the activity is collected.
     */
    private WeakReference<Activity> mWeakReferWalletActivity;

    /**
     * Cached from the first context passed to recordWallerProduct and reused for every later
     * insert.
     */
    private ContentResolver mContentResolver;
    /**
     * Set while getOrderPayState runs, so that checkPayState does not start a second query.
     */
    private boolean mRequesting;

    public void prepareToPay(final Activity activity, PayParam payParam, final IWalletPrepareListener listener) {
        Map<String, String> maps = new HashMap<>();
        maps.put("payWay", "99");
        maps.put("payment_channel", "100");
        // The fixed payWay and payment_channel entries are sent with the order request alongside
        // the PayParam.
        PayUtils.generateOrder(activity, maps, payParam, new IGenerateOrderListener() {
            @Override
            public void generateSuccess(final WallerProduct product) {
                // recordWallerProduct calls this observer synchronously on the thread that
                // delivered generateSuccess. For that reason the result is posted to the UI thread
                // before the listener is touched.
                IRecordChangeObserver observer = new IRecordChangeObserver() {
                    @Override
                    public void recordChange(final boolean success) {
                        LogUtil.log("recordChange", "changeSuccess is " + success);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    listener.successToPrepareWallet(product);
                                } else {
                                    // A failed record goes through generateFail, so the listener
                                    // sees failToPrepareWallet with the record-product error code.
                                    // generateFail posts to the UI thread again.
                                    generateFail(ErrorEnum.MORNING_WALLETPAY_RECORD_PRODUCT_ERROR.getErrorCode(), ErrorEnum.MORNING_WALLETPAY_RECORD_PRODUCT_ERROR.getErrorMsg());
                                }
                            }
                        });

                    }
                };
                recordWallerProduct(activity.getBaseContext(), product, observer);
            }

            @Override
            public void generateFail(final int error, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.failToPrepareWallet(error, message);
                    }
                });

            }
        });

    }

    public void openGoogleWallet(Activity activity, PayParam payParam, WallerProduct product, IWalletLaunchListener listener) {
        // Checks run in order: Play services first, then the wallet package. Each failure reports
        // its own error code, and a null listener is allowed.
        if (GpUtils.getGPServicesAvailable(activity)) {
            if (AppUtils.isAppExist(activity, Constant.GOOGLE_WALLET_APP)) {
                try {
                    // successToLaunch fires once startActivity returns without throwing. Any
                    // exception from the launch is reported as the component error.
                    invokeWallet(activity, payParam, product);
                    if (listener != null) {
                        listener.successToLaunch(product);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.failToLaunch(ErrorEnum.MORNING_WALLETPAY_COMPONENT_ERROR.getErrorCode(), ErrorEnum.MORNING_WALLETPAY_COMPONENT_ERROR.getErrorMsg());
                    }
                }
            } else {
                LogUtil.log("google_wallet", "需要下载对应的apk");
                if (listener != null) {
                    listener.failToLaunch(ErrorEnum.MORNING_WALLETPAY_UNINSTALL.getErrorCode(), ErrorEnum.MORNING_WALLETPAY_UNINSTALL.getErrorMsg());
                }
            }
        } else {
            LogUtil.log("google_wallet", "google服务不可用");
            if (listener != null) {
                listener.failToLaunch(ErrorEnum.GOOGLE_SERVIVE_UNAVAILABLE.getErrorCode(), ErrorEnum.GOOGLE_SERVIVE_UNAVAILABLE.getErrorMsg());
            }

        }
    }

    /**
     * The target comes from Constant.GOOGLE_WALLET_APP and GOOGLE_WALLET_APP_ACTIVITY, which
     * getWalletInfo may have replaced. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * the wallet. All order data travels in one nested bundle under "google_wallet_extra".
     */
    public void invokeWallet(Context context, PayParam payParam, WallerProduct product) {
        Intent intent = new Intent();
        String packageName = Constant.GOOGLE_WALLET_APP;
        String activityName = Constant.GOOGLE_WALLET_APP_ACTIVITY;
        ComponentName cmp = new ComponentName(packageName, activityName);
        intent.setComponent(cmp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("google_wallet_extra_product_id", product.getWallerProductId());
        bundle.putDouble("google_wallet_extra_product_amount", payParam.getAmount());
        bundle.putString("google_wallet_extra_order_no", product.getOrderNo());
        bundle.putString("google_wallet_extra_order_info", product.getOrderInfo());
        LogUtil.log("invokeWallet", bundle.toString());
        intent.putExtra("google_wallet_extra", bundle);
        context.startActivity(intent);
    }

    /**
     * Pressing the button relaunches the wallet and shows a new instance of this same dialog.
     * Because back and outside touches are disabled, the dialog reappears after each press.
     */
    public Dialog getWalletStateDialog(final Activity activity, final PayParam payParam, final WallerProduct product) {
        Dialog dialog = buildDialog(activity, "支付中", "当前正在进行钱包支付,请勿关闭该应用", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                invokeWallet(activity, payParam, product);
                getWalletStateDialog(activity, payParam, product).show();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    private Dialog buildDialog(Activity activity, String title, String description, String positiveText, DialogInterface.OnClickListener onclick) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(description).setPositiveButton(positiveText, onclick);
        return dialog.create();
    }

    /**
     * 弹出确认框，跳转谷歌市场安装钱包应用
     */
    public void showConfirmInstallDialog(final Activity activity, final DialogInterface.OnClickListener listener) {
        // Posts to the UI thread, so the dialog can be requested from any thread. The market is
        // opened with the application context, not the activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = buildDialog(activity, "Confirm To Install", getDescription(), "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        LogUtil.log("startWalletPay", "钱包应用未安装，开始监听");
                        GpUtils.openGoogleMarket(FDApplication.getInstance(), Constant.GOOGLE_WALLET_APP);
                        if (listener != null) {
                            // The caller's listener receives 0 as the button index, whatever
                            // button value the dialog supplied.
                            listener.onClick(di, 0);
                        }
                        di.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        });

    }

    @NonNull
    private String getDescription() {
        return "这是一个弹窗用于确认跳转至谷歌市场以便安装钱包应用,请在安装后进行下单";
    }

    /**
     * The flag is set from outside. While it is false, checkPayState ignores every call.
     */
    public boolean isWalletState() {
        return mWalletState;
    }

    public void setWalletState(boolean walletState) {
        this.mWalletState = walletState;
    }

    public void checkPayState(Context context, WallerProduct product, CheckPayStateListener listener) {
        // A query runs only in wallet mode and only when no other query is in flight; otherwise
        // the call just logs.
        if (mWalletState) {
            if (!mRequesting) {
                mRequesting = true;
                getOrderPayState(context, product.getOrderNo(), listener);
            } else {
                LogUtil.log("正在请求中,不发起二次请求");
            }
        } else {
            LogUtil.log("非钱包模式对该回调无响应");
        }
    }

    private void getOrderPayState(Context context, String orderNo, CheckPayStateListener listener) {
        // Keeps the segment after the first "sdk", e.g. "A1sdk42" gives "42" and "xsdkysdkz" gives
        // "y". An order number without "sdk" throws ArrayIndexOutOfBoundsException.
        String orderId = orderNo.split("sdk")[1];
        LogUtil.log("getOrderPayState", "获取钱包本地对订单" + orderNo + "状态的记录," + "订单号" + orderId);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Constant.getNotifyUri(), new String[]{"orderState"}, "orderId", new String[]{orderId}, null);
        if (cursor != null && cursor.getCount() > 0) {
            int dbOrderState = -999;
            // If several rows match, the last row's state wins. The -999 start value is always
            // overwritten here, because the count is above zero.
            while (cursor.moveToNext()) {
                dbOrderState = cursor.getInt(cursor.getColumnIndex("orderState"));
            }
            LogUtil.log("该订单对应的状态为" + dbOrderState);
            cursor.close();
            PayEnum payEnum = PayEnum.parseByValue(dbOrderState);
            // PayEnum maps the stored integer to a state and lets that state call the matching
            // listener method.
            payEnum.operate(listener);
        } else {
            // When no record matches, the listener is never called.
            LogUtil.log("找不到符合的要求");
            if (cursor != null) {
                cursor.close();
            }
        }

        // Cleared on both branches so the next checkPayState can query again.
        mRequesting = false;
    }

    /**
     * 记录一次钱包的商品购买和对应的状态
     *
     * @param product          一次完整钱包订单
     * @param recordChangeListener 该订单对应的一些状态变化
     */
    public void recordWallerProduct(Context context, WallerProduct product, IRecordChangeObserver recordChangeListener) {
        // Stays true unless the provider returns an id of -1.
        boolean changeSuccess = true;
        if (mContentResolver == null) {
            mContentResolver = context.getContentResolver();
        }
        ContentValues values = new ContentValues();
        // Uses the same "sdk" split as getOrderPayState, so the stored id matches the one queried
        // later.
        String orderNo = product.getOrderNo().split("sdk")[1];
        values.put("orderId", orderNo);
        // 将该订单设置为未支付(默认)
        values.put("orderState", PayEnum.PREPARE.getValue());
        // Stored as the string form of epoch milliseconds, e.g. "1700000000000".
        String nowTimeMillis = String.valueOf(System.currentTimeMillis());
        values.put("orderTimeMillis", nowTimeMillis);
        LogUtil.log("recordWallerProduct", "记录订单:" + orderNo + " 参数:" + product.toString());
        Uri insert = mContentResolver.insert(Constant.getNotifyUri(), values);
        // A null Uri from insert reports failure at once. The observer is called synchronously on
        // the caller's thread in every branch.
        if (insert == null) {
            recordChangeListener.recordChange(false);
        } else {
            // ContentUris.parseId reads the last path segment as a number: "…/notify/7" gives 7,
            // and a Uri with no last segment gives -1, which counts as failure.
            long parseId = ContentUris.parseId(insert);
            LogUtil.log("recordWallerProduct", "insert is " + insert.toString());
            LogUtil.log("recordWallerProduct", "parseId is " + parseId);
            if (parseId == -1) {
                changeSuccess = false;
            }
            recordChangeListener.recordChange(changeSuccess);
        }


    }

    /**
     * The request carries the public base keys plus method "GetGoogleWalletInfo". Parse errors and
     * empty data are both routed through onRequestFail, so the listener only ever sees getInfoFail
     * on failure.
     */
    public void getWalletInfo(Context context, final IGetWalletInfoListener listener) {
        Map jsonMap = new HashMap<>();
        EnvelopedDataUtil.addPublicBaseKeys(context, jsonMap);
        jsonMap.put("method", "GetGoogleWalletInfo");
        LogUtil.e("getWalletInfo参数->" + jsonMap.toString());
        HttpManager.HW_HTTP_MANAGER.post(UrlUtils.featuresApiUrl(), jsonMap, new ResponseCallback() {
            @Override
            public void onResponseDataBack(String response) {
                try {
                    WalletEntity entity = WalletEntity.parseToBean(response);
                    // Constant is overwritten before the success callback, so invokeWallet sees
                    // the new package and activity as soon as getInfoSuccess runs.
                    Constant.GOOGLE_WALLET_APP = entity.getPkgName();
                    Constant.GOOGLE_WALLET_APP_ACTIVITY = entity.getComponent();
                    Constant.AUTHORITY = entity.getAuthority();
                    LogUtil.logResponse("GetGoogleWalletInfo", entity.toString());
                    listener.getInfoSuccess(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRequestFail(NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(), NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorMsg());
                }

            }

            @Override
            public void onResponseDataEmpty(String response) {
                onRequestFail(ErrorEnum.MORNING_WALLETPAY_NO_CONFIG_ERROR.getErrorCode(), ErrorEnum.MORNING_WALLETPAY_NO_CONFIG_ERROR.getErrorMsg());
            }

            @Override
            public void onRequestFail(int error, String message) {
                listener.getInfoFail(error, message);
            }
        });
    }

    /**
     * setActivity must have been called first, since the reference field starts out null.
     */
    public Activity getActivity() {
        return mWeakReferWalletActivity.get();
    }

    public void setActivity(Activity activity) {
        // The old reference is cleared before being replaced, so the previous activity is no
        // longer reachable through it.
        if (mWeakReferWalletActivity != null) {
            mWeakReferWalletActivity.clear();
        }
        this.mWeakReferWalletActivity = new WeakReference<Activity>(activity);
    }


}
