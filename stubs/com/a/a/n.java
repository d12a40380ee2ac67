// Stand-in for Volley's Response (obfuscated com.a.a.n): its listener interfaces, handed to the real Volley by a.h / a.k.
package com.a.a;

public class n<T> {
    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(s error);
    }
}
