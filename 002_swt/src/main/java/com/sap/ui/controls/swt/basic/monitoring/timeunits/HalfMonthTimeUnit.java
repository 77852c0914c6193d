/*
 * Produces axis ticks twice a month: getRelevantDates returns the 1st and 15th of each month, from
 * the month after the start date through the month of the end date, and formatDate labels them
 * with the year, short month name or day number.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * An implementation of a time unit with a length of 15 days.
 */
public class HalfMonthTimeUnit implements TimeUnit {

  /**
   * The month date format.
   */
  private static SimpleDateFormat formatMonth = new SimpleDateFormat("MMM");

  public String getName() {
    return "Half-Month";
  }

  public long getSizeInMillis() {
    // 15 days is 1,296,000,000 ms, which still fits in int arithmetic.
    return 15 * 24 * 60 * 60 * 1000;
  }

  public List<Date> getRelevantDates(Date startDate, Date endDate) {
    List<Date> dates = new ArrayList<Date>();
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTime(startDate);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(endDate);
    int startYear = startCalendar.get(Calendar.YEAR);
    int endYear = endCalendar.get(Calendar.YEAR);
    for (int year = startYear; year <= endYear; year++) {
      int startMonth = 0;
      int endMonth = 12;
      if (year == startYear) {
        // Adding 1 skips the start month; a start in December gives 12, so that year adds nothing
        // and ticks begin the next January.
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
      }
      if (year == endYear) {
        // Adding 1 makes the end month inclusive, since the month loop bound is exclusive.
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
      }
      for (int month = startMonth; month < endMonth; month++) {
        dates.add(new GregorianCalendar(year, month, 1).getTime());
        dates.add(new GregorianCalendar(year, month, 15).getTime());
      }
    }
    return dates;
  }

  public String formatDate(Date date) {
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(date);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    // A 1st shows the year in January and the month name otherwise; the 15th shows "15".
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
