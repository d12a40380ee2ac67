/*
 * A BaseTask whose background step takes the first execute argument as a list of strings. It hands
 * that list's first element, as the URL, to buildRequest, and the returned string becomes the task
 * result for BaseTask's result handling.
 */
package com.pf.android.driver.net;

import android.content.Context;

import java.util.List;

public class RequestTask extends BaseTask {
    private Context context;

    public RequestTask(Context context, Callback cb, boolean showProgress) {
        super(context, cb, showProgress);
        this.context = context;
    }

    protected String fetchList(List<String>... params) {
        return buildRequest(params[0].get(0), "", "", "");
    }

    @Override
    protected String fetch(Object[] params) {

        return fetchList((List<String>) params[0]);
    }

    private String buildRequest(String url, String key, String match, String value) {
        return "";
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchList((List<String>) params[0]);
    }

}
