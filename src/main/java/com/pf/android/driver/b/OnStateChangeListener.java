/*
 * Callback that receives the new on/off state as a boolean.
 */
package com.pf.android.driver.b;

public interface OnStateChangeListener {
    void onStateChanged(boolean state);
}
