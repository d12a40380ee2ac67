// Stand-in for the support library's AppCompatActivity, on android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {
    // The toolbar becomes the framework action bar (the theme must have no window action bar).
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call, unlike the support library's single manager.
        return new FragmentManager(getFragmentManager());
    }
}
