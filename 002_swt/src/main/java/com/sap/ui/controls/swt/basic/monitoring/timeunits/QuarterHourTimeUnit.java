/*
 * Quarter-hour axis scale: ticks every 15 minutes from the quarter at or before the range start,
 * each labelled with its hour and minute.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class QuarterHourTimeUnit implements TimeUnit {

	@Override
	public String getName() {
		return "Quarter-Hour";
	}

	@Override
	public long getSizeInMillis() {
		return 1000 * 60 * 15; // 15 minutes
	}

	@Override
	public List<Date> getRelevantDates(Date start, Date end) {
		List<Date> ret = new ArrayList<Date>();
		Calendar cStart = Calendar.getInstance();
		cStart.setTime(start);
		Calendar cEnd = Calendar.getInstance();
		cEnd.setTime(end);
		// Floors minutes to a multiple of 15 and clears seconds, e.g. 10:52:40 becomes 10:45:00;
		// ticks then run up to and including end.
		cStart.set(Calendar.MINUTE, (cStart.get(Calendar.MINUTE) / 15) * 15);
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
		// The hour is space-padded to two characters and the minutes zero-padded, so 9:05 prints
		// as " 9:05".
		return String.format("%2d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
	}

}
