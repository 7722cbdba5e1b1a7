// Stand-in for the util library's string helpers.
package org.braledex.util;

/** String checks. */
public final class Strings {

    private Strings() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
