package com.sap.ui.controls.swt.basic.popups;

import com.sap.ui.controls.swt.basic.combos.TimeZoneCombo;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.internal.Messages;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * A popup for picking a date, with several extra features:
 * <br/>- Supports for Date/Time/Timezone display modes
 * <br/>- The time zone combo is shown below the time widget
 * <br/>- The popup closes automatically when it loses focus
 * <br/>- The today button is used to set the current date
 */
public class DatePopup {
	public enum DateDisplayMode { DATE, DATE_TIME, DATE_TIME_AND_TIMEZONE }
	
	private Shell shell = null;
	private DateTime date = null;
	private Composite separator = null;
	private DateTime time = null;
	private TimeZoneCombo timeZoneCombo = null;
	private Button buttonToday = null;
	private Button buttonCancel = null;
	
	private DateDisplayMode dateDisplayMode = DateDisplayMode.DATE;
	private boolean changed = false;
	/**
	 * Starts as the current date and time in the default time zone until the user or setCalendar
	 * changes it.
	 */
	private Calendar calendar = new GregorianCalendar();
	private List<SelectionListener> listeners = new ArrayList<SelectionListener>();
	
	/**
	 * Creates a new calendar popup showing only the date.
	 * @param parent the parent shell
	 */
	public DatePopup(Shell parent) {
		this(parent, DateDisplayMode.DATE);
	}
	
	/**
	 * Creates a new calendar popup.
	 * @param parent the parent shell
	 * @param displayTime whether the time widget is shown as well
	 */
	public DatePopup(Shell parent, boolean displayTime) {
		this(parent, displayTime ? DateDisplayMode.DATE_TIME : DateDisplayMode.DATE);
	}
	
