// Stand-in for Play services' Task (obfuscated com.google.android.gms.d.e): already finished; a success
// listener is called at once with the result, a failure listener only when the task failed.
package com.google.android.gms.d;

public class e<T> {
    private final T result;
    private final Exception failure;

    public e(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public e<T> a(c<? super T> listener) {
        if (failure == null) listener.a(result);
        return this;
    }

    public e<T> a(b listener) {
        if (failure != null) listener.a(failure);
        return this;
    }
}
