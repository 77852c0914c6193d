/*
 * Produces monthly axis ticks: getRelevantDates returns the 1st of each month, from the month
 * after the start date through the month of the end date, and formatDate labels January with the
 * year and other months with their short name.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * An implementation of a time unit with a length of a twelfth of a year.
 */
public class MonthTimeUnit implements TimeUnit {

  /**
   * The month date format.
   */
  private static SimpleDateFormat formatMonth = new SimpleDateFormat("MMM");

  public String getName() {
    return "Month";
  }

  public long getSizeInMillis() {
    // A twelfth of a 365-day year: 2,628,000,000 ms.
    return 365L * 24 * 60 * 60 * 1000 / 12;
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
        // A start on 15 March 2020 and an end on 10 June 2020 give zero-based months 3 to 5: 1
        // April, 1 May and 1 June. A December start yields 12, so that year adds nothing.
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
      }
      if (year == endYear) {
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
      }
      for (int month = startMonth; month < endMonth; month++) {
        dates.add(new GregorianCalendar(year, month, 1).getTime());
      }
    }
    return dates;
  }

  public String formatDate(Date date) {
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(date);
    if (calendar.get(Calendar.MONTH) == 0) {
      return String.valueOf(calendar.get(Calendar.YEAR));
    }
    else {
      return formatMonth.format(date);
    }
  }
}
