/*
 * Produces minute axis ticks: getRelevantDates steps 60,000 ms at a time from the start date's
 * minute up to the end date, and formatDate labels each tick as hours and minutes.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * An implementation of a time unit with a length of 1 minute.
 */
public class MinuteTimeUnit implements TimeUnit {

  public String getName() {
    return "Minute";
  }

  public long getSizeInMillis() {
    return 60 * 1000;
  }

  public List<Date> getRelevantDates(Date startDate, Date endDate) {
    List<Date> dates = new ArrayList<Date>();
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTime(startDate);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(endDate);
    // Zeroing seconds puts the first tick at the start of the minute, at or before startDate.
    startCalendar.set(Calendar.SECOND, 0);
    long start = startCalendar.getTime().getTime();
    long end = endDate.getTime();
    for (long millis = start; millis <= end; millis += getSizeInMillis()) {
      dates.add(new Date(millis));
    }
    return dates;
  }

  public String formatDate(Date date) {
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(date);
    // The hour is padded to two columns with a space and the minutes with a zero, so 9:05 gives "
    // 9:05".
    return String.format("%2d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
  }
}
