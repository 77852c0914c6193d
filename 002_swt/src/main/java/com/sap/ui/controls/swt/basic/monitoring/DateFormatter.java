/*
 * Callback that turns a Date into display text; implementations choose the format.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import java.util.Date;

public interface DateFormatter {
	String formatDate(Date date);
}
