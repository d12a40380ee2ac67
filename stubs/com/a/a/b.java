// Stand-in for Volley's Cache (obfuscated com.a.a.b): b() clears the real queue's cache.
package com.a.a;

public interface b {
    void b();
}
