// Stand-in for the host's configuration source annotation.
package org.braledex.openam.sm.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the service whose realm settings a builder reads. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigSource {

    String value();
}
