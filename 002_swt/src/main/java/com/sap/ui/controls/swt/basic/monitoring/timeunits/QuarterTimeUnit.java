/*
 * Calendar-quarter axis scale: ticks fall at local midnight on the first day of each quarter. The
 * first quarter is labelled with its year and the others Q2 to Q4.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class QuarterTimeUnit implements TimeUnit {

	@Override
	public String getName() {
		return "Quarter";
	}

	@Override
	public long getSizeInMillis() {
		// 365 days divided by four, 7,884,000,000 ms; leap years and uneven month lengths are
		// ignored.
		return (1000L * (365L * 24L * 60L * 60L)) / 4L; // three month 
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
		for (int y = yStart; y <= yEnd; y++) {
			int qStart = 0;
			int qEnd = 4;
			if (y == yStart) {
				// month/3+1 is the quarter after the one containing start, e.g. May gives 2, so
				// the first tick is July 1.
				qStart = cStart.get(Calendar.MONTH) / 3 + 1;
			}
			if (y == yEnd) {
				// The bound is exclusive, so the quarter containing end is included: November
				// gives 4, making the last tick October 1. Years in between get all four quarters.
				qEnd = cEnd.get(Calendar.MONTH) / 3 + 1;
			}
			for (int q = qStart; q < qEnd; q++) {
				ret.add(new GregorianCalendar(y, q * 3, 1).getTime());
			}
		}
		return ret;
	}

	@Override
	public String formatDate(Date date) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		int quarter = cal.get(Calendar.MONTH) / 3;
		if (quarter == 0) {
			return String.valueOf(cal.get(Calendar.YEAR)); 
		} else {
			return "Q" + String.valueOf(quarter + 1);
		}
	}

}
