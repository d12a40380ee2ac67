/*
 * Shows short Snackbar messages anchored to the view given at construction, making a new Snackbar
 * on each show call.
 */
package com.pf.android.driver.net;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarHelper {
    private View view;
    private boolean visible = false;

    public SnackbarHelper(View view) {
        this.view = view;
    }

    public void show(String text) {

            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

}
