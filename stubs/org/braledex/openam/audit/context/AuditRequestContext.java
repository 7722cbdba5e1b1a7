// Stand-in for the host's per-request audit properties.
package org.braledex.openam.audit.context;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/** The audit properties of the request that the current thread serves. */
public final class AuditRequestContext {

    private static final ThreadLocal<AuditRequestContext> CURRENT = ThreadLocal.withInitial(AuditRequestContext::new);

    private final Map<String, String> properties = new ConcurrentHashMap<>();

    public static AuditRequestContext getAuditRequestContext() {
        return CURRENT.get();
    }

    public static void setAuditRequestContext(AuditRequestContext context) {
        CURRENT.set(context);
    }

    public void putProperty(String name, String value) {
        properties.put(name, value);
    }

    public Optional<String> getProperty(String name) {
        return Optional.ofNullable(properties.get(name));
    }
}
