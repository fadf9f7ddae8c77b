/*
 * Switch-group callback: success with a show flag, getOpenCp, or failure with no details.
 */
package com.bratefen.sdk.listener;

/**
 * 开关组请求回调状态及数据处理
 */

public interface IGetSwitchListener {

     void getSwitchSuccess(boolean isNeedShow);
     void getOpenCp();
     void getSwitchFailed();
}
