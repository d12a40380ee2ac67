/*
 * Supplies the fragments and titles for a tabbed ViewPager. Position 0 is a CurrentOrderFragment,
 * and positions 1 to 5 are OrderListFragment instances created with their own position. The page
 * count comes from the constructor, separate from the switch and the titles array.
 * FragmentStatePagerAdapter destroys off-screen fragments and keeps their saved state, so getItem
 * is called again when a page returns.
 */
package com.pf.android.driver.a;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pf.android.driver.Fragment.CurrentOrderFragment;
import com.pf.android.driver.Fragment.OrderListFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Four tab labels written as Unicode escapes, one per position, in tab order.
     */
    private String[] titles = {"\u0928\u092f\u093e \u092d\u093e\u0921\u093c\u093e",
            "\u0938\u093e\u0930\u0947 \u092d\u093e\u0921\u093c\u0947",
            "\u092a\u0941\u0930\u093e\u0928\u0947 \u092d\u093e\u0921\u093c\u0947",
            "\u0915\u0948\u0902\u0938\u093f\u0932 \u092d\u093e\u0921\u093c\u0947"};
    int count;

    public TabPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 5 falls through the switch and returns null.
        Fragment fragment = null;

        switch(position){
            case 0:
                fragment = new CurrentOrderFragment();
                break;
            case 1:
                fragment = OrderListFragment.newInstance(position);
                break;
            case 2:
                fragment = OrderListFragment.newInstance(position);
                break;
            case 3:
                fragment = OrderListFragment.newInstance(position);
                break;
            case 4:
                fragment = OrderListFragment.newInstance(position);
                break;
            case 5:
                fragment = OrderListFragment.newInstance(position);
                break;


        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position){
        // Only positions 0 to 3 have a title; if count is above 4, position 4 or later throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
