// Stand-in for the host's configuration attribute annotation.
package org.braledex.openam.annotations.sm;

/** Declares a configuration attribute. */
public @interface Attribute {

    int order();
}
