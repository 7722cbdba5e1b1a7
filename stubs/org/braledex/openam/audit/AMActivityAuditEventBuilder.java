// Stand-in for the host's activity audit event builder.
package org.braledex.openam.audit;

import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;

import org.braledex.json.JsonValue;

/** Builds an activity event as JSON. */
public final class AMActivityAuditEventBuilder {

    private final JsonValue event = json(object());

    AMActivityAuditEventBuilder(String realm) {
        event.put("realm", realm);
    }

    public AMActivityAuditEventBuilder eventName(String eventName) {
        event.put("eventName", eventName);
        return this;
    }

    public AMActivityAuditEventBuilder component(AuditConstants.Component component) {
        event.put("component", component.name());
        return this;
    }

    public AMActivityAuditEventBuilder userId(String userId) {
        event.put("userId", userId);
        return this;
    }

    public AMActivityAuditEventBuilder objectId(String objectId) {
        event.put("objectId", objectId);
        return this;
    }

    public AMActivityAuditEventBuilder operation(String operation) {
        event.put("operation", operation);
        return this;
    }

    public JsonValue toEvent() {
        return event;
    }
}
