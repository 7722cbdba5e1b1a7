// Stand-in for the host's realm.
package org.braledex.openam.core.realms;

/** A realm, known by its path. */
public final class Realm {

    private final String path;

    public Realm(String path) {
        this.path = path;
    }

    public String asPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Realm && path.equals(((Realm) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
