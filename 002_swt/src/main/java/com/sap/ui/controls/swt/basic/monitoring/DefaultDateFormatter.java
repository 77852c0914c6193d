/*
 * Formats dates in the default locale's date-time style, obtaining a new DateFormat on each call.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import java.text.DateFormat;
import java.util.Date;

public class DefaultDateFormatter implements DateFormatter {

	@Override
	public String formatDate(Date date) {
		return DateFormat.getDateTimeInstance().format(date);
	}

}
