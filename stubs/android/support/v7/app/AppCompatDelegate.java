// Stand-in for the support library's AppCompatDelegate. The framework inflates vector drawables itself, so the
// compat-vector switch has nothing to turn on.
package android.support.v7.app;

public class AppCompatDelegate {
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
