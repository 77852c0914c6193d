/*
 * Quarter-day axis scale: ticks fall every six hours, starting from the six-hour boundary at or
 * before the range start. Labels show the year at midnight on the first of January, a month and
 * day at other midnights, and the hour otherwise.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class QuarterDayTimeUnit implements TimeUnit {

	/**
	 * Shared month-abbreviation formatter in the default locale, used only for midnight labels.
	 */
	private static SimpleDateFormat formatMonth = new SimpleDateFormat("MMM");
	
	@Override
	public String getName() {
		return "Quarter-day";
	}

	@Override
	public long getSizeInMillis() {
		// 21,600,000 ms, small enough for int arithmetic before it is widened to long.
		return 1000 * 60 * 60 * 6; // 6 hours
	}

	@Override
	public List<Date> getRelevantDates(Date start, Date end) {
		List<Date> ret = new ArrayList<Date>();
		Calendar cStart = Calendar.getInstance();
		cStart.setTime(start);
		Calendar cEnd = Calendar.getInstance();
		cEnd.setTime(end);
		// Snaps the start down to a six-hour boundary, e.g. 14:37:20 becomes 12:00:00; ticks then
		// step fixed elapsed milliseconds up to and including end.
		cStart.set(Calendar.HOUR_OF_DAY, (cStart.get(Calendar.HOUR_OF_DAY) / 6) * 6);
		cStart.set(Calendar.MINUTE, 0);
		cStart.set(Calendar.SECOND, 0);
		long s = cStart.getTime().getTime();
		long e = end.getTime();
		for (long i = s; i <= e; i += getSizeInMillis()) {
			ret.add(new Date(i));
		}
		return ret;
	}

	@Override
	public String formatDate(Date date) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Only the hour is tested, so any time in the midnight hour gets a date label; e.g. an
		// 18:00 tick yields "18h".
		if (cal.get(Calendar.HOUR_OF_DAY) == 0) {
			if (day == 1 && month == 0) {
				return String.valueOf(year);
			}
			return formatMonth.format(date) + " " + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		} else {
			return String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + "h";
		}
	}

}
