/*
 * Computes Gregorian calendar facts for the month grid: leap years, month lengths and the weekday
 * of a month's first day.
 */
package calendar;

import java.util.Calendar;

/**
 *  日历工具类
 *
 */
public class CalendarUtil {
	private int daysInMonth = 0;		// 当月多少天
	private int firstWeekday = 0;  		// 某天为星期几

	/**
	 *  是否为闰年
	 *  
	 */
	public boolean isLeapYear(int year) {
		// 判断闰年：非整百年，能被4整除；世纪年，能被400整除
		int a = year % 100;
		// A century year is leap only when divisible by 400; any other year is leap when divisible
		// by 4. So a multiple of 100 that is not a multiple of 400 gives a = 0 and b ≠ 0, which is
		// not leap.
		int b = year % 400;
		int c = year % 4;
		boolean leap = ((a == 0 && b == 0) || (a != 0 && c == 0)) ? true
				: false;
		return leap;
	}
	
	/**
	 * 获取某一月的总天数
	 * 
	 * @param leapYear
	 * @param month
	 * @return 阳历某月的天数
	 */
	public int getDaysInMonth(boolean leapYear, int month) {
		// Months outside 1 to 12 match no case and return the value left by the previous call, or
		// 0 if there was none.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 2:
			if (leapYear) {
				daysInMonth = 29;
			} else {
				daysInMonth = 28;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
		}
		
		return daysInMonth;
	}
	
	/**
	 * 获取给定的年份，月份的第一天属于星期几
	 * @param year
	 * @param month
	 * @return 第一天的星期的整数表示形式
	 */
	public int getFirstWeekday(int year, int month){
		Calendar calendar = Calendar.getInstance();
		// Calendar months are 0-based, and DAY_OF_WEEK runs from 1 for Sunday, so the result is 0
		// for Sunday up to 6 for Saturday.
		calendar.set(year, month - 1, 1);
		firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		
		return firstWeekday;
	}	
}
