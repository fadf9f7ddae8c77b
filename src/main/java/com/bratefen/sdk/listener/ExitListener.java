package com.bratefen.sdk.listener;

/**
 * Called once exit handling is done; exitState codes come from the caller.
 */
public interface ExitListener {

    /**
     * 退出事件处理完的回调
     * @param exitState 退出状态
     */
    public void onExitExecute(int exitState);
}
