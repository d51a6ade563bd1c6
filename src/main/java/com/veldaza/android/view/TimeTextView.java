/*
 * Countdown shown as text and updated once a second by posting itself on the view's message queue.
 * setRemainingTimes loads days, hours, minutes and seconds. Each run ticks down one second, writes
 * hours:minutes:seconds and posts itself again until the time reaches zero or setRunning(false)
 * removes it.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veldaza.android.R;

/**
 * <h4>计时器</h4>
 * 
 * <p>
 * <i>每秒钟刷新一次</i>
 * 
 */
public class TimeTextView extends TextView implements Runnable {

	private long days, hours, minutes, seconds;
	private long[] remainingTimes;
	Paint paint;
	private boolean running = false;

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.timeTextView);
		typedArray.recycle();
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.timeTextView);
		typedArray.recycle();
	}

	public long[] getRemainingTimes() {
		return remainingTimes;
	}

	/**
	 * Expects at least four entries in the order days, hours, minutes, seconds. tick changes only
	 * the fields, so the array returned by getRemainingTimes keeps the values passed in.
	 */
	public void setRemainingTimes(long[] remainingTimes) {
		this.remainingTimes = remainingTimes;
		days = remainingTimes[0];
		hours = remainingTimes[1];
		minutes = remainingTimes[2];
		seconds = remainingTimes[3];// 秒
	}

	/**
	 * Counts down one second with borrow; stays at zero once everything has run out.
	 */
	private void tick() {
		if (!hasTimeLeft()) return;
		seconds--;
		// Borrowing example: 1 day 00:00:00 becomes 0 days 23:59:59.
		if (seconds < 0) {
			minutes--;
			seconds = 59;
			if (minutes < 0) {
				minutes = 59;
				hours--;
				if (hours < 0) {
					hours = 23;
					days--;
				}
			}
		}
	}

	private boolean hasTimeLeft() {
		return days > 0 || hours > 0 || minutes > 0 || seconds > 0;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Setting true only sets the flag; the countdown starts when run is posted or called.
	 */
	public void setRunning(boolean isRunning) {
		this.running = isRunning;
		if (!isRunning) removeCallbacks(this);
	}

	@Override
	public void run() {
		running = true;

		// The tick happens before drawing, so a value set to 5 seconds first shows 00:00:04. Days
		// are not shown; for example, 5h 3m 9s shows "05:03:09".
		tick();
		StringBuffer data = new StringBuffer();
		if (hours < 10) {
			data.append(0).append(hours).append(":");
		}else{
			data.append(hours).append(":");
		}
		if (minutes < 10) {
			data.append(0).append(minutes).append(":");
		}else{
			data.append(minutes).append(":");
		}
		if (seconds < 10) {
			data.append(0).append(seconds);
		}else{
			data.append(seconds);
		}
		setText(data.toString());

		// Reschedules itself until setRunning(false) or the countdown reaches zero.
		if (hasTimeLeft()) {
			postDelayed(this, 1000);// 1秒后再次执行
		} else {
			running = false;
		}
	}
}
