// Stand-in for Volley's StringRequest (obfuscated com.a.a.a.k), on the real com.android.volley.toolbox.StringRequest;
// l() is getParams (the form body).
package com.a.a.a;

import com.a.a.n;
import com.a.a.s;
import com.android.volley.toolbox.StringRequest;
import java.util.Map;

public class k extends StringRequest {
    public k(int method, String url, n.b<String> listener, n.a errorListener) {
        super(method, url, listener::a, e -> errorListener.a(new s(e)));
    }

    protected Map<String, String> l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }
}
