// Stand-in for Play services' OnSuccessListener (obfuscated com.google.android.gms.d.c).
package com.google.android.gms.d;

public interface c<T> {
    void a(T result);
}
