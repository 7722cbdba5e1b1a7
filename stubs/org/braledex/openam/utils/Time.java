// Stand-in for the host's clock.
package org.braledex.openam.utils;

/** The current time. */
public final class Time {

    private Time() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
