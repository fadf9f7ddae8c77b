/*
 * A single hook with no arguments and no result, used to refresh.
 */
package com.bratefen.sdk.contract;

public interface Refreshable {
    void refresh();
}
