/*
 * Runs one Google Play in-app purchase for a single product id and reports the outcome to a
 * GooglePayListener. After initHelper creates the IabHelper, startToPay sets it up and queries the
 * inventory for the product. It then either consumes a purchase the user already owns, or launches
 * the purchase flow with the SDK order number as developer payload. A completed purchase whose
 * payload matches that order number is consumed, and each successful consume posts the receipt to
 * the payment server, whose reply leads to onSuccess. Each failure branch goes through gpFail, and
 * the hosting activity must forward onActivityResult into getHandleActivityResultData.
 */
package com.bratefen.sdk.pay.googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.constant.ParseDegreeEnum;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.manager.HttpManager;
import com.bratefen.sdk.strategy.AppsFlyerTrackStrategy;
import com.bratefen.sdk.utils.EnvelopedDataUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.TrackEventUtil;
import com.bratefen.sdk.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class GooglePayTools
{
    /**
     * Created in initHelper and set to null by dis; every billing call goes through it, so
     * initHelper must run before startToPay, clear and the purchase callbacks.
     */
    IabHelper mHelper;

    static final int RC_REQUEST = 10001; // 请求代码

    /**
     * Product id that is queried, bought, compared with the returned purchase and sent to the
     * server as productId.
     */
    public String mSkuGas = "";

    SkuDetails skuDetails;

    private GooglePayListener mGPListener;
    private String mOrderNo;
    private String mAmount;
    /**
     * The activity is held weakly, so getActivity returns null once it has been collected;
     * initHelper and commitBuy call getBaseContext on that result.
     */
    private WeakReference<Activity> mWeakReference;
    private final AppsFlyerTrackStrategy mAfTrackStrategy;

    public GooglePayTools(Activity activity, String skuGas, String orderNo, String amount, GooglePayListener googlePayListener){
        mWeakReference = new WeakReference<>(activity);
        mSkuGas = skuGas;
        mOrderNo = orderNo;
        mAmount = amount;
        mGPListener = googlePayListener;
        this.mAfTrackStrategy = new AppsFlyerTrackStrategy();
    }

    public Activity getActivity(){
        return this.mWeakReference.get();
    }

    private IabHelper.QueryInventoryFinishedListener mQueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener()
    {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory)
        {
            if (result.isFailure())
            {
                LogUtil.log("onQueryInventoryFinished","query inventory fail");
                gpFail(0,"query inventory fail");
            }
            else
            {
                // An owned purchase of the product is consumed and then uploaded under the current
                // mOrderNo, instead of a new purchase being started.
                Purchase gasPurchase = inventory.getPurchase(mSkuGas);
                skuDetails = inventory.getSkuDetails(mSkuGas);
                if (gasPurchase != null)
                {
                    mHelper.consumeAsync(gasPurchase, mConsumeFinishedListener);
                }
                else
                {
                    // mOrderNo is passed as developer payload, which verifyDeveloperPayload later
                    // compares with the payload of the returned purchase.
                    mHelper.launchPurchaseFlow(getActivity(), mSkuGas, "inapp", RC_REQUEST, mPurchaseFinishedListener, mOrderNo);
                    googleTrack("af_launch_purchase_flow", null);
                }
            }
        }
    };

    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
    {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result)
        {
            LogUtil.log("respone:" +result.getResponse()+",msg:"+result.getMessage());
            LogUtil.log("消耗商品: " + purchase + ",\n result: " + result);
            String trackEventName;
            // Only a successful consume leads to commitBuy, so the server is told about a purchase
            // only after it has been consumed on the device; the tracking event is sent in both
            // branches.
            if (result.isSuccess())
            {
                trackEventName = "af_consume_success";
                LogUtil.log("onConsumeFinished","消耗成功");
                commitBuy(purchase);
            }
            else
            {
                trackEventName = "af_consume_fail";
                LogUtil.log("onConsumeFinished","消耗失败");
                gpFail(0,"消耗失败");
            }
            googleTrack(trackEventName, null);
        }
    };

    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
    {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            LogUtil.log("OnIabPurchaseFinishedListener"," respone:" +result.getResponse()+",msg:"+result.getMessage());
            // isFailure is checked first, so verifyDeveloperPayload runs only on a successful
            // result and never sees a purchase from a failed one; a success whose payload differs
            // from mOrderNo takes the else branch below.
            if (result.isFailure() || !verifyDeveloperPayload(purchase))
            {
                if (result.isFailure()) {
                    // -1005: purchase cancelled by the user
                    if(result.getResponse() == -1005){
                        gpFail(0,"取消购买");
                        googleTrack("af_google_purchase_cancel", null);
                        return;
                    }
                    // A failure other than a user cancel is reported as a signature error when a
                    // purchase came back, and as a plain purchase failure when it is null.
                    if (purchase != null)
                    {
                        LogUtil.log("Google 签名不对！");
                        gpFail(0,"Google 签名不对！");
                    }
                    else
                    {
                        gpFail(0,"购买失败");
                    }
                    return;
                }
                else
                {
                    LogUtil.log("GooglePayTools sdK","支付秘钥不相同");
                    gpFail(0,"请检查支付秘钥");
                    return;
                }
            }
            // A purchase for a different product id returns here without calling the listener or
            // sending a tracking event.
            if (!purchase.getSku().equals(mSkuGas))
            {
                return;
            }

            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    };

    /**
     * Must run before startToPay; it returns this so the calls can be chained, as in new
     * GooglePayTools(...).initHelper(key).startToPay().
     */
    public GooglePayTools initHelper(String publicKey){
        mHelper = new IabHelper(getActivity().getBaseContext(),publicKey);
        mHelper.enableDebugLogging(true); // 试验或测试中设置为true
        return this;
    }

    /**
     * Starts the callback chain of setup, then inventory query, then consume or purchase flow; the
     * outcome arrives later through the listener, not as a return value.
     */
    public void startToPay(){
        IabHelper.OnIabSetupFinishedListener listener = new IabHelper.OnIabSetupFinishedListener()
        {
            @Override
            public void onIabSetupFinished(IabResult result)
            {
                LogUtil.log("onIabSetupFinished","respone:" +result.getResponse()+",msg:"+result.getMessage());
                try
                {
                    if (result.isSuccess())
                    {
                        if (mHelper != null)
                        {
                            // The inventory query proceeds only when subscriptionsSupported is
                            // true; otherwise the flow fails with the setup message.
                            if (mHelper.subscriptionsSupported())
                            {
                                LogUtil.log("onIabSetupFinished","拉起支付");

                                ArrayList<String> inappSKUs = new ArrayList<>();
                                inappSKUs.add(mSkuGas);
                                mHelper.queryInventoryAsync(mQueryInventoryFinishedListener,inappSKUs);
                            }
                            else
                            {
                                gpFail(0,"this devices unsupport this kind of pay  ,there was a problem2:\n "+result.getMessage());
                            }
                        }
                        else
                        {
                            gpFail(0,"connect fail ,the IabHelper is null now");
                        }
                    }
                    else
                    {
                        gpFail(0,"IabHelper setup fail,"+result.getMessage());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    gpFail(0,e.getMessage());
                }
            }
        };
        mHelper.startSetup(listener);
    }

    /**
     * Every tracking event carries orderNo; a null bundle is replaced by a new one, and a passed
     * bundle is changed in place.
     */
    private void googleTrack(String eventName, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("orderNo", mOrderNo);

        mAfTrackStrategy.handleEvent(eventName, bundle);
    }

    private void commitBuy(final Purchase para)
    {
        LogUtil.log("HWOSSDK","google pay 支付检测");

        try
        {
            Map<String, String> param = new HashMap<>();
            param.put("notificationId", "");
            param.put("orderId", para.getOrderId());
            param.put("productId", para.getSku());
            param.put("purchaseState", "" + para.getPurchaseState());
            param.put("purchaseTime", "" + para.getPurchaseTime());
            param.put("sdkOrderId", mOrderNo);
            // The signature and the original purchase JSON are URL-encoded as UTF-8; a null value
            // throws here and is reported through the catch below.
            param.put("signature", URLEncoder.encode(para.getSignature(), "UTF-8"));
            // mAmount is sent both as amount and as price.
            param.put("amount", mAmount);
            param.put("price", mAmount);
            param.put("inappPurchaseData", URLEncoder.encode(para.getOriginalJson(), "UTF-8"));
            param.put("gameId", ConfigManager.CONFIG_MANAGER.getSdkParam().getGameId());
            param.put("gameType", "BYJL");
            param.put("method", "googlePayCheck");

            //添加公有基本
            EnvelopedDataUtil.addPublicBaseKeys(getActivity().getBaseContext(), param);
            String url = UrlUtils.payApiUrl();

            LogUtil.logUrl("googlePayCheck（即谷歌支付后的回调）",url, param);
            ResponseCallback listener = new ResponseCallback()
            {
                @Override
                public void onResponseDataBack(String str)
                {
                    // Calls onResponseDataEmpty only to log the raw response.
                    onResponseDataEmpty(str);
                    LogUtil.logResponse("FB_PURCHASE", mAmount);
                    Bundle params = new Bundle();
                    params.putString("fb_currency", "USD");
                    params.putString("fb_content_type", "Google");
                    // Double.valueOf needs mAmount to be numeric text: "4.99" gives 4.99, while
                    // null or non-numeric text throws inside this callback before gpSuccess runs.
                    TrackEventUtil.fbTrackPurchaseEvent(FDApplication.getInstance(), "fb_mobile_purchase", Double.valueOf(mAmount), params);
                    // The listener gets the raw server response string as its message.
                    gpSuccess(0,str);
                    googleTrack("af_google_purchase_success", null);
                }

                @Override
                public void onResponseDataEmpty(String str)
                {
                    LogUtil.logResponse("谷歌支付后的回调",str);
                }

                @Override
                public void onRequestFail(int type, String str)
                {
                    LogUtil.logResponse("谷歌支付后的回调",str+"(失败)");
                    gpFail(0,str);
                }
            };
            HttpManager.HW_HTTP_MANAGER.post(url, param, ParseDegreeEnum.PARSE_RESULT, listener);
            // The commit event is tracked once post returns, whether or not the request later
            // succeeds.
            googleTrack("af_commitbuy_to_server", null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            gpFail(0,e.getMessage());
        }
    }

    /**
     * True only when the purchase's developer payload is non-null and equal to mOrderNo: payload
     * "A1" with mOrderNo "A1" passes, and a null payload fails.
     */
    private boolean verifyDeveloperPayload(Purchase purchase)
    {
        String payload = purchase.getDeveloperPayload();
        LogUtil.log("HWOSSDK", "orderNo :" + payload);
        if (payload != null && payload.equals(mOrderNo))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @SneakyThrows
    public void clear(Context context)
    {
        // mHelper and its getService() result are used directly, so initHelper must have run
        // first.
        Bundle skuBundle = mHelper.getService().getPurchases(3, context.getPackageName(), "inapp", null);
        if (skuBundle != null)
        {
            int status = skuBundle.getInt("RESPONSE_CODE", -100);
            ArrayList signatureList = skuBundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

            for (Iterator iterator = signatureList.iterator(); iterator.hasNext(); iterator.next())
            {
                signatureList = skuBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            }
            // Each entry of the list is parsed as JSON, and its purchaseToken is passed to
            // consumePurchase.
            for (Iterator iterator = signatureList.iterator(); iterator.hasNext();)
            {
                String purchaseData = (String)iterator.next();

                String token = new JSONObject(purchaseData).getString("purchaseToken");
                mHelper.getService().consumePurchase(3, context.getPackageName(), token);
            }
        }
    }

    /**
     * Disposes the helper once and nulls it, so repeat calls do nothing and
     * getHandleActivityResultData stops forwarding afterwards.
     */
    public void dis()
    {
        if (mHelper != null)
        {
            mHelper.dispose();
            mHelper = null;
        }
    }

    /**
     * failCode is 0 at every call in this class; each failure reaches the listener when one is
     * set, and is tracked as af_google_purchase_fail with the message as detail.
     */
    private void gpFail(int failCode,String failMsg) {
        if(mGPListener!=null)
            mGPListener.onFail(failCode,failMsg);
        googleTrackFail(failMsg);
    }

    private void googleTrackFail(String detail) {
        Bundle params = new Bundle();
        params.putString("detail", detail);
        googleTrack("af_google_purchase_fail", params);
    }

    /**
     * Only notifies the listener; the success tracking event is sent from commitBuy's response
     * callback.
     */
    private void gpSuccess(int successCode,String successMsg) {
        if(mGPListener!=null)
            mGPListener.onSuccess(successCode,successMsg);
    }
    /**
     * Must be called from the hosting activity's onActivityResult so that the helper can complete
     * the flow launched with RC_REQUEST; it is ignored after dis.
     */
    public void getHandleActivityResultData(int requestCode, int resultCode, Intent data) {
        if(mHelper!=null)
            this.mHelper.handleActivityResult(requestCode, resultCode, data);
    }
}
