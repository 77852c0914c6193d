/*
 * Produces hourly axis ticks: getRelevantDates steps one hour at a time from the start date's hour
 * up to the end date, and formatDate labels midnight ticks with the year or month and day, other
 * ticks with the hour.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * An implementation of a time unit with a length of 1 hour.
 */
public class HourTimeUnit implements TimeUnit {

  /**
   * The month date format.
   */
  private static SimpleDateFormat formatMonth = new SimpleDateFormat("MMM");

  public String getName() {
    return "Hour";
  }

  public long getSizeInMillis() {
    return 60 * 60 * 1000;
  }

  public List<Date> getRelevantDates(Date startDate, Date endDate) {
    List<Date> dates = new ArrayList<Date>();
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTime(startDate);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(endDate);
    // Zeroing minutes and seconds moves the first tick back to the start of the hour, e.g.
    // 10:25:40 gives 10:00, so it can fall before startDate.
    startCalendar.set(Calendar.MINUTE, 0);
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
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    // Midnight of 1 January shows the year, other midnights a label such as "Mar 5", and other
    // hours a label such as "14h".
    if (hour == 0) {
      if ((day == 1) && (month == 0)) {
        return String.valueOf(year);
      }
      else {
        return formatMonth.format(date) + " " + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
      }
    }
    else {
      return String.valueOf(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))) + "h";
    }
  }
}
