/*
 * Location callback that declares only failure, with an error code and a reason.
 */
package com.bratefen.sdk.listener;

/**
 * 描述: 获取定位监听
 */

public interface IGetLocationListener {

    void onReceiveLocationFail(int err, String reason);
}
