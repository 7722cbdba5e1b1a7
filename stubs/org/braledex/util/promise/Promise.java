// Stand-in for the util library's promise, always already completed.
package org.braledex.util.promise;

/** The result or the failure of a completed operation. */
public final class Promise<V, E extends Exception> {

    private final V result;
    private final E exception;

    Promise(V result, E exception) {
        this.result = result;
        this.exception = exception;
    }

    public V getOrThrow() throws E {
        if (exception != null) {
            throw exception;
        }
        return result;
    }
}
