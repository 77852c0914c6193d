/*
 * Renders a value with two decimal places, for example 3.14159 as 3.14, in the default locale's
 * number format.
 */
package com.sap.ui.controls.swt.basic.monitoring;

public class DefaultMonitorValueFormatter implements MonitorValueFormatter {
	@Override
	public String formatValue(double value, boolean isTemperature) {
		return String.format("%.2f", value); //$NON-NLS-1$
	}
}
