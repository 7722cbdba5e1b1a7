package org.braledex.openam.selfservice.config.flows;

import com.sun.identity.authentication.spi.AuthLoginException;

/**
 * Exception used for failures during the self service auto-login.
 */
final class AutoLoginException extends AuthLoginException {

    /**
     * Constructs an AuthLoginException with a message string.
     *
     * @param errorMessage a description of the exception.
     */
    AutoLoginException(String errorMessage) {
        // Only the message is kept; no cause is attached.
        super(errorMessage);
    }
}
