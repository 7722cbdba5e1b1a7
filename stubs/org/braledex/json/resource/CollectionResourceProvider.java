// Stand-in for the JSON resource library's collection resource contract.
package org.braledex.json.resource;

import org.braledex.services.context.Context;
import org.braledex.util.promise.Promise;

/** Serves requests to the members of a collection. */
public interface CollectionResourceProvider {

    Promise<ResourceResponse, ResourceException> patchInstance(Context context, String resourceId,
            PatchRequest request);
}
