/*
 * Contract for an axis time scale: its name, nominal length, tick dates within a range, and tick
 * labels.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.util.Date;
import java.util.List;

public interface TimeUnit {
	
	public String getName();
	public long getSizeInMillis();
	public List<Date> getRelevantDates(Date start, Date end);
	public String formatDate(Date date);
	
}
