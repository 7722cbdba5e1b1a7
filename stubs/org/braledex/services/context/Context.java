// Stand-in for the services library's request context.
package org.braledex.services.context;

/** One link of a request's chain of contexts. */
public class Context {

    private final Context parent;

    public Context(Context parent) {
        this.parent = parent;
    }

    public <T extends Context> T asContext(Class<T> type) {
        for (Context context = this; context != null; context = context.parent) {
            if (type.isInstance(context)) {
                return type.cast(context);
            }
        }
        throw new IllegalArgumentException("No context of type " + type.getName());
    }
}
