/*
 * A vertical index strip of 27 equal cells, "#" first. onDraw sizes the text to the cell height,
 * and onTouchEvent maps the touch y to a cell, keeping touchedIndex so a drag reports each cell
 * once and a release starts over. The listener is optional.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z index bar: draws "#" and the letters top to bottom and reports the letter under the finger
 * while it is pressed or dragged.
 */
public class OwnListView extends View {

	public interface OnLetterChangeListener {
		void onLetterChanged(String letter);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnLetterChangeListener listener;
	private Paint paint = new Paint();
	/** Index of the letter last reported; -1 while the bar is not touched. */
	private int touchedIndex = -1;

	public OwnListView(Context context) {
		super(context);
	}

	public OwnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OwnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLetterChangedListener(OnLetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Each cell is height / 27, e.g. a 540 px tall view gives 20 px cells.
		float cellHeight = (float) getHeight() / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		// Text is 70% of the cell height, e.g. 14 px in a 20 px cell.
		paint.setTextSize(cellHeight * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			// Centres each letter by its measured width.
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// y is the text baseline, 80% down the cell, e.g. cell 2 at 20 px gives 40 + 16 = 56.
			float y = cellHeight * i + cellHeight * 0.8f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// E.g. y 95 in a 540 px view gives 95 / 540 * 27 = 4.75, cast to 4, which is "D"; y past
		// the bottom gives 27 or more and is ignored, and the cast truncates toward zero, so y
		// just above the top still gives 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A letter is reported once when the finger enters it, not on every move inside it.
			if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
				touchedIndex = index;
				if (listener != null) {
					listener.onLetterChanged(LETTERS[index]);
				}
			}
			break;
		// UP, CANCEL and every other action end the touch, so the next press reports its letter
		// even when it is the same one.
		default:
			touchedIndex = -1;
			break;
		}
		// Returning true for every action keeps the rest of the gesture coming to this view.
		return true;
	}
}
