// Stand-in for the host's service configuration marker.
package org.braledex.am.config;

/** Marks a service's configuration interface. */
public interface ServiceComponentConfig {
}
