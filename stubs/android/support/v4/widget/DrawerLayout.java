// Stand-in for the support library's DrawerLayout, on FrameLayout: children with layout_gravity start/left or
// end/right are drawers, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++)
            if (side(((LayoutParams) getChildAt(i).getLayoutParams()).gravity) != 0) getChildAt(i).setVisibility(GONE);
    }

    private int side(int gravity) {
        int s = gravity == -1 ? 0 : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return s == Gravity.LEFT || s == Gravity.RIGHT ? s : 0;
    }

    private View drawer(int gravity) {
        int s = side(gravity);
        for (int i = 0; s != 0 && i < getChildCount(); i++)
            if (side(((LayoutParams) getChildAt(i).getLayoutParams()).gravity) == s) return getChildAt(i);
        return null;
    }

    public void openDrawer(int gravity) {
        View d = drawer(gravity);
        // A missing drawer is ignored here, while the real DrawerLayout throws
        // IllegalArgumentException; opening has no slide or scrim, so the listener runs at once.
        if (d == null || d.getVisibility() == VISIBLE) return;
        d.setVisibility(VISIBLE);
        if (listener != null) listener.onDrawerOpened(d);
    }

    public void closeDrawer(int gravity) {
        View d = drawer(gravity);
        if (d == null || d.getVisibility() != VISIBLE) return;
        d.setVisibility(GONE);
        if (listener != null) listener.onDrawerClosed(d);
    }

    public boolean isDrawerOpen(int gravity) {
        View d = drawer(gravity);
        return d != null && d.getVisibility() == VISIBLE;
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }
}
