// Stand-in for the host's realm request context.
package org.braledex.openam.rest;

import org.braledex.openam.core.realms.Realm;
import org.braledex.services.context.Context;

/** Carries the realm a request is for. */
public class RealmContext extends Context {

    private final Realm realm;

    public RealmContext(Context parent, Realm realm) {
        super(parent);
        this.realm = realm;
    }

    public Realm getRealm() {
        return realm;
    }

    public static Realm getRealm(Context context) {
        return context.asContext(RealmContext.class).getRealm();
    }
}
