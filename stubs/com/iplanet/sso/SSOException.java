// Stand-in for the host's session exception.
package com.iplanet.sso;

/** Thrown when the caller's session cannot be used. */
public class SSOException extends Exception {

    public SSOException(String message) {
        super(message);
    }
}
