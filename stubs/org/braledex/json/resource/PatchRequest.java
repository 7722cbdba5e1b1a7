// Stand-in for the JSON resource library's patch request.
package org.braledex.json.resource;

import java.util.Map;

import org.braledex.http.routing.Version;

/** Replaces fields of a resource: field -> new value. */
public final class PatchRequest {

    private final Map<String, Object> operations;
    private Version resourceVersion;

    public PatchRequest(Map<String, Object> operations) {
        this.operations = operations;
    }

    public Map<String, Object> getOperations() {
        return operations;
    }

    public void setResourceVersion(Version resourceVersion) {
        this.resourceVersion = resourceVersion;
    }
}
