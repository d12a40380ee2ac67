// Stand-in for the support library's FragmentPagerAdapter: getItem(pos) makes a page. Pages are fragments added to the pager's container id (tagged by position) and detached when the
// pager drops them; the pager's finishUpdate runs the transaction at once.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * When removePages is set, a dropped fragment is removed and its saved state is not kept, unlike
 * the real FragmentStatePagerAdapter, which restores each returning page's saved instance state.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager manager;
    private final boolean removePages;
    private android.app.FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this(fragmentManager, false);
    }

    FragmentPagerAdapter(FragmentManager fragmentManager, boolean removePages) {
        manager = fragmentManager.manager;
        this.removePages = removePages;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) transaction = manager.beginTransaction();
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = removePages ? null : manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) transaction = manager.beginTransaction();
        if (removePages) transaction.remove((android.app.Fragment) object);
        else transaction.detach((android.app.Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
