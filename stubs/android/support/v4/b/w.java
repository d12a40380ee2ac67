// Stand-in for the support library's FragmentManager (obfuscated android.support.v4.b.w), over android.app.FragmentManager.
package android.support.v4.b;

import android.app.FragmentManager;

public class w {
    final FragmentManager manager;

    public w(FragmentManager manager) {
        this.manager = manager;
    }

    // beginTransaction
    public ad a() {
        return new ad(manager.beginTransaction());
    }

    // findFragmentById
    public r a(int id) {
        return (r) manager.findFragmentById(id);
    }
}
