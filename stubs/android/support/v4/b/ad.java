// Stand-in for the support library's FragmentTransaction (obfuscated android.support.v4.b.ad), over
// android.app.FragmentTransaction.
package android.support.v4.b;

import android.app.FragmentTransaction;

public class ad {
    private final FragmentTransaction transaction;

    ad(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // replace
    public ad b(int containerId, r fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    // commit
    public int b() {
        return transaction.commit();
    }
}
