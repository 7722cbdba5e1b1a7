// Stand-in for the API descriptor library's schema annotation.
package org.braledex.api.annotations;

/** Names the JSON schema of a resource. */
public @interface Schema {

    String schemaResource();
}
