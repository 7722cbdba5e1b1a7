// Stand-in for the HTTP library's resource version.
package org.braledex.http.routing;

/** A major.minor version. */
public final class Version {

    private final int major;
    private final int minor;

    private Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public static Version version(int major, int minor) {
        return new Version(major, minor);
    }
}
