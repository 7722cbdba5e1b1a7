// Stand-in for the host's plug-in failure.
package org.braledex.openam.plugins;

/** Thrown when a plug-in cannot install or start. */
public class PluginException extends Exception {

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
