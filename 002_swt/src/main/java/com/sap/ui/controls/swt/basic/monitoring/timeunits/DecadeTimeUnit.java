/*
 * Produces axis ticks on a decade scale: getRelevantDates lists 1 January of each decade year
 * after the start year, up to the end year, and formatDate labels a tick with its year.
 */
package com.sap.ui.controls.swt.basic.monitoring.timeunits;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * An implementation of a time unit with a length of 10 years.
 */
public class DecadeTimeUnit implements TimeUnit {

  public String getName() {
    return "Decade";
  }

  public long getSizeInMillis() {
    // Assumes 365-day years: 315,360,000,000 ms.
    return 10L * 365 * 24 * 60 * 60 * 1000;
  }

  public List<Date> getRelevantDates(Date startDate, Date endDate) {
    List<Date> dates = new ArrayList<Date>();
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTime(startDate);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(endDate);
    // Start year 1987 rounds down to 1980, so the ticks are 1 January 1990, 2000 and so on.
    int startYear = (startCalendar.get(Calendar.YEAR) / 10) * 10;
    int endYear = endCalendar.get(Calendar.YEAR);
    for (int year = startYear + 10; year <= endYear; year += 10) {
      dates.add(new GregorianCalendar(year, 0, 1).getTime());
    }
    return dates;
  }

  public String formatDate(Date date) {
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(date);
    return String.valueOf(calendar.get(Calendar.YEAR));
  }
}
