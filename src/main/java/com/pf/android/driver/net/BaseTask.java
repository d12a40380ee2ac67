package com.pf.android.driver.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles downloading data in a background thread and displaying a Progress dialog.
 */
public class BaseTask<T> extends AsyncTask
{
    
    /**
     * These static maps are keyed by Context and never written here.
     */
    private static Map<Context, Boolean> shownMap = new HashMap<Context, Boolean>();
    private static Map<Context, Boolean> dismissedMap = new HashMap<Context, Boolean>();

	private Callback<T> callback;
	private ProgressDialog progressDialog;
	private Context context;
    /**
     * The constructor overwrites this with showProgress.
     */
    private boolean dismissed = true;
	private boolean ready = true;
	/**
	 * Fixed at 2, so fetch always takes the POST branch.
	 */
	private int mode = 2;

	private String result = null;
	private T[] params = null;

	public BaseTask( Context context, Callback<T> callback, boolean showProgress )
	{
		super();	
		this.callback = callback;
		this.context = context;
		this.dismissed = showProgress;
	}


	/**
	 * params[0] must be a List holding the URL String at index 0 and a JSONObject at index 1. Any
	 * other shape fails with ClassCastException or IndexOutOfBoundsException.
	 */
	protected String fetch(T... params)
	{
		System.out.println("doInBackground()");

		this.params = params;

		if ( mode == 1 )
			result = HttpHelper.get( (String) params[ 0 ] );
		else
		{
			List strList = (List) params[0];
			result = HttpHelper.post( (String) strList.get( 0 ),(JSONObject) strList.get( 1 ) );
		}

		return result;
	}

	/**
	 * Dismisses the progress dialog if it is showing.
	 */
	public void dismissProgress()
	{

		if (progressDialog != null && progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
		dismissed = true;
	}

	/**
	 * Stores the result, shows a connection hint and dismisses the progress dialog.
     */
	protected void handleResult(String result) {
		super.onPostExecute( result );
		System.out.println( "onPostExecute()" );
		this.result = result;
        // dismissed is forced true, so the check below always passes and the dialog is always
        // dismissed.
        dismissed = true;
        // HttpHelper gives the empty string for a failed request, so only then is this toast shown.
        if (result == null || result.length() == 0)
            Toast.makeText(context, "Please Check your internet connection", Toast.LENGTH_SHORT).show();
        if (this.dismissed)
            dismissProgress();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetch((T[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String)result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// The dialog is shown only when the constructor's showProgress (held in dismissed until the
		// result) is true, and cannot be cancelled by the user, so it closes only through
		// dismissProgress.
		progressDialog = new ProgressDialog( context );
		progressDialog.setMessage( "Loading..." );
		progressDialog.setCancelable( false );
		if ( dismissed )
			progressDialog.show();


	}
}
