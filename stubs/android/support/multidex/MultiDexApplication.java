// Stand-in for the multidex library's MultiDexApplication: a plain Application.
package android.support.multidex;

/**
 * attachBaseContext does not install MultiDex here, unlike the library class.
 */
public class MultiDexApplication extends android.app.Application {
}
