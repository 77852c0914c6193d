package com.sap.ui.controls.swt.basic.monitoring;

import java.util.Date;

/**
 * A measure value placed on the graph: the value and its date, with the pixel position that
 * MonitorInput computed for them.
 */
public class DataPoint {

	/**
	 * The Date is stored and returned as given, not copied, so a caller that changes it afterwards
	 * also changes this point.
	 */
	private final int measureIndex;
	private final Date date;
	private final double value;
	private final int x;
	private final int y;

	/**
	 * @param measureIndex
	 *            Index of the measure definition the value belongs to
	 * @param date
	 *            Date of the value
	 * @param value
	 *            The value
	 * @param x
	 *            Horizontal pixel position
	 * @param y
	 *            Vertical pixel position
	 */
	public DataPoint(int measureIndex, Date date, double value, int x, int y) {
		this.measureIndex = measureIndex;
		this.date = date;
		this.value = value;
		this.x = x;
		this.y = y;
	}

	public int getMeasureIndex() {
		return measureIndex;
	}

	public Date getDate() {
		return date;
	}

	public double getValue() {
		return value;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
