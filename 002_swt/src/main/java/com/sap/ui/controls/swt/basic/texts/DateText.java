package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.basic.popups.DatePopup;
import com.sap.ui.controls.swt.basic.popups.DatePopup.DateDisplayMode;
import com.sap.ui.controls.swt.basic.popups.TimeZoneHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * The <code>DateText</code> is a text box which displays a date string and has a 
 * button which provides a date selection dialogue (@see {@link DatePopup}).
 *
 */
public class DateText extends Composite{
	
	protected ImageButtonText buttonText = null;
	protected Calendar calendar = null;
	protected DateDisplayMode dateDisplayMode = DateDisplayMode.DATE;
	protected String dateFormat = null;
	protected String message = ""; //$NON-NLS-1$
	protected List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	
	static protected org.eclipse.swt.graphics.Image imageCalendar = null;
	static protected int refCount = 0;

	/**
	 * Create a date and time text box
	 * 
	 * @param parent Parent control
	 * @param style Modification styles
	 * @param withTime Flag if date and time selection is required
	 */
	public DateText(Composite parent, int style, boolean withTime) {
		this(parent, style, withTime ? DateDisplayMode.DATE_TIME : DateDisplayMode.DATE);
	}

	/**
	 * Create the date text box
	 * 
	 * @param parent Parent widget
	 * @param style Modification styles
	 * @param displayMode Initial display mode 
	 */
	public DateText(Composite parent, int style, DateDisplayMode displayMode) {
		super(parent, style);
		
		// A null mode is rejected because updateLabel switches on it.
		if(displayMode == null) throw new IllegalArgumentException();
		dateDisplayMode = displayMode;
		
		// Load the shared calendar image
		if(imageCalendar == null)
			imageCalendar =	new org.eclipse.swt.graphics.Image(
					Display.getCurrent(), DateText.class.getResourceAsStream("Calendar.png")); //$NON-NLS-1$
		refCount ++;
				
		// Create the text
		this.setLayout(new FillLayout());
		// Read-only, so the date changes only through the popup or setCalendar.
		buttonText = new ImageButtonText(this, SWT.READ_ONLY);
		buttonText.setButtonImage(imageCalendar);
		buttonText.setText(message);
		buttonText.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				//Open selection box
				DatePopup dp = new DatePopup(getShell(), dateDisplayMode);
				dp.setCalendar(calendar);
				
				//Get the position and open popup
				Rectangle r = buttonText.getImageButton(0).getBounds();
				Point p = buttonText.toDisplay(r.x, r.y + r.height);
				// Only a confirmed popup replaces the calendar and notifies listeners. A cancel
				// keeps the previous state.
				if(dp.open(p.x, p.y))
				{
					calendar = dp.getCalendar();
					updateLabel();
					fireSelectionListeners();
				}
			}			
		});
		
		// Add dispose listener
		this.addDisposeListener(new DisposeListener(){
			@Override
			public void widgetDisposed(DisposeEvent arg0) {
				// The last disposed instance releases the shared image, and the next instance
				// created loads it again.
				refCount --;
				if(refCount == 0 && imageCalendar != null){
					imageCalendar.dispose();
					imageCalendar = null;
				}
			}
		});
	}
	
	/**
	 * Update and render the new text after date change
	 */
	protected void updateLabel() {
		if(calendar != null){
			final DateFormat f;
			
			// A custom pattern overrides the display mode. Every format uses the calendar's time
			// zone. An invalid pattern throws IllegalArgumentException here, so setDateFormat
			// fails with it.
			if(dateFormat != null){
				f = new SimpleDateFormat(dateFormat);
				f.setTimeZone(this.calendar.getTimeZone());
			}
			else{	
				switch(dateDisplayMode){
					// Listed before DATE so that any other mode formats the date only.
					default:
					case DATE:
						f = DateFormat.getDateInstance();
						f.setTimeZone(this.calendar.getTimeZone());
						break;
					case DATE_TIME:
					case DATE_TIME_AND_TIMEZONE:
						f = DateFormat.getDateTimeInstance();
						f.setTimeZone(this.calendar.getTimeZone());
						break;
				}
			}
			
			// The GMT suffix is appended in this mode even when a custom pattern is set.
			if(dateDisplayMode == DateDisplayMode.DATE_TIME_AND_TIMEZONE)
				buttonText.setText(f.format(calendar.getTime()) + " " + TimeZoneHelper.formatGMT(calendar, calendar.getTimeZone())); //$NON-NLS-1$
			else 
				buttonText.setText(f.format(calendar.getTime()));
		}
		else{
			// Without a calendar, the empty message is shown.
			buttonText.setText(message);
		}
	}
	
	/**
	 * Fire the selection listeners
	 */
	protected final void fireSelectionListeners(){
		for(SelectionListener s : selectionListeners){
			// Each listener gets a fresh event, so changes one listener makes do not reach the
			// next.
			Event e = new Event();
			e.widget = this;
			s.widgetSelected(new SelectionEvent(e));
		}
	}
	
	/**
	 * Set the date text box to be enabled or disabled 
	 * 
	 * @param enabled Enable or disable
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		buttonText.setEnabled(enabled);
	}
	
	/**
	 * Get the current selected calendar
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	/**
	 * Get the empty text message
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Get the date string format instance is used
	 */
	public String getDateFormat(){
		return dateFormat;
	}
	
	/**
	 * Get the wrapped button text
	 */
	public ImageButtonText getButtonText(){
		return buttonText;
	}

	/**
	 * Set the calendar
	 * @param calendar The calendar
	 */
	public void setCalendar(Calendar calendar) {
		// The calendar is stored as given, not copied, and no selection listeners are fired.
		this.calendar = calendar;
		updateLabel();
	}

	/**
	 * Set the text control's empty message
	 * @param message The empty message
	 */
	public void setMessage(String message) {
		this.message = message;
		updateLabel();
	}
	
	/**
	 * Set the text date format
	 * @param dateFormat Date string format
	 */
	public void setDateFormat(String dateFormat){
		this.dateFormat = dateFormat;
		updateLabel();
	}

	/**
	 * Add new selection listener
	 * @param listener Selection listener
	 */
	public final void addSelectionListener(SelectionListener listener){
		if(!selectionListeners.contains(listener))
			selectionListeners.add(listener);
	}
	
	/**
	 * Remove a selection listener
	 * @param listener Selection listener
	 */
	public final void removeSelectionListener(SelectionListener listener){
		if(selectionListeners.contains(listener))
			selectionListeners.remove(listener); 	
	}
}
