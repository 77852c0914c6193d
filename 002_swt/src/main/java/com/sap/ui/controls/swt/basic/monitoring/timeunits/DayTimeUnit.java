/*
 * Produces axis ticks on a day scale: getRelevantDates returns each midnight after the start day
 * up to the end date, and formatDate labels a tick with the year, the short month name or the day
 * number.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * An implementation of a time unit with a length of 1 day.
 */
public class DayTimeUnit implements TimeUnit {

  /**
   * The month date format.
   */
  private static SimpleDateFormat formatMonth = new SimpleDateFormat("MMM");

  public String getName() {
    return "Day";
  }

  public long getSizeInMillis() {
    return 24 * 60 * 60 * 1000;
  }

  public List<Date> getRelevantDates(Date startDate, Date endDate) {
    List<Date> dates = new ArrayList<Date>();
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTime(startDate);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(endDate);
    // Midnight of the start day in the default time zone; the loop begins one day later, so the
    // start day gets no tick, and then steps in fixed 86,400,000 ms.
    long start = new GregorianCalendar(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH)).getTime().getTime();
    long end = endDate.getTime();
    for (long millis = start + getSizeInMillis(); millis <= end; millis += getSizeInMillis()) {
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
    // 1 January shows the year, any other 1st shows the month name from formatMonth in the default
    // locale, and other days show their number.
    if (day == 1) {
      if (month == 0) {
        return String.valueOf(year);
      }
      else {
        return formatMonth.format(date);
      }
    }
    else {
      return String.valueOf(day);
    }
  }
}
