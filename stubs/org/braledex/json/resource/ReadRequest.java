// Stand-in for the JSON resource library's read request.
package org.braledex.json.resource;

/** A request to read a resource. */
public final class ReadRequest {
}
