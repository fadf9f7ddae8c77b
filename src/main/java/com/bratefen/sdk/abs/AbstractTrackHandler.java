/*
 * Base for tracking strategies: withExtras stores an event name and a Bundle on the instance and
 * returns the instance for chaining, and subclasses implement handleEvent.
 */
package com.bratefen.sdk.abs;

import android.os.Bundle;

import com.bratefen.sdk.contract.ShareActions;

/**
 * 数据上报策略的基类：保存待上传的事件名与参数，具体平台实现事件的上报
 */
public abstract class AbstractTrackHandler implements ShareActions {

    private String mEventName;
    private Bundle mExtras;

    /**
     * Overwrites the previous pair, so an instance reused from StrategyCache holds only the latest
     * event.
     */
    @Override
    public AbstractTrackHandler withExtras(String eventName, Bundle bundle) {
        mEventName = eventName;
        mExtras = bundle;
        return this;
    }

    public String getEventName() {
        return mEventName;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * 上报一个事件
     */
    public abstract void handleEvent(String eventName, Bundle extras);
}
