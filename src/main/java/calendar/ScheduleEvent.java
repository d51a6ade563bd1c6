/*
 * Holds one schedule entry: a title with its date, an optional due date, a status, a priority, an
 * id and a growing list of timestamps. It is Serializable, so the whole entry can be passed or
 * stored at once.
 */
package calendar;

import android.util.Log;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleEvent implements Serializable {
	private static final long serialVersionUID = 3199251197683853468L;
	private long id;
	private String title;
	private Date date;
	private Date dueDate;
	private String timestamps;
	private int status;
	private int priority;

	public ScheduleEvent(String title){
		// Defaults the date to the current moment.
		this(title, new Date(System.currentTimeMillis()));
	}
	
	public ScheduleEvent(String title, Date date) {
		this.title = title;
		this.date = date;
	}
	
	@Override
	public String toString(){
		// Renders as the date in brackets followed by the title, in the form (yyyy-MM-dd)title.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return "(" + dateFormat.format(date) + ")" + title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	
	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	
	public void updateDueDate(int year, int month, int day) {
		// Starts from the existing due date when there is one, so its time of day is kept;
		// otherwise it starts from now. The month is 0-based, as Calendar uses.
		Calendar calendar = Calendar.getInstance();
		if(dueDate != null){
			calendar.setTime(dueDate);
		}
		calendar.set(year, month, day);
		this.dueDate = calendar.getTime();
	}
	
	public String getTimestamps() {
		return timestamps;
	}

	public void setTimestamps(String timestamps) {
		this.timestamps = timestamps;
	}
	
	/**
	 * Timestamps are kept as one string of millisecond values separated by commas, added in the
	 * order of the calls.
	 */
	public void addTimestamp(Date date) {
		if(timestamps == null){
			this.timestamps = String.valueOf(date.getTime());
		}else{
			this.timestamps = this.timestamps + "," + String.valueOf(date.getTime());
		}
		Log.i("Hwd", this.timestamps);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
