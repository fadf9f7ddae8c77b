/*
 * Wallet-info callback: a WalletEntity on success, or a status code and error message on failure.
 */
package com.bratefen.sdk.listener;

import com.bratefen.sdk.bean.WalletEntity;

/**
 * 为了拿到用户余额，货币单位等信息
 */
public interface IGetWalletInfoListener {
     void getInfoSuccess(WalletEntity walletEntity);
     void getInfoFail(int status,String error_msg);
}
