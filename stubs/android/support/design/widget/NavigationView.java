// Stand-in for the design library's NavigationView: a scrolling column with the header inflated from app:headerLayout
// and one clickable row per visible item of the menu inflated from app:menu (rows are built when the view is attached,
// so titles changed before then show). A row tap calls the listener's onNavigationItemSelected(item).
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pf.android.driver.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends ScrollView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout column;
    private final Menu menu;
    private final List<View> headers = new ArrayList<>();
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        menu = new PopupMenu(context, this).getMenu();
        int menuId = resource(context, attrs, R.attr.menu), headerId = resource(context, attrs, R.attr.headerLayout);
        if (menuId != 0) new MenuInflater(context).inflate(menuId, menu);
        if (headerId != 0) {
            headers.add(LayoutInflater.from(context).inflate(headerId, column, false));
            column.addView(headers.get(0));
        }
    }

    private static int resource(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int id = a.getResourceId(0, 0);
        a.recycle();
        return id;
    }

    public Menu getMenu() {
        return menu;
    }

    public View getHeaderView(int index) {
        // An index with no header throws IndexOutOfBoundsException in this stub; the library's
        // NavigationView returns null.
        return headers.get(index);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        column.removeViews(headers.size(), column.getChildCount() - headers.size());
        addRows(menu);
    }

    private void addRows(Menu m) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(pad);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                // The listener's boolean is dropped, so no item ever gets checked; the library
                // checks a checkable item when the listener returns true.
                if (listener != null) listener.onNavigationItemSelected(item);
            });
            column.addView(row);
            // A submenu's own item becomes a clickable row here, whereas the library shows its
            // title as a subheader that cannot be clicked.
            if (item.hasSubMenu()) addRows(item.getSubMenu());
        }
    }
}
