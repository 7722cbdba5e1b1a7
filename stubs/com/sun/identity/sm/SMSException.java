// Stand-in for the host's configuration storage exception.
package com.sun.identity.sm;

/** Thrown when the configuration store fails. */
public class SMSException extends Exception {

    public SMSException(String message) {
        super(message);
    }
}
