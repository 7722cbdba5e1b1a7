// Stand-in for the util library's promise factory.
package org.braledex.util.promise;

/** Makes completed promises. */
public final class Promises {

    private Promises() {
    }

    public static <V, E extends Exception> Promise<V, E> newResultPromise(V result) {
        return new Promise<>(result, null);
    }

    public static <V, E extends Exception> Promise<V, E> newExceptionPromise(E exception) {
        return new Promise<>(null, exception);
    }
}
