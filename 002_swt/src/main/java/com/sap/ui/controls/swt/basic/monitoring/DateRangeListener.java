/*
 * Callback given a source object and new minimum and maximum dates when a range changes.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import java.util.Date;

public interface DateRangeListener {
	void dateRangeChanged(Object source, Date minDate, Date maxDate);
}
