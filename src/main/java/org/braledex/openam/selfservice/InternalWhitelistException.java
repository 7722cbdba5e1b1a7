package org.braledex.openam.selfservice;

/**
 * Unchecked failure of a self-service whitelist operation.
 */
public class InternalWhitelistException extends RuntimeException {

    /**
     * Constructs the exception with a message.
     */
    public InternalWhitelistException(String message) {
        super(message);
    }

    /**
     * Constructs the exception with a message and its cause.
     */
    public InternalWhitelistException(String message, Throwable cause) {
        super(message, cause);
    }
}
