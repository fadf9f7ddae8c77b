// Stand-in for the Google Play in-app billing helper (IabHelper over IInAppBillingService): no Play
// Store. Setup succeeds and the user never pays: a purchase flow ends with -1005 "User canceled.",
// unless a test placed a purchase with setTestPurchase (then the inventory holds it and a purchase
// flow for its sku succeeds with it); a step fails only when a test says so with setTestFailure.
// Listeners are answered at once on the caller's thread.
package com.bratefen.sdk.pay.googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper
{
    private static final String TAG = "IabHelper";

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    // 测试放入的已购买商品：sku -> Purchase
    private static final Map<String, Purchase> sTestPurchases = new LinkedHashMap<>();

    // 测试要求失败的步骤："query"、"consume"
    private static final Set<String> sTestFailures = new HashSet<>();

    private boolean mDebugLog = false;

    public interface OnIabSetupFinishedListener
    {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener
    {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener
    {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener
    {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Stand-in for IInAppBillingService: the two calls GooglePayTools.clear makes. */
    public interface BillingService
    {
        Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

        int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
    }

    /** Test hook: the Play Store now holds an unconsumed purchase of sku with this developer payload. */
    public static Purchase setTestPurchase(String sku, String developerPayload)
    {
        long time = System.currentTimeMillis();
        String json = "{\"orderId\":\"GPA." + time + "\",\"packageName\":\"\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":" + time + ",\"purchaseState\":0,\"developerPayload\":\""
                + (developerPayload == null ? "" : developerPayload) + "\",\"purchaseToken\":\"token." + sku + "." + time + "\"}";
        try
        {
            Purchase purchase = new Purchase("inapp", json, "stub-signature");
            synchronized (sTestPurchases)
            {
                sTestPurchases.put(sku, purchase);
            }
            return purchase;
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /** Test hook: removes every purchase placed with setTestPurchase and every failure set with setTestFailure. */
    public static void clearTestPurchases()
    {
        synchronized (sTestPurchases)
        {
            sTestPurchases.clear();
            sTestFailures.clear();
        }
    }

    /** Test hook: the Play Store answers this step ("query" the inventory, "consume" a purchase) with an error. */
    public static void setTestFailure(String step)
    {
        synchronized (sTestPurchases)
        {
            sTestFailures.add(step);
        }
    }

    private static boolean failing(String step)
    {
        synchronized (sTestPurchases)
        {
            return sTestFailures.contains(step);
        }
    }

    public IabHelper(Context ctx, String base64PublicKey)
    {
        Log.d(TAG, "created for " + ctx.getPackageName());
    }

    public void enableDebugLogging(boolean enable)
    {
        mDebugLog = enable;
    }

    private void logDebug(String msg)
    {
        if (mDebugLog)
        {
            Log.d(TAG, msg);
        }
    }

    public void startSetup(OnIabSetupFinishedListener listener)
    {
        logDebug("setup");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public boolean subscriptionsSupported()
    {
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener, List<String> moreSkus)
    {
        if (failing("query"))
        {
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Error refreshing inventory."), null);
            return;
        }
        Inventory inventory = new Inventory();
        synchronized (sTestPurchases)
        {
            for (Purchase purchase : sTestPurchases.values())
            {
                inventory.addPurchase(purchase);
            }
        }
        logDebug("query inventory " + moreSkus);
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
    {
        Purchase purchase;
        synchronized (sTestPurchases)
        {
            purchase = sTestPurchases.get(sku);
        }
        logDebug("purchase flow " + sku + " (" + itemType + ") payload " + extraData + " -> " + (purchase != null ? "paid" : "unpaid"));
        if (purchase != null)
        {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
        else
        {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
    {
        if (failing("consume"))
        {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Error consuming sku " + purchase.getSku()));
            return;
        }
        synchronized (sTestPurchases)
        {
            sTestPurchases.remove(purchase.getSku());
        }
        logDebug("consumed " + purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    /** The purchase flow has already answered its listener, so no result is waited for. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        logDebug("activity result " + requestCode + " not handled");
        return false;
    }

    public void dispose()
    {
        logDebug("disposed");
    }

    public BillingService getService()
    {
        return new BillingService()
        {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            {
                ArrayList<String> skus = new ArrayList<>();
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                synchronized (sTestPurchases)
                {
                    for (Purchase purchase : sTestPurchases.values())
                    {
                        skus.add(purchase.getSku());
                        data.add(purchase.getOriginalJson());
                        signatures.add(purchase.getSignature());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
                bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return bundle;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
            {
                synchronized (sTestPurchases)
                {
                    for (Purchase purchase : new ArrayList<>(sTestPurchases.values()))
                    {
                        if (purchase.getToken().equals(purchaseToken))
                        {
                            sTestPurchases.remove(purchase.getSku());
                        }
                    }
                }
                return BILLING_RESPONSE_RESULT_OK;
            }
        };
    }
}
