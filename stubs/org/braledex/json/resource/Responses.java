// Stand-in for the JSON resource library's response factory.
package org.braledex.json.resource;

import org.braledex.json.JsonValue;

/** Makes responses. */
public final class Responses {

    private Responses() {
    }

    public static ResourceResponse newResourceResponse(String id, String revision, JsonValue content) {
        return new ResourceResponse(id, revision, content);
    }
}
