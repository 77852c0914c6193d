package com.sap.ui.controls.swt.basic.monitoring;

/**
 * Minimum, maximum, sum and average of the values of one measure, as MonitorInput computes them;
 * all are 0 while there are no values.
 */
public class MeasureValuesInfo {

	/**
	 * These setters check nothing, so min <= average <= max holds only if the caller keeps it.
	 */
	private double min;
	private double max;
	private double sum;
	private double average;

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public double getSum() {
		return sum;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	public double getAverage() {
		return average;
	}

	public void setAverage(double average) {
		this.average = average;
	}
}
