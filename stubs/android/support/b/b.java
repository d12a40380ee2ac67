// Stand-in for the multidex library's MultiDexApplication (obfuscated android.support.b.b): a plain Application.
package android.support.b;

public class b extends android.app.Application {
}
