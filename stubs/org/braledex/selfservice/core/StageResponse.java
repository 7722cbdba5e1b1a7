// Stand-in for the self-service library's stage response.
package org.braledex.selfservice.core;

import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;

import org.braledex.json.JsonValue;

/** What a stage answers: empty requirements when it is done. */
public final class StageResponse {

    private final JsonValue requirements;

    private StageResponse(JsonValue requirements) {
        this.requirements = requirements;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public JsonValue getRequirements() {
        return requirements;
    }

    /** Builds a stage response. */
    public static final class Builder {

        private JsonValue requirements = json(object());

        public Builder setRequirements(JsonValue requirements) {
            this.requirements = requirements;
            return this;
        }

        public StageResponse build() {
            return new StageResponse(requirements);
        }
    }
}
