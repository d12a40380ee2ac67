// Stand-in for the support library's AppCompatActivity (obfuscated android.support.v7.app.e), on android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.b.w;
import android.widget.Toolbar;

public class e extends Activity {
    // setSupportActionBar: the toolbar becomes the framework action bar (the theme must have no window action bar).
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // getSupportFragmentManager
    public w e() {
        return new w(getFragmentManager());
    }
}
