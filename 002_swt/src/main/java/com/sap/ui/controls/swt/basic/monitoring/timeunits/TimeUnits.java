/*
 * Holds one shared instance of each axis scale, from Second to Century, and picks the first scale
 * in that order that fits the visible range and data density.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeUnits {
	
	private static List<TimeUnit> timeUnits = null;
	
	/**
	 * Built once on the first call; later calls return the same mutable list.
	 */
	public static List<TimeUnit> getTimeUnits() {
		if (timeUnits == null) {
			timeUnits = new ArrayList<TimeUnit>();
			timeUnits.add(new SecondTimeUnit());
			timeUnits.add(new MinuteTimeUnit());
			timeUnits.add(new QuarterHourTimeUnit());
			timeUnits.add(new HourTimeUnit());
			timeUnits.add(new QuarterDayTimeUnit());
			timeUnits.add(new DayTimeUnit());
			timeUnits.add(new HalfMonthTimeUnit());
			timeUnits.add(new MonthTimeUnit());
			timeUnits.add(new QuarterTimeUnit());
			timeUnits.add(new YearTimeUnit());
			timeUnits.add(new HalfDecadeTimeUnit());
			timeUnits.add(new DecadeTimeUnit());
			timeUnits.add(new HalfCenturyTimeUnit());
			timeUnits.add(new CenturyTimeUnit());
		}
		return timeUnits;
	}
	
	/**
	 * Returns the last unit when either date is null or when no unit qualifies.
	 */
	public static TimeUnit detectTimeUnit(int dataPerPixel, long dataInterval, Date mindate, Date maxdate) {
		List<TimeUnit> allTunits = getTimeUnits();
		if (mindate != null && maxdate != null) {
			// tDiff is a double, so size/tDiff is a fractional share of the range. E.g. over a
			// one-day range Quarter-day gives 21,600,000/86,400,000 = 0.25, and with dataPerPixel
			// 4 that is 1.0, which meets a dataInterval of 1.
			double tDiff = maxdate.getTime() - mindate.getTime();
			for (TimeUnit timeUnit : allTunits) {
				if ((timeUnit.getSizeInMillis() / tDiff) * dataPerPixel >= dataInterval) {
					return timeUnit;
				}
			}
			return allTunits.get(allTunits.size() - 1);
		}
		return allTunits.get(allTunits.size() - 1);
	}
	
}