	public DatePopup(Shell parent, DateDisplayMode dateDisplayMode) {
		if (parent == null) throw new IllegalArgumentException();
		if (dateDisplayMode == null) throw new IllegalArgumentException();
		// A borderless child shell so it can sit directly under the field that opened it.
		shell = new Shell(parent, SWT.NONE);
		this.dateDisplayMode = dateDisplayMode;
		shell.setBackground(Colors.White);
		
		//Create the form layout of the shell
		FormLayout shellLayout = new FormLayout();
		shellLayout.marginBottom = 5;
		shell.setLayout(shellLayout);
		
		//Create the DateTime widget
		date = new DateTime(shell, SWT.CALENDAR);
		date.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Every date change rebuilds the whole calendar from the widgets, so the stored
				// value always matches what is shown.
				calendar = createCalendarFromUI();
				// The time zone combo gets the new date as well, since that combo is only created
				// in DATE_TIME_AND_TIMEZONE mode.
				if (timeZoneCombo != null) timeZoneCombo.setReferenceCalendar(calendar);
				fireSelectionChanged();
			}
		});
		date.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				close();
			}
		});
		
		//Create the 1 pixel separator
		separator = new Composite(shell, SWT.NONE);
		separator.setBackground(Colors.WidgetBackground);
		
		//Create the Time widget
		time = new DateTime(shell, SWT.TIME);
		time.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				calendar = createCalendarFromUI();
				if (timeZoneCombo != null) timeZoneCombo.setReferenceCalendar(calendar);
				fireSelectionChanged();
			}
		});
		
		//Create the time zone combo if the dateDisplayMode is set to DATE_TIME_AND_TIMEZONE
		if (this.dateDisplayMode.equals(DateDisplayMode.DATE_TIME_AND_TIMEZONE)) {
			timeZoneCombo = new TimeZoneCombo(shell, SWT.BORDER);
			timeZoneCombo.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					calendar = createCalendarFromUI();
					// The reference calendar is not reset here, since only the zone changed.
					fireSelectionChanged();
				}
			});
		}
		
		//Create the today button
		buttonToday = new Button(shell, SWT.NONE);
		buttonToday.setText(Messages.getString("CONTROL_TODAY")); //$NON-NLS-1$
		buttonToday.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Takes the current instant in the default time zone; updateUI then also sets the
				// combo to that zone.
				calendar = new GregorianCalendar();
				updateUI(calendar);
				if (timeZoneCombo != null) timeZoneCombo.setReferenceCalendar(calendar);
				fireSelectionChanged();
			}
		});
		
		//Create the cancel button
		buttonCancel = new Button(shell, SWT.NONE);
		buttonCancel.setText(Messages.getString("CONTROL_CANCEL")); //$NON-NLS-1$
		buttonCancel.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Cancel closes without going through close(), so changed stays false and open
				// returns false.
				shell.close();
			}
		});
		
		//Close the popup when it loses focus
		shell.addListener(SWT.Deactivate, new Listener() {
			public void handleEvent(Event event) {
			    close();
			}
	    });
		
		//Layout the date widget
		FormData dateData = new FormData();
		dateData.left = new FormAttachment(0, 5);
		dateData.right = new FormAttachment(100, -5);
		dateData.top = new FormAttachment(0, 5);
		date.setLayoutData(dateData);
		
		//Display the time/timezone widget?
		boolean showTime = dateDisplayMode.equals(DateDisplayMode.DATE_TIME) || dateDisplayMode.equals(DateDisplayMode.DATE_TIME_AND_TIMEZONE);
		separator.setVisible(showTime);
		time.setVisible(showTime);
		
		//Layout the separator/time/timezone widgets
		Control below = date;
		if (dateDisplayMode.equals(DateDisplayMode.DATE_TIME_AND_TIMEZONE)) {
			FormData separatorData = new FormData();
			separatorData.left = new FormAttachment(0, 5);
			separatorData.right = new FormAttachment(100, -5);
			separatorData.top = new FormAttachment(date, 0);
			separatorData.height = 1;
			separator.setLayoutData(separatorData);
			
			FormData timeData = new FormData();
			timeData.left = new FormAttachment(0, 5);
			timeData.right = new FormAttachment(100, -5);
			timeData.top = new FormAttachment(separator, 0);
			time.setLayoutData(timeData);
			
			FormData timeZoneData = new FormData();
			timeZoneData.left = new FormAttachment(0, 5);
			// Only a starting width; open() later widens the combo to match the time widget.
			timeZoneData.width = 30;
			timeZoneData.top = new FormAttachment(time, 2);
			timeZoneCombo.getControl().setLayoutData(timeZoneData);
			below = timeZoneCombo.getControl();
		} else if (dateDisplayMode.equals(DateDisplayMode.DATE_TIME)) {
			FormData separatorData = new FormData();
			separatorData.left = new FormAttachment(0, 5);
			separatorData.right = new FormAttachment(100, -5);
			separatorData.top = new FormAttachment(date, 0);
			separatorData.height = 1;
			separator.setLayoutData(separatorData);
			
			FormData timeData = new FormData();
			timeData.left = new FormAttachment(0, 5);
			timeData.right = new FormAttachment(100, -5);
			timeData.top = new FormAttachment(separator, 0);
			time.setLayoutData(timeData);
			below = time;
		}
		
		//Layout the 2 buttons to appear at the bottom
		FormData todayData = new FormData();
		todayData.left = new FormAttachment(0, 5);
		todayData.right = new FormAttachment(50, -5);
		todayData.top = new FormAttachment(below, 5);
		buttonToday.setLayoutData(todayData);
		
		FormData cancelData = new FormData();
		cancelData.left = new FormAttachment(50, 5);
		cancelData.right = new FormAttachment(100, -5);
		cancelData.top = new FormAttachment(below, 5);
		buttonCancel.setLayoutData(cancelData);
	}
	
	/**
	 * Helper procedure which creates the calendar instance that corresponds to 
	 * the current values of the date and time widgets.
	 */
	protected Calendar createCalendarFromUI() {
		Calendar result = null; 
		// With a combo, the calendar is built in the chosen zone so the entered wall-clock time is
		// read as that zone.
		if (timeZoneCombo != null) result = new GregorianCalendar(timeZoneCombo.getTimeZone());
		else result = new GregorianCalendar();
		
		//Assign the current values of the Date widget
		result.set(Calendar.YEAR, date.getYear());
		// Both SWT DateTime and Calendar number months from zero, so the value passes through
		// unchanged.
		result.set(Calendar.MONTH, date.getMonth());
		result.set(Calendar.DAY_OF_MONTH, date.getDay());
		
		//Assign the current values of the Time widget
		switch (dateDisplayMode) {
		case DATE: 
			// In DATE mode the time of day is cleared to midnight. Milliseconds are not cleared
			// and keep the value from creation.
			result.set(Calendar.HOUR_OF_DAY, 0);
			result.set(Calendar.MINUTE, 0);
			result.set(Calendar.SECOND, 0);
			break;
		case DATE_TIME:
			result.set(Calendar.HOUR_OF_DAY, time.getHours());
			result.set(Calendar.MINUTE, time.getMinutes());
			result.set(Calendar.SECOND, time.getSeconds());
			break;
		case DATE_TIME_AND_TIMEZONE:
			result.set(Calendar.HOUR_OF_DAY, time.getHours());
			result.set(Calendar.MINUTE, time.getMinutes());
			result.set(Calendar.SECOND, time.getSeconds());
			break;
		}
		
		return result;
	}
	
	/**
	 * Helper procedure which updates the value of the date and time widgets
	 * according to the specified calendar instance.
	 */
	protected void updateUI(Calendar calendar) {
		// Writes the time widget even in DATE mode; it stays hidden but keeps the value in step.
		date.setYear(calendar.get(Calendar.YEAR));
		date.setMonth(calendar.get(Calendar.MONTH));
		date.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		time.setHours(calendar.get(Calendar.HOUR_OF_DAY));
		time.setMinutes(calendar.get(Calendar.MINUTE));
		time.setSeconds(calendar.get(Calendar.SECOND));
		if (timeZoneCombo != null) {
			timeZoneCombo.setReferenceCalendar(calendar);
			timeZoneCombo.setTimeZone(calendar.getTimeZone());
		}
	}
	
	/**
	 * Closes the popup
	 */
	protected void close() {
		// The value is taken from the widgets before the shell closes and disposes them.
		this.calendar = createCalendarFromUI();
		this.changed = true;
		this.fireSelectionChanged();
		shell.close();
	}
	
	/**
	 * Run a simple event loop on the shell
	 */
	protected void runEventLoop(Shell loopShell) {
		// Uses the current thread's display when there is no popup shell; otherwise it uses the
		// display of the loop shell.
		Display display = shell == null ? Display.getCurrent() : loopShell.getDisplay();
		
		// Blocks the caller until the shell is disposed. Errors thrown while dispatching are
		// swallowed so one failing event doesn't end the modal loop.
		while (loopShell != null && !loopShell.isDisposed()) {
            try {
                if (!display.readAndDispatch()) 
                    display.sleep();
            } catch (Throwable e) {
            }
        } 
        display.update(); 
	}
	
	protected void fireSelectionChanged() {
		for (SelectionListener listener : this.listeners) {
			Event event = new Event();
			// Listeners see the date widget as the source; they must read the value through
			// getCalendar.
			event.widget = this.date;
			listener.widgetSelected(new SelectionEvent(event));
		}
	}
	
	/**
	 * Opens the popup.
	 * @return <code>true</code> if a date was selected,
	 * <code>false</code> otherwise 
	 */
	public boolean open(int x, int y) {
		//Compute the preferred size of the shell
		Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);

		shell.setLocation(x, y);
		shell.setSize(size);
		// Runs after setSize has laid out the shell, so the time widget's width is known and the
		// combo matches it.
		if (timeZoneCombo != null) timeZoneCombo.getControl().setSize(time.getSize().x, timeZoneCombo.getControl().getSize().y); 
		
		//Open and execute the event loop
		shell.open();
		runEventLoop(shell);

		return changed;
	}

	/**
	 * Gets the shell of the popup.
	 * @return the popup shell
	 */
	public Shell getShell() {
		return this.shell;
	}

	/**
	 * Gets the selected date/time/timezone. If no date is selected, 
	 * the current date/time/timezone is returned.<br/>
	 * Note that if the display mode is only set to DATE or DATE/TIME,
	 * the calendar uses the default time zone.
	 * @return the selected value
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	/**
	 * Sets the current calendar. Calling this method is optional but can
	 * be done to initialize the popup UI with a specified value (by default
	 * the current date).
	 * @param calendar the new calendar instance
	 */
	public void setCalendar(Calendar calendar) {
		// A null calendar falls back to the current date and time rather than being stored.
		this.calendar = calendar == null ? new GregorianCalendar() : calendar;
		updateUI(this.calendar);
	}

	/**
	 * Adds a new SelectionListener to the listener queue. This selection
	 * listener will be notified each time a valid selection is made.
	 * @param listener the listener to add
	 */
	public void addSelectionListener(SelectionListener listener) {
		// Duplicates are ignored, so a listener is called at most once per change.
		if (!listeners.contains(listener)) listeners.add(listener);
	}
	
	/**
	 * Removes a SelectionListener from the listener queue.
	 * @param listener the listener to remove
	 */
	public void removeSelectionListener(SelectionListener listener) {
		if (listeners.contains(listener)) listeners.remove(listener);
	}
}
