// Stand-in for the host's string helpers.
package org.braledex.openam.utils;

/** String checks. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
