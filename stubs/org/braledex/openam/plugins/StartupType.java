// Stand-in for the host's startup kinds.
package org.braledex.openam.plugins;

/** How the host is starting. */
public enum StartupType {
    FIRST_TIME_INSTALL,
    FIRST_TIME_DEMO_INSTALL,
    NORMAL_STARTUP
}
