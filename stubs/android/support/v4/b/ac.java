// Stand-in for the support library's FragmentStatePagerAdapter (obfuscated android.support.v4.b.ac): like aa, but a
// dropped page's fragment is removed and a(pos) makes a new one when the page comes back.
package android.support.v4.b;

public abstract class ac extends aa {
    public ac(w fragmentManager) {
        super(fragmentManager, true);
    }
}
