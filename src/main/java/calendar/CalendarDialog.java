/*
 * Shows a month grid in a dialog and lets the user page through months with arrow taps or
 * horizontal swipes. The constructor fixes the base year, month and day. monthOffset then counts
 * pages away from that month, and each page builds a new CalendarAdapter from the base values plus
 * the offset. onCreate makes the dialog non-cancelable and untitled. onCreateView inflates the
 * layout, creates the gesture detector, wires the arrows, the cancel button and grid clicks, and
 * sets the title from the adapter.
 */
package calendar;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.veldaza.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener{
	private TextView prevArrow;
	private TextView nextArrow;
	private Button cancelButton;
	GestureDetector gestureDetector = null;
	CalendarAdapter adapter = null;
	GridView gridView = null;
	TextView monthTitle = null;
	/**
	 * Months away from the base month; the arrow listeners change it by one and rebuild the
	 * adapter from it.
	 */
	int monthOffset = 0;
	int yearOffset = 0;
	/**
	 * Base date parts, set once in the constructor and passed unchanged to every new adapter.
	 */
	int currentYear = 0;
	int currentMonth = 0;
	int currentDay = 0;
	Date baseDate;
	
	/**
	 * The system recreates the fragment through this constructor, for example after a rotation;
	 * the calendar then starts from today.
	 */
	public CalendarDialog(){
		this(new Date());
	}
	
	public CalendarDialog(Date date){
		baseDate = date;
		// Formatted as yyyy-M-d and split on '-', which gives the year, the 1-based month and the
		// day of the month.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
		String dateStr = dateFormat.format(date);
		currentYear = Integer.parseInt(dateStr.split("-")[0]);
		currentMonth = Integer.parseInt(dateStr.split("-")[1]);
		currentDay = Integer.parseInt(dateStr.split("-")[2]);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstance){
		View view = inflater.inflate(R.layout.calendar, container, false);
		// Created before initGrid, so GridTouchListener finds a detector when touches arrive.
		gestureDetector = new GestureDetector(getActivity(), new SwipeGestureListener());
		adapter = new CalendarAdapter(getActivity(), this.getResources(), baseDate, monthOffset, yearOffset, currentYear, currentMonth, currentDay);
        
		initGrid(view);
		gridView.setAdapter(adapter);
		
		monthTitle = (TextView) view.findViewById(R.id.tv_month);
		updateTitle(monthTitle);
				
		nextArrow = (TextView) view.findViewById(R.id.right_img);
		prevArrow = (TextView) view.findViewById(R.id.left_img);
		nextArrow.setOnClickListener(new NextMonthListener(this, view));
		prevArrow.setOnClickListener(new PrevMonthListener(this, view));
		cancelButton = (Button) view.findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new CancelListener(this));
		
		return view;
	}
		
	@Override
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		this.setCancelable(false);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}
	
	/**
	 * Writes "year 年 month 月" from the adapter's header values, so it must run after the current
	 * adapter is in place.
	 */
	public void updateTitle(TextView monthText) {
    	StringBuffer sb = new StringBuffer();
        sb.append(adapter.getYear()).append("年").
        	append(adapter.getMonth()).append("月").append("\t");
        monthText.setText(sb);
        monthText.setTextColor(Color.WHITE);
        monthText.setTypeface(Typeface.DEFAULT_BOLD);
    }
	
	/**
     * 初始化gridview
     */
    void initGrid(View contentView) {
        gridView = (GridView) contentView.findViewById(R.id.gridview);
        gridView.setOnTouchListener(new GridTouchListener(this));
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }
	
	@Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }
	
	private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling counts only when the finger moved more than 120 pixels sideways. Moving left
			// (start X minus end X above 120) shows the next month and moving right shows the
			// previous one. Both work by clicking the arrows, so swipes and taps share one
			// handler.
			boolean result = false;
			if (e1.getX() - e2.getX() > 120) {
				nextArrow.performClick();
				result = true;
			} else if (e1.getX() - e2.getX() < -120) {
				prevArrow.performClick();
				result = true;
			}
			return result;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}
	}
}
