// Stand-in for the support library's AppCompatDelegate (obfuscated android.support.v7.app.g). The framework inflates
// vector drawables itself, so the compat-vector switch has nothing to turn on.
package android.support.v7.app;

public class g {
    public static void a(boolean enabled) {
    }
}
