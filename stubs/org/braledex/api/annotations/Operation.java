// Stand-in for the API descriptor library's operation annotation.
package org.braledex.api.annotations;

/** Describes an operation. */
public @interface Operation {

    String description();
}
