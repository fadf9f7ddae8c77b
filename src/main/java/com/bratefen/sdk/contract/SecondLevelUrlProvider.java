/*
 * Supplies a URL string on demand; it takes no arguments.
 */
package com.bratefen.sdk.contract;

public interface SecondLevelUrlProvider {
    String generateSecondLevelUrl();
}
