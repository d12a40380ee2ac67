// Stand-in for the design library's TabLayout, on a horizontal LinearLayout of tab views. Tapping a tab selects it and
// tells the listener (the first added is selected). setupWithViewPager makes one tab per page title and keeps tab and
// page in step.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public static final int GRAVITY_FILL = 0;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    // Selects the tab of the page the pager moved to.
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabs;

        public TabLayoutOnPageChangeListener(TabLayout tabs) {
            this.tabs = tabs;
        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = tabs.getTabAt(position);
            if (tab != null && tab != tabs.selected) tabs.select(tab);
        }
    }

    public final class Tab {
        final FrameLayout view = new FrameLayout(getContext());
        private final TextView text = new TextView(getContext());

        Tab() {
            text.setGravity(Gravity.CENTER);
            view.addView(text);
            view.setOnClickListener(v -> select(this));
        }

        public Tab setText(CharSequence title) {
            text.setText(title);
            return this;
        }

        /**
         * A null view makes addView throw here; the library accepts null and goes back to the
         * default tab view.
         */
        public Tab setCustomView(View custom) {
            view.removeAllViews();
            view.addView(custom);
            return this;
        }

        public int getPosition() {
            return tabs.indexOf(this);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private Tab selected;
    private OnTabSelectedListener listener;
    private ViewPager pager;
    private int tabGravity;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        addView(tab.view, params());
        if (selected == null) select(tab);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    // GRAVITY_FILL: tabs share the width; otherwise they are centred.
    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        setGravity(gravity == GRAVITY_FILL ? Gravity.NO_GRAVITY : Gravity.CENTER_HORIZONTAL);
        for (Tab tab : tabs) tab.view.setLayoutParams(params());
    }

    private LayoutParams params() {
        return tabGravity == GRAVITY_FILL ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        tabs.clear();
        selected = null;
        PagerAdapter adapter = viewPager.getAdapter();
        // The tabs are built once from the adapter; later data changes are not followed, unlike
        // the library, which repopulates the tabs when the adapter reports changes.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        Tab tab = getTabAt(viewPager.getCurrentItem());
        if (tab != null && tab != selected) select(tab);
    }

    void select(Tab tab) {
        if (tab == selected) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        Tab old = selected;
        selected = tab;
        if (old != null) {
            old.view.setSelected(false);
            if (listener != null) listener.onTabUnselected(old);
        }
        tab.view.setSelected(true);
        if (listener != null) listener.onTabSelected(tab);
        if (pager != null) pager.setCurrentItem(tab.getPosition());
    }
}
