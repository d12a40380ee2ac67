/*
 * A TextView whose font can be set from the layout: the styleable attribute names a file under the
 * assets fonts folder, and that file is loaded as the typeface. Views built from code alone pass
 * no attributes and keep the default font.
 */
package com.pf.android.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pf.android.driver.AttrIds;

public class PortTextView extends TextView
{
	public PortTextView( Context context )
	{
		super( context );
		applyFontFromAttributes( null );
	}

	public PortTextView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		applyFontFromAttributes( attrs );
	}

	public PortTextView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		applyFontFromAttributes( attrs );
	}

	private void applyFontFromAttributes( AttributeSet attrs )
	{
		if ( attrs != null )
		{
			TypedArray typedArray = getContext().obtainStyledAttributes( attrs, AttrIds.Styleables.PortTextFont );

			String typeFace = typedArray.getString( 0 );
			// With no font attribute, the inherited typeface stays.
			if ( typeFace != null )
				setTypeface( Typeface.createFromAsset( getContext().getAssets(), "fonts/" + typeFace ) );

			typedArray.recycle();
		}
	}
}
