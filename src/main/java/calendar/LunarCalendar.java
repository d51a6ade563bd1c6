/*
 * Turns a solar date into lunar month and day text, a year's stem-branch name, and the date of 立春,
 * for the month grid. getLunarText builds an ICU ChineseCalendar for the date, formats it through
 * dayText and the month table, and, as a side effect, stores the leap month of that lunar year in
 * the public leapMonth field. Read leapMonth right after the call for the date you care about,
 * because every call overwrites it.
 */
package calendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * Lunar (Chinese calendar) texts for the month grid, worked out with the platform's ICU
 * ChineseCalendar.
 */
public class LunarCalendar {

	private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申",
			"酉", "戌", "亥" };
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十",
			"冬", "腊" };
	private static final String[] NUMBERS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	/**
	 * Leap month (1 to 12) of the lunar year holding the date last passed to getLunarText; 0 when
	 * that year has none.
	 */
	public int leapMonth = 0;

	/**
	 * Lunar text of a solar date. month is 1-based and may be 0 or 13 for December of the year
	 * before or January of the year after. Without withMonth only the day is given ("初八"), except
	 * on the first day of a lunar month, which shows the month ("闰二月"); with withMonth it is
	 * month and day ("正月初八").
	 */
	public String getLunarText(int year, int month, int day, boolean withMonth) {
		// GregorianCalendar months are 0-based, hence month - 1; it is lenient by default, so
		// month 0 gives -1 and rolls to December of the year before, and month 13 gives 12 and
		// rolls to January of the next year.
		ChineseCalendar lunar = new ChineseCalendar(
				new GregorianCalendar(year, month - 1, day).getTime());
		// ChineseCalendar MONTH is 0-based, so it indexes MONTHS directly: 0 gives "正" and 11
		// gives "腊"; a leap month reports the number of the month it repeats, with IS_LEAP_MONTH
		// set.
		int lunarMonth = lunar.get(ChineseCalendar.MONTH);
		int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		String monthText = (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
				+ MONTHS[lunarMonth] + "月";
		// Runs on every call, so leapMonth always follows the most recent date passed in.
		leapMonth = findLeapMonth(lunar);
		if (withMonth) {
			return monthText + dayText(lunarDay);
		}
		return lunarDay == 1 ? monthText : dayText(lunarDay);
	}

	/** Stem-branch name of a year, e.g. 2024 gives "甲辰". */
	public String getGanzhi(int year) {
		// Adding the modulus before the second % keeps the index non-negative for years below 4;
		// 2024 gives (2020 % 10) = 0, "甲", and (2020 % 12) = 4, "辰".
		return STEMS[((year - 4) % 10 + 10) % 10] + BRANCHES[((year - 4) % 12 + 12) % 12];
	}

	/**
	 * The solar term that opens the stem-branch year, 立春, with its date in that year, e.g. 2024
	 * gives "立春 2月4日".
	 */
	public String getSolarTerm(int year) {
		// Only the last two digits enter the formula, with a different constant on each side of
		// 2000; 2024 gives y = 24, (int)(24 × 0.2422 + 3.87) = (int) 9.68 = 9, minus (23 / 4) = 5,
		// so day 4.
		int y = year % 100;
		double c = year <= 2000 ? 4.6295 : 3.87;
		int day = (int) (y * 0.2422 + c) - (y - 1) / 4;
		return "立春 2月" + day + "日";
	}

	private static String dayText(int day) {
		// The tens days need their own text because the general rule below would index NUMBERS at
		// day % 10 - 1 = -1.
		if (day == 10) {
			return "初十";
		} else if (day == 20) {
			return "二十";
		} else if (day == 30) {
			return "三十";
		}
		// The tens prefix comes from day / 10: 1 gives 0, "初一"; 15 gives "十" + "五"; 23 gives "廿" +
		// "三".
		String[] tens = { "初", "十", "廿" };
		return tens[day / 10] + NUMBERS[day % 10 - 1];
	}

	/** Walks the months of the lunar year of the given date and returns its leap month, or 0. */
	private static int findLeapMonth(ChineseCalendar date) {
		int lunarYear = date.get(ChineseCalendar.EXTENDED_YEAR);
		// Works on a clone so the caller's calendar keeps its date; it starts from the first,
		// non-leap month, day 1, of the same lunar year.
		ChineseCalendar c = (ChineseCalendar) date.clone();
		c.set(ChineseCalendar.MONTH, 0);
		c.set(ChineseCalendar.IS_LEAP_MONTH, 0);
		c.set(ChineseCalendar.DAY_OF_MONTH, 1);
		// A lunar year has at most 13 months, which bounds the walk; it also stops once add has
		// moved into the next extended year, in which case no leap month was found.
		for (int i = 0; i < 13 && c.get(ChineseCalendar.EXTENDED_YEAR) == lunarYear; i++) {
			if (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
				// MONTH is 0-based, so + 1 gives the 1 to 12 number that the leapMonth field
				// documents.
				return c.get(ChineseCalendar.MONTH) + 1;
			}
			c.add(ChineseCalendar.MONTH, 1);
		}
		return 0;
	}
}
