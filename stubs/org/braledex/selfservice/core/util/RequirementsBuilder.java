// Stand-in for the self-service library's requirements builder.
package org.braledex.selfservice.core.util;

import static org.braledex.json.JsonValue.field;
import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.braledex.json.JsonValue;

/** Builds the JSON that tells a client what a stage needs. */
public final class RequirementsBuilder {

    private final JsonValue requirements;
    private final List<String> required = new ArrayList<>();
    private final Map<String, Object> properties = object();

    private RequirementsBuilder(String description) {
        requirements = json(object(field("description", description), field("required", required),
                field("properties", properties)));
    }

    public static RequirementsBuilder newInstance(String description) {
        return new RequirementsBuilder(description);
    }

    public static JsonValue newEmptyRequirements() {
        return json(object());
    }

    public RequirementsBuilder addRequireProperty(String name, String description) {
        required.add(name);
        properties.put(name, object(field("description", description)));
        return this;
    }

    public RequirementsBuilder addCustomField(String name, JsonValue value) {
        requirements.put(name, value);
        return this;
    }

    public JsonValue build() {
        return requirements;
    }
}
