// Stand-in for the host's configuration attribute annotation.
package org.braledex.openam.sm.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the attribute that a builder's setter takes. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigAttribute {

    String value();
}
