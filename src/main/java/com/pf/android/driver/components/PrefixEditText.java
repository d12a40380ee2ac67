/*
 * An edit text that paints a fixed prefix, taken from its String tag, before the typed text. After
 * the first measure, the left padding grows by the prefix width so that input starts after it.
 * onDraw paints the prefix at the former left edge, on the first line's baseline.
 */
package com.pf.android.driver.components;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PrefixEditText extends AppCompatEditText
{
	float prefixWidth = -1;

	public PrefixEditText( Context context )
	{
		super( context );
	}

	public PrefixEditText( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public PrefixEditText( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
	}

	private void computePrefixWidth()
	{
		// -1 marks the width as not yet computed, so the padding grows only once even though
		// setPadding causes another measure. The tag must be a non-null String before the first
		// measure.
		if ( prefixWidth == -1 )
		{
			String str = (String) getTag();
			float widths[] = new float[str.length()];
			getPaint().getTextWidths( str, widths );
			float total = 0;

			for ( float width : widths )
				total += width;

			prefixWidth = getCompoundPaddingLeft();
			setPadding( (int) ( prefixWidth + total ), getPaddingTop(), getPaddingRight(), getPaddingBottom() );
		}
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		canvas.drawText( (String) getTag(), prefixWidth, getLineBounds( 0, null ), getPaint() );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		computePrefixWidth();
	}
}
