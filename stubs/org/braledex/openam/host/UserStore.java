// Stand-in for the host's user store, kept in memory.
package org.braledex.openam.host;

import static org.braledex.json.resource.Responses.newResourceResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.braledex.json.JsonValue;
import org.braledex.json.resource.ConnectionFactory;
import org.braledex.json.resource.PatchRequest;
import org.braledex.json.resource.ResourceException;
import org.braledex.json.resource.ResourcePath;
import org.braledex.json.resource.ResourceResponse;
import org.braledex.services.context.Context;

/** JSON resources by path; a patch replaces the named fields ("name" or "/name") of one. */
public final class UserStore implements ConnectionFactory {

    private final Map<String, Map<String, Object>> resources = new ConcurrentHashMap<>();

    public void create(ResourcePath path, Map<String, Object> content) {
        resources.put(path.toString(), new HashMap<>(content));
    }

    public JsonValue read(ResourcePath path) {
        return new JsonValue(resources.get(path.toString()));
    }

    @Override
    public ResourceResponse patch(Context context, ResourcePath path, PatchRequest request)
            throws ResourceException {
        final Map<String, Object> resource = resources.get(path.toString());
        if (resource == null) {
            throw new ResourceException("No resource at " + path);
        }
        request.getOperations().forEach((field, value) -> resource.put(field.replaceFirst("^/", ""), value));
        return newResourceResponse(path.toString(), null, new JsonValue(resource));
    }
}
