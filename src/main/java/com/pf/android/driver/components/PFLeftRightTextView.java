/*
 * Shows one string as ordinary left-aligned text and paints a second string flush with the right
 * edge, inside the right padding. The constructor reads both strings from the two styleable
 * attributes. onDraw paints the right string over what the superclass drew, and setRightText
 * invalidates the view so that a new value gets painted.
 */
package com.pf.android.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.pf.android.driver.AttrIds;

public class PFLeftRightTextView extends AppCompatTextView
{
	private Paint paint;
	private String leftText;
	private String rightText;


	public PFLeftRightTextView( Context context )
	{
		this( context, null );
	}

	public PFLeftRightTextView( Context context, AttributeSet attrs )
	{
		this( context, attrs, 0 );
	}

	public PFLeftRightTextView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );

		TypedArray ta = context.obtainStyledAttributes( attrs, AttrIds.Styleables.PFLeftRightTextView, defStyle, 0 );
		leftText = ta.getString( 0 );
		rightText = ta.getString( 1 );
		
		setText( leftText );
		setLeftText( leftText );
		ta.recycle();
		
		// The color is read once here, so later text color changes leave the right text's color as
		// it was.
		paint = new TextPaint();
		paint.setColor( getCurrentTextColor() );
	}

	public String getLeftText()
	{
		return leftText;
	}

	public String getRightText()
	{
		return rightText;
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );

		int xPos = getWidth() - getPaddingRight();
		float yPos;

		paint.setTextSize( getTextSize() );

		// Without a right text (no attribute and no setRightText yet) only the left text is drawn.
		if ( rightText == null )
			return;
		float strWidth = paint.measureText( rightText );
		// Ascent is negative, so ascent -20 and descent 5 put the baseline at 25. With width 300,
		// right padding 10 and a 50-pixel string, drawing starts at x 240.
		yPos = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
		canvas.drawText( rightText, xPos - strWidth, yPos, paint );

	}

	public void setLeftText( String leftText )
	{
		this.leftText = leftText;
		setText( this.leftText );
	}

	public void setRightText( String rightText )
	{
		this.rightText = rightText;
		invalidate();
	}
}
