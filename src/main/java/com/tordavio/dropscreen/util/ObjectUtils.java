/*
 * Null checks as static helpers. isActive runs the same test as isNotNull, applied to a held
 * subscription reference.
 */
package com.tordavio.dropscreen.util;

public final class ObjectUtils {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * A subscription counts as active while it is held: ending it leaves the reference in place.
     */
    public static boolean isActive(Object obj) {
        return obj != null;
    }
}
