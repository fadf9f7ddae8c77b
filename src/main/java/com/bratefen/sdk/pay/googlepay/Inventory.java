/*
 * Two maps keyed by sku, one for product details and one for owned purchases, filled by the add
 * methods and read by the getters.
 */
package com.bratefen.sdk.pay.googlepay;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询到的商品详情和已购买(未消耗)的商品，按 sku 存放
 */
public class Inventory
{
    Map<String, SkuDetails> mSkuMap = new HashMap<>();
    Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku)
    {
        // Returns null for an sku that was never added.
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku)
    {
        return mPurchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku)
    {
        return mPurchaseMap.containsKey(sku);
    }

    public void erasePurchase(String sku)
    {
        mPurchaseMap.remove(sku);
    }

    public void addSkuDetails(SkuDetails d)
    {
        mSkuMap.put(d.getSku(), d);
    }

    /**
     * A later purchase with the same sku replaces the earlier one; erasePurchase removes it, after
     * which hasPurchase returns false.
     */
    public void addPurchase(Purchase p)
    {
        mPurchaseMap.put(p.getSku(), p);
    }
}
