// Stand-in for the host's service configuration store, kept in memory.
package org.braledex.openam.sm;

import com.iplanet.sso.SSOException;
import com.sun.identity.sm.SMSException;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.braledex.openam.core.realms.Realm;

/** Keeps each realm's configuration singletons. */
public class AnnotatedServiceRegistry {

    private final Map<Realm, List<Object>> singletons = new ConcurrentHashMap<>();

    public <T> void createRealmSingleton(Realm realm, T config) throws SMSException, SSOException {
        singletons.computeIfAbsent(realm, r -> new CopyOnWriteArrayList<>()).add(config);
    }

    public <T> Optional<T> getRealmSingleton(Realm realm, Class<T> type) {
        return singletons.getOrDefault(realm, List.of()).stream().filter(type::isInstance).map(type::cast).findFirst();
    }
}
