/*
 * Single callback that runs exit handling, taking and returning nothing.
 */
package com.bratefen.sdk.listener;

public interface IExitOperateListener {
    void executeExit();
}
