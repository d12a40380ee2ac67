// Stand-in for the design library's TabLayout, on a horizontal LinearLayout of tab views. a() makes a tab (e), a(tab)
// adds it (the first added is selected), a(i) gets one; tapping a tab selects it and tells the listener (b: a selected,
// b unselected, c reselected). setupWithViewPager makes one tab per page title and keeps tab and page in step.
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
    public interface b {
        void a(e tab);

        void b(e tab);

        void c(e tab);
    }

    // TabLayoutOnPageChangeListener: selects the tab of the page the pager moved to.
    public static class f implements ViewPager.OnPageChangeListener {
        private final TabLayout tabs;

        public f(TabLayout tabs) {
            this.tabs = tabs;
        }

        @Override
        public void onPageSelected(int position) {
            e tab = tabs.a(position);
            if (tab != null && tab != tabs.selected) tabs.select(tab);
        }
    }

    public final class e {
        final FrameLayout view = new FrameLayout(getContext());
        private final TextView text = new TextView(getContext());

        e() {
            text.setGravity(Gravity.CENTER);
            view.addView(text);
            view.setOnClickListener(v -> select(this));
        }

        // setText
        public e a(CharSequence title) {
            text.setText(title);
            return this;
        }

        // setCustomView
        public e a(View custom) {
            view.removeAllViews();
            view.addView(custom);
            return this;
        }

        // getPosition
        public int c() {
            return tabs.indexOf(this);
        }
    }

    private final List<e> tabs = new ArrayList<>();
    private e selected;
    private b listener;
    private ViewPager pager;
    private int tabGravity;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // newTab
    public e a() {
        return new e();
    }

    // addTab
    public void a(e tab) {
        tabs.add(tab);
        addView(tab.view, params());
        if (selected == null) select(tab);
    }

    // getTabAt
    public e a(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    // 0 = fill (tabs share the width), 1 = center
    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        setGravity(gravity == 0 ? Gravity.NO_GRAVITY : Gravity.CENTER_HORIZONTAL);
        for (e tab : tabs) tab.view.setLayoutParams(params());
    }

    private LayoutParams params() {
        return tabGravity == 0 ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnTabSelectedListener(b listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        tabs.clear();
        selected = null;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) a(a().a(adapter.getPageTitle(i)));
        viewPager.a(new f(this));
        e tab = a(viewPager.getCurrentItem());
        if (tab != null && tab != selected) select(tab);
    }

    void select(e tab) {
        if (tab == selected) {
            if (listener != null) listener.c(tab);
            return;
        }
        e old = selected;
        selected = tab;
        if (old != null) {
            old.view.setSelected(false);
            if (listener != null) listener.b(old);
        }
        tab.view.setSelected(true);
        if (listener != null) listener.a(tab);
        if (pager != null) pager.setCurrentItem(tab.c());
    }
}
