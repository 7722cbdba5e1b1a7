// Stand-in for the self-service library's flow context.
package org.braledex.selfservice.core;

import java.util.Map;

import org.braledex.json.JsonValue;
import org.braledex.json.resource.Request;
import org.braledex.services.context.Context;

/** One request of a flow, with the flow's state carried from request to request. */
public final class ProcessContext {

    private final Context requestContext;
    private final Request request;
    private final Map<String, Object> state;

    public ProcessContext(Context requestContext, Request request, Map<String, Object> state) {
        this.requestContext = requestContext;
        this.request = request;
        this.state = state;
    }

    public Context getRequestContext() {
        return requestContext;
    }

    public Request getRequest() {
        return request;
    }

    public JsonValue getState(String key) {
        return new JsonValue(state.get(key));
    }

    public void putState(String key, Object value) {
        state.put(key, value);
    }
}
