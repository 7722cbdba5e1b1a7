// Stand-in for the JSON resource library's bad request failure.
package org.braledex.json.resource;

/** Thrown when a request is malformed or refused. */
public class BadRequestException extends ResourceException {

    public BadRequestException(String message) {
        super(message);
    }
}
