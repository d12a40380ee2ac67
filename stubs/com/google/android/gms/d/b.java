// Stand-in for Play services' OnFailureListener (obfuscated com.google.android.gms.d.b).
package com.google.android.gms.d;

public interface b {
    void a(Exception e);
}
