// Stand-in for the JSON resource library's connection to a resource store.
package org.braledex.json.resource;

import org.braledex.services.context.Context;

/** Sends requests to a resource store. */
public interface ConnectionFactory {

    ResourceResponse patch(Context context, ResourcePath path, PatchRequest request) throws ResourceException;
}
