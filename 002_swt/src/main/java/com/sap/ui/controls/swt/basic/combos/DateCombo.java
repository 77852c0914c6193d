package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.basic.popups.DatePopup;
import com.sap.ui.controls.swt.basic.popups.DatePopup.DateDisplayMode;
import com.sap.ui.controls.swt.basic.popups.TimeZoneHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * Combo Control displaying a formated Date, a popup with a Calendar and a Time Field (if enabled)
 * opened when it is clicked.
 *
 */
public class DateCombo extends CustomComboComposite {

	private Calendar calendar = null;
	private DateDisplayMode dateDisplayMode = DateDisplayMode.DATE ;
	/**
	 * A pattern in SimpleDateFormat syntax; when set it replaces the display-mode formats.
	 */
	private String dateFormat = null;  // null means the default format for the display mode is used
	/**
	 * Text shown while no calendar is set.
	 */
	private String message = "";

	/**
	 * Constructor displaying the date only
	 *
	 * @param parent
	 *            The parent Composite
	 * @param style
	 *            SWTStyle for the control
	 */
	public DateCombo(Composite parent, int style) {
		this(parent, style, DateDisplayMode.DATE);
	}
	/**
	 * Constructor
	 *
	 * @param parent
	 *            The parent Composite
	 * @param style
	 *            SWTStyle for the control
	 * @param includeTime
	 *            Set the option on to display time with date
	 *
	 * */

	public DateCombo(Composite parent, int style, boolean includeTime) {
		this(parent, style, (includeTime ? DateDisplayMode.DATE_TIME : DateDisplayMode.DATE));
	}
	/**
	 * Constructor
	 *
	 * @param parent
	 *            The parent Composite
	 * @param style
	 *            SWTStyle for the control
	 * @param dateDisplayMode
	 *            Set the option on how to display the date (with time with time & timezone)
	 *
	 * */
	public DateCombo(Composite parent, int style, DateDisplayMode dateDisplayMode) {
		super(parent, style);

		this.dateDisplayMode = dateDisplayMode;

		setText(message);

		// Open Calendar Popup when drop down is selected
		addDropDownListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The popup is positioned just below the combo, converted to display coordinates
				// by the parent.
				DatePopup datePopup = new DatePopup(getShell(), DateCombo.this.dateDisplayMode);
				datePopup.setCalendar(calendar);
				Rectangle bounds = getBounds();
				Point displayCoord = getParent().toDisplay(bounds.x, bounds.y + bounds.height);

				// The value changes and listeners fire only when open returns true; otherwise the
				// previous calendar stays.
				if (datePopup.open(displayCoord.x, displayCoord.y)) {
					calendar = datePopup.getCalendar();
					updateLabel();
					fireSelectionListeners();
				}
			}
		});
	}

	/**
	 * Shows the message when calendar is null, otherwise formats it.
	 */
	protected void updateLabel() {
		if (calendar != null) {
			DateFormat dateFormatter = null;
			if (dateFormat != null) {
				dateFormatter = new SimpleDateFormat(dateFormat);
				dateFormatter.setTimeZone(calendar.getTimeZone());
			} else {
				// Date and time are formatted in the calendar's time zone
				switch (dateDisplayMode) {
					case DATE:
						dateFormatter = DateFormat.getDateInstance();
						dateFormatter.setTimeZone(calendar.getTimeZone());
						break;
					case DATE_TIME:
					case DATE_TIME_AND_TIMEZONE:
						dateFormatter = DateFormat.getDateTimeInstance();
						dateFormatter.setTimeZone(calendar.getTimeZone());
						break;
					default:
						break;
				}
			}
			//If time zone is to be included, append it. If not, just format the time
			if(dateDisplayMode == DateDisplayMode.DATE_TIME_AND_TIMEZONE) {
				setText(dateFormatter.format(calendar.getTime()) + " " + TimeZoneHelper.formatGMT(calendar, calendar.getTimeZone()));
			} else {
				setText(dateFormatter.format(calendar.getTime()));
			}
		} else {
			setText(message);
		}
	}

	/**
	 * @return the calendar
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the date format
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * @param value the calendar to set
	 */
	public void setCalendar(Calendar value) {
		this.calendar = value;
		// Every setter refreshes the label at once, so setting any of them in any order gives the
		// same text.
		updateLabel();
	}

	/**
	 * @param value
	 *            the message to set
	 */
	public void setMessage(String value) {
		this.message = value;
		updateLabel();
	}

	/**
	 * @param value
	 *            the date format to set
	 */
	public void setDateFormat(String value) {
		this.dateFormat = value;
		updateLabel();
	}
}
