/*
 * One-second axis scale: ticks every 1000 ms from the exact start instant through end, each
 * labelled with its second of the minute.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SecondTimeUnit implements TimeUnit {

	@Override
	public String getName() {
		return "Second";
	}

	@Override
	public long getSizeInMillis() {
		return 1000; // one second
	}

	@Override
	public List<Date> getRelevantDates(Date start, Date end) {
		List<Date> ret = new ArrayList<Date>();
		Calendar cStart = Calendar.getInstance();
		cStart.setTime(start);
		Calendar cEnd = Calendar.getInstance();
		cEnd.setTime(end);
		// No rounding is done, so ticks keep start's sub-second offset; a range of exactly one
		// hour yields 3,601 dates.
		long s = cStart.getTime().getTime();
		long e = end.getTime();
		for (long i = s; i <= e; i += 1000L) {
			ret.add(new Date(i));
		}
		return ret;
	}

	@Override
	public String formatDate(Date date) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		// E.g. a tick at 10:15:42 gives "42s".
		return String.valueOf(cal.get(Calendar.SECOND)) + "s";
	}

}
