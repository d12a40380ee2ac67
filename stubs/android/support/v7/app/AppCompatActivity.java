// Stand-in for the support library's AppCompatActivity under its real name; same as android.support.v7.app.e.
package android.support.v7.app;

import android.widget.Toolbar;

public class AppCompatActivity extends e {
    public void setSupportActionBar(Toolbar toolbar) {
        a(toolbar);
    }
}
