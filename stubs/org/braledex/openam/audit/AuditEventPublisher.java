// Stand-in for the host's audit event publisher, kept in memory.
package org.braledex.openam.audit;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.braledex.json.JsonValue;

/** Publishes the events that the host audits, by topic and event name. */
public class AuditEventPublisher {

    private final Set<String> audited = ConcurrentHashMap.newKeySet();
    private final Map<String, List<JsonValue>> published = new ConcurrentHashMap<>();

    public void audit(String topic, String eventName) {
        audited.add(topic + "/" + eventName);
    }

    public boolean isAuditing(String realm, String topic, String eventName) {
        return audited.contains(topic + "/" + eventName);
    }

    public void tryPublish(String topic, JsonValue event) {
        published.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(event);
    }

    public List<JsonValue> published(String topic) {
        return published.getOrDefault(topic, List.of());
    }
}
