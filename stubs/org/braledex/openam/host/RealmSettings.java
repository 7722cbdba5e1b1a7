// Stand-in for the host's realm settings store, kept in memory.
package org.braledex.openam.host;

import com.sun.identity.sm.SMSException;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Realm path -> service -> attribute -> values. */
public final class RealmSettings {

    private final Map<String, Map<String, Map<String, Set<String>>>> realms = new ConcurrentHashMap<>();

    public void put(String realm, String service, String attribute, String... values) {
        realms.computeIfAbsent(realm, r -> new ConcurrentHashMap<>())
                .computeIfAbsent(service, s -> new ConcurrentHashMap<>())
                .put(attribute, Set.of(values));
    }

    public Map<String, Set<String>> attributes(String realm, String service) throws SMSException {
        final Map<String, Map<String, Set<String>>> services = realms.get(realm);
        if (services == null) {
            throw new SMSException("Unknown realm " + realm);
        }
        return services.getOrDefault(service, Map.of());
    }
}
