// Stand-in for the host's per-realm configuration access.
package org.braledex.am.config;

import java.util.Optional;

import org.braledex.openam.core.realms.Realm;

/** Gives a realm's configuration singleton, if it has one. */
public interface RealmConfiguration<T> {

    Optional<T> realmSingleton(Realm realm);
}
