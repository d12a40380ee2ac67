package com.pf.android.driver.net;

/**
 * Generic callback interface used by {@link BaseTask} and its subclasses.
 */
public interface Callback<T> {}
