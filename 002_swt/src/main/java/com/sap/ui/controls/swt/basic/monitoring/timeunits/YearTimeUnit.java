/*
 * Yearly axis scale: ticks fall at local midnight on January 1, each labelled with its year.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class YearTimeUnit implements TimeUnit {

	@Override
	public String getName() {
		return "Year";
	}

	@Override
	public long getSizeInMillis() {
		// 365 days, 31,536,000,000 ms; leap days are ignored.
		return 1000L * (365L * 24L * 60L * 60L); // one year 
	}

	@Override
	public List<Date> getRelevantDates(Date start, Date end) {
		List<Date> ret = new ArrayList<Date>();
		Calendar cStart = Calendar.getInstance();
		cStart.setTime(start);
		Calendar cEnd = Calendar.getInstance();
		cEnd.setTime(end);
		int yStart = cStart.get(Calendar.YEAR);
		int yEnd = cEnd.get(Calendar.YEAR);
		// Begins after start's year, so start in year Y and end in Y+3 give January 1 of Y+1
		// through Y+3; a range within one year gives an empty list.
		for (int y = yStart + 1; y <= yEnd; y++) {
			ret.add(new GregorianCalendar(y, 0, 1).getTime());
		}
		return ret;
	}

	@Override
	public String formatDate(Date date) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		return String.valueOf(cal.get(Calendar.YEAR)); 
	}

}
