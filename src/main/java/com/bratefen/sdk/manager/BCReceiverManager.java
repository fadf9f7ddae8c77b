/*
 * Singleton enum that registers and unregisters one NetworkChangeReceiver through a swappable
 * ReceiverRegistrar strategy. After each register call it installs a ReceiverUnbindStrategy, and
 * after each unregister call a ReceiverBindStrategy, so the next call always goes through the
 * other strategy.
 */
package com.bratefen.sdk.manager;

import android.content.Context;

import com.bratefen.sdk.receiver.NetworkChangeReceiver;
import com.bratefen.sdk.contract.ReceiverRegistrar;
import com.bratefen.sdk.strategy.ReceiverUnbindStrategy;
import com.bratefen.sdk.strategy.ReceiverBindStrategy;

/**
 * Describe: 广播接收者管理类
 */

public enum  BCReceiverManager {

    BC_RECEIVER_MANAGER;


    private ReceiverRegistrar mReceiverState = new ReceiverBindStrategy();
    private NetworkChangeReceiver mNetworkConnectChangedReceiver;


    BCReceiverManager() {
        mNetworkConnectChangedReceiver = new NetworkChangeReceiver();
    }


    public void setReceiverState(ReceiverRegistrar receiverState) {
        mReceiverState = receiverState;
    }

    public void registerReceiver(Context context) {
        if (context != null) {
            mReceiverState.register(context, mNetworkConnectChangedReceiver);
            // The strategy is swapped only when the context is non-null, so a null context leaves
            // the current strategy unchanged.
            setReceiverState(new ReceiverUnbindStrategy());
        }
    }

    public void unregisterReceiver(Context context) {
        if (context != null) {
            mReceiverState.unregister(context, mNetworkConnectChangedReceiver);
            setReceiverState(new ReceiverBindStrategy());
        }
    }



}
