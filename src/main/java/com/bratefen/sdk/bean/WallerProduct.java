/*
 * Holds an order info string, an order number and a product id that cannot change after
 * construction, with a static check that flags an entity when one of the three is empty.
 */
package com.bratefen.sdk.bean;

import android.text.TextUtils;

public class WallerProduct {
    private final String mOrderInfo;
    private final String mOrderNo;
    private final String mWallerProductId;

    public WallerProduct(String orderInfo, String orderNo, String wallerProductId){
        mOrderInfo = orderInfo;
        mOrderNo = orderNo;
        mWallerProductId = wallerProductId;
    }

    public String getOrderInfo() {
        return mOrderInfo;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public String getWallerProductId() {
        return mWallerProductId;
    }

    /**
     * Returns true when any of the three values is null or empty. The entity itself must be
     * non-null, because its getters are called directly.
     */
    public static boolean invalidEntity(WallerProduct entity){
        return TextUtils.isEmpty(entity.getOrderInfo()) || TextUtils.isEmpty(entity.getOrderNo()) || TextUtils.isEmpty(entity.getWallerProductId());
    }

    @Override
    public String toString() {
        return "WallerProduct{" +
                "mOrderInfo='" + mOrderInfo + '\'' +
                ", mOrderNo='" + mOrderNo + '\'' +
                ", mWallerProductId='" + mWallerProductId + '\'' +
                '}';
    }
}
