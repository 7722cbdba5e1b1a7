// Stand-in for the host's authentication failure.
package com.sun.identity.authentication.spi;

/** Thrown when a login fails. */
public class AuthLoginException extends Exception {

    public AuthLoginException(String message) {
        super(message);
    }
}
