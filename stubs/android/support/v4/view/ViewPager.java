// Stand-in for the support library's ViewPager: shows its adapter's page for the current item. Like the real one it
// makes pages lazily (when measured in a window), keeping the current page and its neighbours; the current page fills
// the pager, neighbours sit beside it off screen, and children that are not pages get no room.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages cannot be swiped because there is no touch handling here, so only setCurrentItem changes
 * the page, unlike the real pager.
 */
public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private PagerAdapter adapter;
    private int current;
    private final SparseArray<Object> pages = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        pages.clear();
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        // An out-of-range item is ignored here, while the real ViewPager clamps it to the first or
        // last page; the jump is instant, with no smooth scroll.
        if (adapter == null || item == current || item < 0 || item >= adapter.getCount()) return;
        current = item;
        populate();
        requestLayout();
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void populate() {
        if (adapter == null || getWindowToken() == null) return;
        int count = adapter.getCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            int p = pages.keyAt(i);
            if (p >= count || Math.abs(p - current) > 1) {
                adapter.destroyItem(this, p, pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        // One page is always kept on each side, and no setOffscreenPageLimit is offered to change
        // that.
        for (int p = Math.max(0, current - 1); p <= Math.min(count - 1, current + 1); p++)
            if (pages.indexOfKey(p) < 0) pages.put(p, adapter.instantiateItem(this, p));
        adapter.finishUpdate(this);
    }

    private int pageOf(View child) {
        for (int i = 0; adapter != null && i < pages.size(); i++)
            if (adapter.isViewFromObject(child, pages.valueAt(i))) return pages.keyAt(i);
        return -1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        populate();
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int p = pageOf(child);
            if (p < 0) {
                child.layout(0, 0, 0, 0);
            } else {
                int x = getPaddingLeft() + (p - current) * width;
                child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }
}
