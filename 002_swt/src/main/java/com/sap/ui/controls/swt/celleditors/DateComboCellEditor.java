package com.sap.ui.controls.swt.celleditors;

import com.sap.ui.controls.swt.basic.combos.DateCombo;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Cell editor implementation using a DateCombo control for editing.
 */
public class DateComboCellEditor extends CellEditor {

	/** The internal date combo control */
	private DateCombo dateCombo;
	/** Optional date format string */
	private String dateFormat = null;
	/** Flag whether a Calendar value has been passed to setValue() */
	private boolean bCalMode = true;
	
	/**
	 * Constructor.
	 * Creates a date time editor with the default format.
	 * @param parent the parent control
	 */
	public DateComboCellEditor(Composite parent) {
		super(parent);
	}
	
	/**
	 * Constructor.
	 * @see java.text.SimpleDateFormat for details for the date format
	 * @param parent the parent composite
	 * @param dateFormat the date format string
	 */
	public DateComboCellEditor(Composite parent, String dateFormat) {
		super(parent);
		this.dateFormat = dateFormat;
		dateCombo.setDateFormat(dateFormat);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Control createControl(Composite parent) {
		dateCombo = new DateCombo(parent, SWT.NONE);
		dateCombo.setDateFormat(dateFormat);
		dateCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				DateComboCellEditor.this.focusLost();
			}
		});
		
		// Choosing a date from the drop-down commits the value at once.
		dateCombo.addDropDownListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {				
				applyEditorValueAndDeactivate();
			}
		});
		
		return dateCombo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object doGetValue() {
		// The value comes back in the form it was set: a Calendar, or epoch milliseconds as a
		// Long.
		if (bCalMode)
			return dateCombo.getCalendar();
		else
			return dateCombo.getCalendar().getTime().getTime();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doSetFocus() {
		dateCombo.setFocus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doSetValue(Object value) {
		if (value instanceof Calendar) {
			bCalMode = true;
			dateCombo.setCalendar((Calendar) value);
		} else
			if (value instanceof Long) {
				bCalMode = false;
				Date date = new Date((Long)value);
				GregorianCalendar gCal = new GregorianCalendar();
				gCal.setTime(date);			
				dateCombo.setCalendar(gCal);								
			}
	}

	/**
	 * Applies the current value and deactivates the editor.
	 */
	protected void applyEditorValueAndDeactivate() {
		Object newValue = doGetValue();
		markDirty();
		boolean isValid = isCorrect(newValue);
		setValueValid(isValid);

		fireApplyEditorValue();
		deactivate();
	}
	
	
}
