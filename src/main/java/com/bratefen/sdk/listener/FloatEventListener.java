package com.bratefen.sdk.listener;

/**
 * 悬浮窗按钮事件点击监听
 */

public interface FloatEventListener {

    /**
     * 点击悬浮窗某个按钮后的事件处理
     *
     * @param eventCode 事件状态，这里指点击了某个按钮
     */
    void eventCode(int eventCode);
}
