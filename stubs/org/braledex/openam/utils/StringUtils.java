// Stand-in for the host's string helpers.
package org.braledex.openam.utils;

import org.braledex.util.Strings;

/** String checks. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return Strings.isNullOrEmpty(value);
    }
}
