// Stand-in for the host's configuration annotation.
package org.braledex.openam.annotations.sm;

/** Declares a configuration interface and where it is stored. */
public @interface Config {

    Scope scope();

    String name() default "";

    String i18nFile() default "";

    /** Where the settings are stored. */
    enum Scope {
        SERVICE,
        REALM
    }
}
