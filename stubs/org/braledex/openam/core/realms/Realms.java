// Stand-in for the host's realm lookup.
package org.braledex.openam.core.realms;

/** Well-known realms. */
public final class Realms {

    private static final Realm ROOT = new Realm("/");

    private Realms() {
    }

    public static Realm root() {
        return ROOT;
    }
}
