/*
 * One action that is given a CheckPayStateListener to report to.
 */
package com.bratefen.sdk.contract;

import com.bratefen.sdk.listener.CheckPayStateListener;

public interface PayStateOperation {
    void operate(CheckPayStateListener checkPayStateListener);
}
