package org.braledex.openam.selfservice.config;

import java.util.Collections;
import java.util.Map;

import org.braledex.am.config.RealmConfiguration;
import org.braledex.am.config.ServiceComponentConfig;
import org.braledex.openam.annotations.sm.Attribute;
import org.braledex.openam.annotations.sm.Config;
import org.braledex.openam.annotations.sm.Config.Scope;

/**
 * Configuration interface for self service tree mapping. This is used to manage the enabling of self service
 * authentication trees.
 */
@Config(scope = Scope.SERVICE, name = "selfServiceTrees", i18nFile = "SelfServiceTreeMapping")
public interface SelfServiceTreeMapping extends ServiceComponentConfig,
        RealmConfiguration<SelfServiceTreeMapping.RealmConfig> {

    /**
     * Settings under this interface are stored per realm, not once for the whole service.
     */
    @Config(scope = Scope.REALM)
    interface RealmConfig {
        /**
         * A realm that has no stored value counts as enabled.
         */
        @Attribute(order = 90)
        default boolean enabled() { return true; }

        /**
         * With no stored value this is an empty map, so no trees are mapped.
         */
        @Attribute(order = 100)
        default Map<String, String> treeMapping() { return Collections.emptyMap(); }
    }
}
