// Stand-in for the API descriptor library's handler annotation.
package org.braledex.api.annotations;

/** Describes a REST resource. */
public @interface Handler {

    String title();

    String description();

    boolean mvccSupported();

    Schema resourceSchema();
}
