// Stand-in for the API descriptor library's read annotation.
package org.braledex.api.annotations;

/** Marks a resource's read method. */
public @interface Read {

    Operation operationDescription();
}
