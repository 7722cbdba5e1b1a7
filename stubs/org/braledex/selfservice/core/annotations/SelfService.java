// Stand-in for the self-service library's binding annotation.
package org.braledex.selfservice.core.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** Marks the bindings meant for self-service. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface SelfService {
}
