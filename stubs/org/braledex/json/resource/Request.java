// Stand-in for the JSON resource library's request carrying content.
package org.braledex.json.resource;

import static org.braledex.json.JsonValue.field;
import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;

import org.braledex.json.JsonValue;

/** A request whose JSON form holds its content. */
public final class Request {

    private final JsonValue content;

    public Request(JsonValue content) {
        this.content = content;
    }

    public JsonValue toJsonValue() {
        return json(object(field("content", content)));
    }
}
