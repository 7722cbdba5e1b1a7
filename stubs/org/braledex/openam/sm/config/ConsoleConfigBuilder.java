// Stand-in for the host's configuration builder contract.
package org.braledex.openam.sm.config;

import java.util.Map;
import java.util.Set;

/** Builds a configuration object from a service's realm attributes. */
public interface ConsoleConfigBuilder<T> {

    T build(Map<String, Set<String>> attributes);
}
