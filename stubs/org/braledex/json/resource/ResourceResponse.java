// Stand-in for the JSON resource library's response.
package org.braledex.json.resource;

import org.braledex.json.JsonValue;

/** A resource's id, revision and content. */
public final class ResourceResponse {

    private final String id;
    private final String revision;
    private final JsonValue content;

    ResourceResponse(String id, String revision, JsonValue content) {
        this.id = id;
        this.revision = revision;
        this.content = content;
    }

    public JsonValue getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "{_id=" + id + ", _rev=" + revision + ", content=" + content + "}";
    }
}
