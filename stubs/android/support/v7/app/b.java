// Stand-in for the support library's ActionBarDrawerToggle (obfuscated android.support.v7.app.b): the toolbar's
// navigation button opens and closes the start drawer; a() syncs its description with the drawer's state.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

public class b implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int open, close;

    public b(Activity activity, DrawerLayout drawer, Toolbar toolbar, int open, int close) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.open = open;
        this.close = close;
    }

    public void a() {
        toolbar.setNavigationContentDescription(drawer.g(Gravity.START) ? close : open);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawer.g(Gravity.START)) drawer.f(Gravity.START);
            else drawer.e(Gravity.START);
        });
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        a();
    }
}
