// Stand-in for the support library's AppCompatResources (obfuscated android.support.v7.c.a.b).
package android.support.v7.c.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class b {
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
