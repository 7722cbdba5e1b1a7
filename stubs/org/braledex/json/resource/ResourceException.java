// Stand-in for the JSON resource library's failure.
package org.braledex.json.resource;

/** Thrown when a resource request fails. */
public class ResourceException extends Exception {

    public ResourceException(String message) {
        super(message);
    }
}
