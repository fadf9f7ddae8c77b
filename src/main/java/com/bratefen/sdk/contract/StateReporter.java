/*
 * Reports a state with error text and data, and returns the current state.
 */
package com.bratefen.sdk.contract;

public interface StateReporter {
    void report(int state, String errorMsg, String errorData);
    int getState();
}
