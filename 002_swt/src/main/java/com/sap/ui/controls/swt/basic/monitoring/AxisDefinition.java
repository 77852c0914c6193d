/*
 * Holds the settings for one chart axis: a value range whose ends may each be automatic or fixed,
 * plus major and minor tick spacing that is automatic or a fixed step, and whether ticks and major
 * labels show. It only stores values, and its one check keeps the fixed minimum at or below the
 * fixed maximum. Callers that move both ends should use setRange, because setMinValue and
 * setMaxValue each check against the other end's current value.
 */
package com.sap.ui.controls.swt.basic.monitoring;

/**
 * A class that defines the value range for an axis and optional definitions for major and 
 * minor units, i.e. tickmarks.
 * 
 */
public class AxisDefinition {
	private boolean minValueAuto;
	private double minValue;
	private boolean maxValueAuto;
	private double maxValue;
	private boolean majorUnitTicksVisible;
	private boolean majorUnitAuto;
	private int majorUnitsAutoCount;
	private double majorUnitValue;
	private boolean majorUnitTextVisible;
	private boolean minorUnitTicksVisible;
	private boolean minorUnitAuto;
	private double minorUnitValue;
	
	/**
	 * Defaults give an automatic range of 0 to 1000, five automatic major units with a stored step
	 * of 100, visible and labelled major ticks, and hidden minor ticks with a stored step of 20.
	 */
	public AxisDefinition() {
		minValueAuto = true;
		minValue = 0;
		maxValueAuto = true;
		maxValue = 1000;
		
		majorUnitTicksVisible = true;
		majorUnitAuto = true;
		majorUnitsAutoCount = 5;
		majorUnitValue = 100;
		majorUnitTextVisible = true;
		
		minorUnitTicksVisible = false;
		minorUnitAuto = true;
		minorUnitValue = 20;
	}

	public boolean isMinValueAuto() {
		return minValueAuto;
	}

	public double getMinValue() {
		return minValue;
	}

	public boolean isMaxValueAuto() {
		return maxValueAuto;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public boolean isMajorUnitTicksVisible() {
		return majorUnitTicksVisible;
	}

	public boolean isMajorUnitAuto() {
		return majorUnitAuto;
	}
	
	public double getMajorUnitValue() {
		return majorUnitValue;
	}

	public int getMajorUnitsAutoCount() {
		return majorUnitsAutoCount;
	}

	public boolean isMajorUnitTextVisible() {
		return majorUnitTextVisible;
	}

	public boolean isMinorUnitTicksVisible() {
		return minorUnitTicksVisible;
	}

	public boolean isMinorUnitAuto() {
		return minorUnitAuto;
	}

	public double getMinorUnitValue() {
		return minorUnitValue;
	}

	public void setMinValueAuto(boolean minValueAuto) {
		this.minValueAuto = minValueAuto;
	}

	/**
	 * The check uses the current maximum, so call order matters. With the default maximum of 1000,
	 * setMinValue(2000) throws until the maximum is raised first. Equal ends are allowed, and the
	 * automatic flag stays as it is.
	 */
	public void setMinValue(double minValue) {
		if (maxValue < minValue) throw new IllegalArgumentException();
		this.minValue = minValue;
	}

	public void setMaxValueAuto(boolean maxValueAuto) {
		this.maxValueAuto = maxValueAuto;
	}

	/**
	 * This mirrors setMinValue. With a minimum of 500, setMaxValue(400) throws and the old maximum
	 * stays in place.
	 */
	public void setMaxValue(double maxValue) {
		if (maxValue < minValue) throw new IllegalArgumentException();
		this.maxValue = maxValue;
	}

	/**
	 * Both values are checked before anything is assigned, so a rejected call changes no state. A
	 * call that succeeds also clears both automatic flags, which makes the range fixed.
	 */
	public void setRange(double minValue, double maxValue) {
		if (maxValue < minValue) throw new IllegalArgumentException();
		this.minValueAuto = false;
		this.maxValueAuto = false;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * Sets three major-unit fields at once. The automatic count and the label visibility keep
	 * their values, and the step value is not checked.
	 */
	public void setMajorUnitDefinition(boolean majorUnitTicksVisible, boolean majorUnitAuto, double majorUnitValue) {
		this.majorUnitTicksVisible = majorUnitTicksVisible;
		this.majorUnitAuto = majorUnitAuto;
		this.majorUnitValue = majorUnitValue;
	}
	
	public void setMajorUnitTicksVisible(boolean majorUnitTicksVisible) {
		this.majorUnitTicksVisible = majorUnitTicksVisible;
	}

	public void setMajorUnitAuto(boolean majorUnitAuto) {
		this.majorUnitAuto = majorUnitAuto;
	}

	public void setMajorUnitValue(double majorUnitValue) {
		this.majorUnitValue = majorUnitValue;
	}

	public void setMajorUnitsAutoCount(int majorUnitsAutoCount) {
		this.majorUnitsAutoCount = majorUnitsAutoCount;
	}

	public void setMajorUnitTextVisible(boolean majorUnitTextVisible) {
		this.majorUnitTextVisible = majorUnitTextVisible;
	}

	public void setMinorUnitDefinition(boolean minorUnitTicksVisible, boolean minorUnitAuto, double minorUnitValue) {
		this.minorUnitTicksVisible = minorUnitTicksVisible;
		this.minorUnitAuto = minorUnitAuto;
		this.minorUnitValue = minorUnitValue;
	}
	
	public void setMinorUnitTicksVisible(boolean minorUnitTicksVisible) {
		this.minorUnitTicksVisible = minorUnitTicksVisible;
	}

	public void setMinorUnitAuto(boolean minorUnitAuto) {
		this.minorUnitAuto = minorUnitAuto;
	}

	public void setMinorUnitValue(double minorUnitValue) {
		this.minorUnitValue = minorUnitValue;
	}
}
