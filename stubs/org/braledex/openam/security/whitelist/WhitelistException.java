// Stand-in for the host's whitelist failure.
package org.braledex.openam.security.whitelist;

/** Thrown when a token cannot be whitelisted. */
public class WhitelistException extends Exception {

    public WhitelistException(String message) {
        super(message);
    }
}
