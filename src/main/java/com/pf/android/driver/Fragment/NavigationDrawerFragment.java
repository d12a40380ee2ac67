package com.pf.android.driver.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.b.r;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pf.android.driver.R;

/**
 * Drawer fragment that only inflates its layout; the other overrides just call through to the
 * superclass.
 */
public class NavigationDrawerFragment extends r {
    private static String tag = NavigationDrawerFragment.class.getSimpleName();

    @Override
    public View a(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Passing false attaches nothing here; the container only supplies layout parameters.
        View rootview = inflater.inflate(R.layout.fragment_navigation_drawer, viewGroup, false);
        return rootview;
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void a_(Bundle savedInstanceState) {
        super.a_(savedInstanceState);
    }
}
