/*
 * Grid view that by default measures itself tall enough for every row by passing an AT_MOST height
 * spec with a very large bound; setting measureEnabled to false keeps the parent's height spec.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MGridView extends GridView {

	public MGridView(Context context) 
	{
		this(context,null);
	}

	public MGridView(Context context, AttributeSet attrs) 
	{
		super(context, attrs, 0);
	}

	public MGridView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// Integer.MAX_VALUE >> 2 is 536870911, which fits the size bits a MeasureSpec keeps beside
		// its two mode bits.
		if(measureEnabled)
			super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >>2, MeasureSpec.AT_MOST)
					);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public boolean measureEnabled=true;
}
