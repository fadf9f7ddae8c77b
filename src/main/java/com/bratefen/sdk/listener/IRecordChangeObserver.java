/*
 * Single callback that reports a record change with a boolean success flag.
 */
package com.bratefen.sdk.listener;

/**
 * 网络状态监听
 */
public interface IRecordChangeObserver {

    void recordChange(boolean success);

}
