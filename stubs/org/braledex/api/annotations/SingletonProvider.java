// Stand-in for the API descriptor library's singleton resource annotation.
package org.braledex.api.annotations;

/** Marks a singleton REST resource. */
public @interface SingletonProvider {

    Handler value();
}
