/*
 * Exposes one custom permission name as a nested string constant.
 */
package com.bratefen.android.MI;

public final class Manifest {
    public static final class permission {
        /**
         * A compile-time constant, so code that uses it copies in the literal.
         */
        public static final String C2D_MESSAGE = "com.bratefen.android.MI.permission.C2D_MESSAGE";
    }
}
