/*
 * Turns single taps on RecyclerView rows into item clicks. Each intercepted event goes to a
 * gesture detector whose tap callback returns true, so the detector reports true for the event
 * that ends a single tap. The row under that event and its adapter position then go to the
 * listener, and the event is consumed.
 */
package com.pf.android.driver.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TapListener implements RecyclerView.OnItemTouchListener
{
	public interface OnItemClickListener
	{
		void onItemClick(View view, int position);
	}

	GestureDetector gestureDetector;
	private OnItemClickListener listener;

	public TapListener( Context context, OnItemClickListener listener )
	{
		this.listener = listener;
		gestureDetector = new GestureDetector( context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onSingleTapUp( MotionEvent e )
			{
				return true;
			}
		});
	}
	
	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event)
	{
		View childView = view.findChildViewUnder( event.getX(), event.getY() );
		// The detector sees only events over a row while a listener is set, because the checks
		// before it short-circuit.
		if ( childView != null && listener != null && gestureDetector.onTouchEvent( event ) )
		{
			listener.onItemClick(childView, view.getChildAdapterPosition(childView));
			return true;
		}
		return false;
	}

	@Override public void onTouchEvent( RecyclerView view, MotionEvent event ) {}
	@Override public void onRequestDisallowInterceptTouchEvent( boolean disallowIntercept ) {}
}
