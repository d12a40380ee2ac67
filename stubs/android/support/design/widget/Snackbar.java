// Stand-in for the design library's Snackbar: make(view, text, duration) makes it, show() shows the text as a bar at the
// bottom of the content view (or the nearest FrameLayout above the view, else a Toast), removed after a short while.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class Snackbar {
    public static final int LENGTH_SHORT = -1;

    private final ViewGroup parent;
    private final TextView bar;

    private Snackbar(ViewGroup parent, TextView bar) {
        this.parent = parent;
        this.bar = bar;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FrameLayout) {
                parent = (ViewGroup) v;
                if (v.getId() == android.R.id.content) break;
            }
        }
        TextView bar = new TextView(view.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF323232);
        int pad = (int) (14 * view.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        return new Snackbar(parent, bar);
    }

    public void show() {
        if (parent == null) {
            Toast.makeText(bar.getContext(), bar.getText(), Toast.LENGTH_SHORT).show();
            return;
        }
        parent.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The duration argument is ignored: the bar always goes after 1.5 s, whatever length was
        // asked.
        bar.postDelayed(() -> parent.removeView(bar), 1500);
    }
}
