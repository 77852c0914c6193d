/*
 * Checks the monitoring model and widgets. MonitorInput is expected to sort its values, keep
 * per-measure statistics and turn values into pixel points. It plots one point per value when the
 * values fit, and averages the values in each column when they do not. Time-unit detection is
 * tested by span, along with tick dates, the date selector's millisecond setters, and the
 * composite handing its input and selected measure to its renderer.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.monitoring.timeunits.DayTimeUnit;
import com.sap.ui.controls.swt.basic.monitoring.timeunits.HourTimeUnit;
import com.sap.ui.controls.swt.basic.monitoring.timeunits.TimeUnits;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.junit.Test;

public class GraphicalMonitorTest extends SwtTestCase {

	/**
	 * Milliseconds in an hour; the L suffix keeps the product and later multiples long.
	 */
	private static final long HOUR = 60 * 60 * 1000L;
	/**
	 * GregorianCalendar with only year, month and day gives local midnight, so day ticks fall a
	 * whole number of days after it.
	 */
	private static final Date START = new GregorianCalendar(2024, Calendar.MARCH, 4).getTime();

	private static MonitorValue value(int hours, double first, double second) {
		// An int times the long HOUR is computed as long, so large hour offsets cannot overflow
		// int.
		return new MonitorValue(new Date(START.getTime() + hours * HOUR), new double[] { first, second });
	}

	private static MonitorInput input() {
		MonitorInput input = new MonitorInput("load", new MeasureDefinition[] { new MeasureDefinition("cpu"), new MeasureDefinition("memory") });
		// given out of order: the input sorts by date
		input.setValues(Arrays.asList(value(24, 4, 10), value(0, 1, 20), value(72, 5, 30), value(48, 2, 40)));
		return input;
	}

	@Test
	public void inputComputesStatisticsAndDataPoints() {
		MonitorInput input = input();
		assertEquals(START, input.getMinDate());
		MeasureValuesInfo cpu = input.getMeasureValuesInfo(0);
		// cpu values are 1, 4, 2 and 5: min 1, max 5, sum 12, average 12 / 4 = 3; memory averages
		// (10 + 20 + 30 + 40) / 4 = 25.
		assertEquals(1, cpu.getMin(), 0);
		assertEquals(5, cpu.getMax(), 0);
		assertEquals(12, cpu.getSum(), 0);
		assertEquals(3, cpu.getAverage(), 0);
		assertEquals(25, input.getMeasureValuesInfo(1).getAverage(), 0);

		// fewer values than pixels: one point per value, min at the bottom and max at the top
		Rectangle area = new Rectangle(0, 0, 72, 40);
		// The window reaches one millisecond past the first and last value, so all four values
		// fall inside it.
		Date before = new Date(START.getTime() - 1);
		Date after = new Date(START.getTime() + 72 * HOUR + 1);
		// Measure index 0 is cpu, so the first point carries the cpu value 1 at hour 0.
		List<DataPoint> points = input.getDataPoints(area, before, after, 0);
		assertEquals(4, points.size());
		assertEquals(1, points.get(0).getValue(), 0);
		// In a 40-pixel-high area, the min value is drawn at y 40 and the max value, 5 at hour 72,
		// at y 0.
		assertEquals(40, points.get(0).getY());
		assertEquals(0, points.get(3).getY());
		assertEquals(72 * HOUR, points.get(3).getDate().getTime() - points.get(0).getDate().getTime());
		assertTrue(points.get(1).getX() < points.get(2).getX());

		// more values than pixels: the values of each column are averaged
		points = input.getDataPoints(new Rectangle(0, 0, 2, 40), before, after, 0);
		// Two columns split the sorted cpu values 1, 4, 2, 5 into (1, 4) and (2, 5), giving
		// averages 2.5 and 3.5.
		assertEquals(2, points.size());
		assertEquals((1 + 4) / 2.0, points.get(0).getValue(), 0);
		assertEquals((2 + 5) / 2.0, points.get(1).getValue(), 0);

		input.clearValues();
		// After clearing, the max statistic is expected to read 0.
		assertEquals(0, input.getMeasureValuesInfo(0).getMax(), 0);
	}

	@Test
	public void timeUnitFollowsTheSpanPerPixel() {
		Date end = new Date(START.getTime() + 72 * HOUR);
		// The same width and second argument give Day for a 72-hour span and Hour for a 3-hour
		// span.
		assertEquals("Day", TimeUnits.detectTimeUnit(300, 30, START, end).getName());
		assertEquals("Hour", TimeUnits.detectTimeUnit(300, 30, START, new Date(START.getTime() + 3 * HOUR)).getName());

		// From one hour after START up to 72 hours, midnights fall at 24, 48 and 72 hours: three
		// dates.
		List<Date> midnights = new DayTimeUnit().getRelevantDates(new Date(START.getTime() + HOUR), end);
		assertEquals(3, midnights.size());
		assertEquals(START.getTime() + 24 * HOUR, midnights.get(0).getTime());
		assertEquals("5", new DayTimeUnit().formatDate(midnights.get(0)));
		// hour ticks start at the hour of the start date
		assertEquals(4, new HourTimeUnit().getRelevantDates(new Date(START.getTime() + HOUR / 2), new Date(START.getTime() + 3 * HOUR)).size());
	}

	@Test
	public void dateSelectorTakesItsWindowAndSelectionInEpochMilliseconds() {
		GraphicalMonitorDateSelector selector = new GraphicalMonitorDateSelector(shell, SWT.NONE);
		long start = START.getTime();
		selector.setRange(start, start + 72 * HOUR);
		selector.setSelectionRange(start + HOUR, start + 2 * HOUR);
		// setSelectionEnd moves only the end, so the begin stays one hour in and the end becomes
		// three hours.
		selector.setSelectionEnd(start + 3 * HOUR);
		assertEquals(START, selector.getBeginDate());
		assertEquals(new Date(start + HOUR), selector.getSelectedBeginDate());
		assertEquals(new Date(start + 3 * HOUR), selector.getSelectionEndDate());
	}

	@Test
	public void monitorCompositeRendersItsInput() {
		GraphicalMonitorComposite monitor = new GraphicalMonitorComposite(shell, SWT.NONE);
		// The shell is enlarged and laid out first, so the renderer has a real size when the input
		// arrives.
		shell.setSize(800, 500);
		layout();
		MonitorInput input = input();
		monitor.setMonitorInput(input);
		monitor.setSelectedMeasureIndex(1);
		// A second layout processes the events raised by setting the input and the measure.
		layout();
		GraphicalMonitorRenderer renderer = monitor.getRenderer();
		assertSame(input, renderer.getMonitorInput());
		assertEquals(1, renderer.getSelectedMeasureIndex());
		// More than two distinct pixel values means the renderer drew more than a background and
		// one colour.
		assertTrue(colors(paint(renderer)) > 2);
		// The renderer's unit must match detectTimeUnit for its graph width and the input's date
		// span.
		assertEquals(TimeUnits.detectTimeUnit(renderer.getGraphRectangle().width, 30, input.getMinDate(), input.getMaxDate()),
				renderer.getCurrentTimeUnit());
	}
}
