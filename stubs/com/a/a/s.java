// Stand-in for Volley's VolleyError (obfuscated com.a.a.s): wraps the real com.android.volley.VolleyError.
package com.a.a;

import com.android.volley.VolleyError;

public class s extends VolleyError {
    public s(VolleyError cause) {
        super(cause.getMessage(), cause);
    }
}
