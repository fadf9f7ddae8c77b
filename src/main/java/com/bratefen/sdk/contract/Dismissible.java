/*
 * Something that can be closed by a single call with no arguments.
 */
package com.bratefen.sdk.contract;

public interface Dismissible {
    void dismiss();
}
