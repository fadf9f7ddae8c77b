/*
 * Parses a product-details JSON once in the constructor, keeping the raw text and the item type
 * and reading the sku from productId.
 */
package com.bratefen.sdk.pay.googlepay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个商品的详情(来自 DETAILS_LIST 的 json)
 */
public class SkuDetails
{
    String mItemType;
    String mSku;
    String mJson;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException
    {
        mItemType = itemType;
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(mJson);
        // A missing productId does not throw, but text that is not valid JSON does.
        mSku = o.optString("productId");
    }

    public String getSku()
    {
        return mSku;
    }
}
