/*
 * Builds the 42 cells of a month grid and draws each one as a day number over lunar-calendar text.
 * The constructors work out the year and month to show, then call loadMonth. loadMonth gets the
 * month length, the first weekday and the previous month's length from CalendarUtil, and fillCells
 * turns them into leading, current and trailing cells. fillCells also records which cell is today
 * and the header values (year, month, ganzhi, leap month, solar term) that the dialog reads.
 * getView then styles each cell by position: gray for other months, black for this month, a mark
 * background, and a highlight for today.
 */
package calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldaza.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter{
	private Context context;
	
	private boolean leapYear = false; 	// 是否为闰年
	private int daysInMonth = 0; 		// 当月多少天
	private int firstWeekday = 0;  		// 当月1日为星期几
	private int prevMonthDays = 0; 		// 上一个月的总天数
	private CalendarUtil calendarUtil = null;
	private LunarCalendar lunarHelper = null;
	// 存储日历的单元格
	private String[] cells = new String[42];
	// 日期工具，用于获取系统的当前日期并格式化
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
	/**
	 * Grid position of the cell that matches the given date, or -1 when the shown month does not
	 * contain that date; getView highlights this cell.
	 */
	private int todayIndex = -1;
	private int[] markedDays = null;
	private String yearStr = ""; 
	private String monthStr = "";
	/**
	 * Header values for the shown month, set in fillCells and read by the dialog for its title and
	 * for click handling.
	 */
	private String year = "", month = "", ganzhi = "", leapMonth = "", solarTerm = "";
	private String dateStr = "";
	private String todayYear = "", todayMonth = "", todayDay = "";
	
	/**
	 * The date is formatted as yyyy-M-d, so the split parts have no leading zeros and compare
	 * equal to String.valueOf of plain ints in fillCells.
	 */
	public CalendarAdapter(Date date){
		dateStr = dateFormat.format(date);    // 获取默认日期
        todayYear = dateStr.split("-")[0];
        todayMonth = dateStr.split("-")[1];
        todayDay = dateStr.split("-")[2];
	}
    /**
     * 通过传入的年月的偏移量来创建日历适配器对象（用于滑动）
     * 
     * @param inContext
     * @param inMonthOffset
     * @param inYearOffset
     */
	public CalendarAdapter(Context inContext, Resources rs, Date date, int inMonthOffset, int inYearOffset, int currentYear, int currentMonth, int currentDay) {
		// Runs the date constructor first, so the today strings exist before loadMonth looks for
		// todayIndex.
		this(date);
		
		context = inContext;
		calendarUtil = new CalendarUtil();
		lunarHelper = new LunarCalendar();
		int monthOffset = inMonthOffset; // 月份偏移数量
		int offsetYear = currentYear + inYearOffset; // 年份偏移后的年份（未参与计算）
		// Maps currentMonth plus the offset to a year and a month from 1 to 12. For example, month
		// 11 with offset 3 gives 14: 14 % 12 = 2 and 14 / 12 = 1, so February of the next year. A
		// total of 24 takes the multiple-of-12 branch and gives December of the next year.
		int iTotalMonth = currentMonth + monthOffset;
		int iMonth = 0;
		int iYear = 0;
		if (iTotalMonth > 0) { // 对月份进行处理
			if (iTotalMonth % 12 == 0) { // 如果是12的倍数
				iMonth = 12;
				iYear = iTotalMonth / 12 - 1 + currentYear;
			} else {
				iMonth = iTotalMonth % 12;
				iYear = iTotalMonth / 12 + currentYear;
			}
		} else { // 如果是零或负数
			// Java division and remainder truncate toward zero. A total of 0 gives December of the
			// previous year. A total of -1 gives -1 / 12 = 0, so the year drops by one, and the
			// month is 12 + (-1) = 11.
			iYear = iTotalMonth / 12 - 1 + currentYear;
			iMonth = 12 + iTotalMonth % 12;
		}
		yearStr = String.valueOf(iYear);
		monthStr = String.valueOf(iMonth);
		// 载入日历信息
		loadMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr));
	}
	
	/**
	 * 通过传入的年月份来创建日历适配器对象（用于记录缓存）
	 * 
	 * @param inContext
	 * @param inYear
	 * @param inMonth
	 */
	public CalendarAdapter(Context inContext, Resources rs, Date date, int inYear, int inMonth, int inDay) {
		this(date);
		context = inContext;
		calendarUtil = new CalendarUtil();
		lunarHelper = new LunarCalendar();

		yearStr = String.valueOf(inYear); // 当前年
		monthStr = String.valueOf(inMonth); // 当前月

		// 载入日历信息
		loadMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr));
	}

	/**
	 * Always 42 cells, six rows of seven, whatever the month's length.
	 */
	@Override
	public int getCount() {
		return cells.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		}
		TextView gridcell = (TextView) convertView.findViewById(R.id.tvtext);

		// Each cell holds the day number and the lunar text joined by a dot, as built in
		// fillCells; reading index 1 needs text after the dot.
		String dayValue = cells[position].split("\\.")[0];

		String lunarDay = cells[position].split("\\.")[1];
		
		SpannableString ss = new SpannableString(dayValue + "\n" + lunarDay);   
		// The day number is bold and 1.2 times larger; the lunar text after the newline is shrunk
		// to 0.75.
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, dayValue.length(), 33);
		ss.setSpan(new RelativeSizeSpan(1.2f), 0, dayValue.length(), 33);
		if((lunarDay != null) || (lunarDay != "")){
			ss.setSpan(new RelativeSizeSpan(0.75f), dayValue.length() + 1, cells[position].length(), 33);
		}

		gridcell.setText(ss);
		// Gray shows days of the neighbouring months; only positions from firstWeekday to
		// firstWeekday + daysInMonth - 1 turn black.
		gridcell.setTextColor(Color.GRAY);
		
		if (position < (daysInMonth + firstWeekday)	&& position >= firstWeekday) {
			gridcell.setTextColor(Color.BLACK);
		}
		
		if(markedDays != null && markedDays.length > 0){
			for(int i = 0; i < markedDays.length; i++){
				if(markedDays[i] == position){
					gridcell.setBackgroundResource(R.drawable.mark);
				}
			}
		}
		
		// Checked last, so today's background and white text override the mark background and the
		// black text.
		if (todayIndex == position) {
			gridcell.setBackgroundResource(R.drawable.current_day_bgc);
			gridcell.setTextColor(Color.WHITE);
		}
	
		return convertView;
	}
	
	public void setDate(int year, int month, int day){
		
	}
	
	/**
	 * Order matters: the month's length, its first weekday and the previous month's length must be
	 * set before fillCells uses them.
	 */
	public void loadMonth(int currentYear, int currentMonth){
		leapYear = calendarUtil.isLeapYear(currentYear); 
		daysInMonth = calendarUtil.getDaysInMonth(leapYear, currentMonth);
		firstWeekday = calendarUtil.getFirstWeekday(currentYear, currentMonth);
		prevMonthDays = calendarUtil.getDaysInMonth(leapYear, currentMonth - 1);
		
		fillCells(currentYear, currentMonth);
	}
	
	/**
	 * 填充日期单元格
	 * 
	 * @param currentYear
	 * @param currentMonth
	 */
	private void fillCells(int currentYear, int currentMonth) {
		int j = 1; // 数量下一个月的天数进行计算
		// 填充日历
		for (int i = 0; i < cells.length; i++) {
			// Leading cells count back from the previous month's end. With firstWeekday 3 and
			// prevMonthDays 30, cells 0, 1 and 2 show 28, 29 and 30.
			if (i < firstWeekday) { // 填充上一个月的数据
				int day = (prevMonthDays - firstWeekday) + 1;
				String lunarDay = lunarHelper.getLunarText(currentYear, currentMonth-1, day + i, false);
				cells[i] = String.valueOf(day + i) + "." + lunarDay;
			} else if (i < daysInMonth + firstWeekday) { // 填充当前月
				// 日历从1日开始，在单元格上的位置需加上星期差
				String thisDay = String.valueOf(i - firstWeekday + 1);

				// Cell i shows day i - firstWeekday + 1, so the cell at position firstWeekday
				// shows day 1.
				String lunarDay = lunarHelper.getLunarText(currentYear, currentMonth, i - firstWeekday + 1, false);
				cells[i] = String.valueOf((i - firstWeekday + 1)) + "." + lunarDay;
				
				// Both sides are unpadded strings, so this matches on exact year, month and day.
				if(todayYear.equals(String.valueOf(currentYear)) && todayMonth.equals(String.valueOf(currentMonth)) && todayDay.equals(thisDay)){
					todayIndex = i;
				}
				
				// The header values are rewritten with the same values for every day of the month;
				// the last write stands.
				setYear(String.valueOf(currentYear));
				setMonth(String.valueOf(currentMonth));
				setGanzhi(lunarHelper.getGanzhi(currentYear));
				// An empty string means the lunar helper reports a leap month of 0.
				setLeapMonth(lunarHelper.leapMonth == 0 ? "":String.valueOf(lunarHelper.leapMonth));
				setSolarTerm(lunarHelper.getSolarTerm(currentYear));
			} else { // 填充下一个月
				// Trailing cells restart at day 1 of the next month and count up with j.
				String nextMonth = lunarHelper.getLunarText(currentYear, currentMonth + 1, j, false);
				cells[i] = String.valueOf(j) + "." + nextMonth;
				j++;
			}
		}

		String joined = "";
		for (int cl = 0; cl < cells.length; cl++) {
			joined += cells[cl] + ":";
		}
	}

    public String getCell(int index){
        return cells[index];
    }

    /**
     * Position shifted by 7: the month's first cell is reported as firstWeekday + 7, and
     * GridItemClickListener removes the 7 again before comparing.
     */
    public int getMonthStart() {
        return 7 + firstWeekday;
    }

    /**
     * Position of the month's last day plus 7. For example, firstWeekday 3 and 31 days give 7 + 3
     * + 30 = 40.
     */
    public int getMonthEnd() {
        return 7 + firstWeekday + daysInMonth - 1;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getGanzhi() {
        return ganzhi;
    }

    public void setGanzhi(String ganzhi) {
        this.ganzhi = ganzhi;
    }

    public String getLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(String leapMonth) {
        this.leapMonth = leapMonth;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

}
