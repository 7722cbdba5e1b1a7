// Stand-in for the HTTP library's routing context.
package org.braledex.http.routing;

import org.braledex.services.context.Context;

/** Carries the part of the URI that the router matched. */
public class UriRouterContext extends Context {

    private final String matchedUri;

    public UriRouterContext(Context parent, String matchedUri) {
        super(parent);
        this.matchedUri = matchedUri;
    }

    public String getMatchedUri() {
        return matchedUri;
    }
}
