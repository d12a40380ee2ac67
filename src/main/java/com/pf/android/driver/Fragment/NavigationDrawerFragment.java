/*
 * Inflates the navigation drawer layout as this fragment's view; the attach and create overrides
 * only call through to the base class.
 */
package com.pf.android.driver.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pf.android.driver.R;

public class NavigationDrawerFragment extends Fragment {
    private static String tag = NavigationDrawerFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the container to the fragment manager.
        View rootview = inflater.inflate(R.layout.fragment_navigation_drawer, viewGroup, false);
        return rootview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
