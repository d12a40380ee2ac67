// Stand-in for the support library's FragmentPagerAdapter (obfuscated android.support.v4.b.aa): a(pos) item, b() count,
// c(pos) title. Pages are fragments added to the pager's container id (tagged by position) and detached when the
// pager drops them; the pager's finishUpdate runs the transaction at once.
package android.support.v4.b;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class aa extends PagerAdapter {
    private final FragmentManager manager;
    private final boolean removePages;
    private FragmentTransaction transaction;

    public aa(w fragmentManager) {
        this(fragmentManager, false);
    }

    aa(w fragmentManager, boolean removePages) {
        manager = fragmentManager.manager;
        this.removePages = removePages;
    }

    public abstract r a(int position);

    public abstract int b();

    public CharSequence c(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return c(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) transaction = manager.beginTransaction();
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = removePages ? null : manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = a(position);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) transaction = manager.beginTransaction();
        if (removePages) transaction.remove((Fragment) object);
        else transaction.detach((Fragment) object);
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
        return ((Fragment) object).getView() == view;
    }
}
