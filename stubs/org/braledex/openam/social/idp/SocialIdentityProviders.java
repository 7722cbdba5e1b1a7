// Stand-in for the host's social identity provider service, kept in memory.
package org.braledex.openam.social.idp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.braledex.openam.core.realms.Realm;

/** Keeps each realm's social identity providers, in the order they were added. */
public class SocialIdentityProviders {

    private final Map<Realm, Map<String, ProviderConfig>> providers = new ConcurrentHashMap<>();

    public void addProvider(Realm realm, String name, ProviderConfig config) {
        providers.computeIfAbsent(realm, r -> new LinkedHashMap<>()).put(name, config);
    }

    public Map<String, ProviderConfig> getProviders(Realm realm) {
        return new LinkedHashMap<>(providers.getOrDefault(realm, Map.of()));
    }

    /** A provider's configuration. */
    public interface ProviderConfig {

        Map<String, String> uiConfig();
    }
}
