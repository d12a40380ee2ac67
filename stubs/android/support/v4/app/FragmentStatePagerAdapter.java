// Stand-in for the support library's FragmentStatePagerAdapter: like FragmentPagerAdapter, but a dropped page's
// fragment is removed and getItem(pos) makes a new one when the page comes back.
package android.support.v4.app;

/**
 * Removed pages keep no saved state here. The library class restores it.
 */
public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {
    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, true);
    }
}
