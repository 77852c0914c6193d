/*
 * Offers a read-only drop-down of time zone categories, built by TimeZoneHelper for a reference
 * calendar, shown by category name and ordered by offset. A custom element comparer lets a plain
 * TimeZone match the category that contains it, so callers can select a category by passing one of
 * its zones. Every path that changes the selection also sets the tooltip to the selected
 * category's zone summary. These paths are a user pick, setTimeZoneCategory, setTimeZone and
 * setReferenceCalendar. Changing the reference calendar rebuilds the list and then reselects the
 * previous category through its first zone.
 */
package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.basic.popups.TimeZoneHelper;
import com.sap.ui.controls.swt.basic.popups.TimeZoneHelper.TimeZoneCategory;
import com.sap.ui.controls.swt.common.SelectionHelper;
import com.sap.ui.controls.swt.jface.ListContentProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * A SWT control based on a read-only ComboViewer to support TimeZone category selections.
 * 
 */
public class TimeZoneCombo {
	
	private ComboViewer comboViewerTimeZones = null;
	/**
	 * Passed to TimeZoneHelper to build the category list; it starts as the current date in the
	 * default zone and is only replaced through setReferenceCalendar, which also rebuilds the
	 * input.
	 */
	private Calendar referenceCalendar = new GregorianCalendar();
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	
	public TimeZoneCombo(Composite parent, int style) {
		// READ_ONLY is OR-ed into any caller style, so the user can only choose an existing entry
		// and never type free text.
		comboViewerTimeZones = new ComboViewer(parent, style
				| SWT.READ_ONLY);
		
		comboViewerTimeZones.setContentProvider(new ListContentProvider());
		comboViewerTimeZones.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// The unchecked cast relies on the input holding only TimeZoneCategory objects, as
				// returned by getTimeZoneCategories.
				TimeZoneCategory timeZoneCategory = (TimeZoneCategory) element;
				return timeZoneCategory.getName();
			}});

		/* SORTER */
		ViewerSorter viewerSorterTimeZones = new ViewerSorter() {
			
			@Override
			public int compare(Viewer viewer, Object e1, Object e2) {
				// Order categories by their offset
				if(e1 instanceof TimeZoneCategory && e2 instanceof TimeZoneCategory) {
					TimeZoneCategory timeZoneCategory1 = (TimeZoneCategory) e1;
					TimeZoneCategory timeZoneCategory2 = (TimeZoneCategory) e2;
					// Offsets 2 and 5 give -3, so the category with the smaller offset is listed
					// first; pairs that are not both categories are treated as equal.
					return timeZoneCategory1.getOffset() - timeZoneCategory2.getOffset();
				}else{
					return 0;
				}
			}
			
		};
		comboViewerTimeZones.setSorter(viewerSorterTimeZones);
		
		// The viewer uses this comparer to match selection elements against its items. Two
		// categories match by name, and a TimeZone matches any category holding it, in either
		// argument order.
		comboViewerTimeZones.setComparer(new IElementComparer() {
			@Override
			public int hashCode(Object element) {
				return element.hashCode();
			}

			@Override
			public boolean equals(Object a, Object b) {
				if(a == b){ 
					return true;
				}else if(a instanceof TimeZoneCategory && b instanceof TimeZoneCategory){
					 TimeZoneCategory category1 = (TimeZoneCategory)a;
					 TimeZoneCategory category2 = (TimeZoneCategory)b;
					 
					 return category1.getName().equals(category2.getName());
				}else if(a instanceof TimeZone && b instanceof TimeZoneCategory){
					TimeZone timeZone1 = (TimeZone)a;
					TimeZoneCategory category2 = (TimeZoneCategory)b;
					
					// With the zone on the left, membership is tested on the category's zone list;
					// the reverse order below uses containsTimeZone instead.
					return category2.getTimeZones().contains(timeZone1);
				}else if(a instanceof TimeZoneCategory && b instanceof TimeZone){
					TimeZoneCategory category1 = (TimeZoneCategory)a;
					TimeZone timeZone2 = (TimeZone)b;

					return category1.containsTimeZone(timeZone2);
				}else{
					return false;
				}
			}
			
		});
		
		// The initial list is built for the calendar created at field initialisation, that is the
		// moment of construction.
		comboViewerTimeZones.setInput(TimeZoneHelper.getTimeZoneCategories(referenceCalendar));
		
		comboViewerTimeZones.getCombo().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				
				// The tooltip is refreshed on each user pick so it always describes the category
				// now shown.
				TimeZoneCategory timeZoneCategory = SelectionHelper.getSelectedObject(comboViewerTimeZones.getSelection(), TimeZoneCategory.class);
				
				// Set the tooltip used the time zones of the selected category
				comboViewerTimeZones.getControl().setToolTipText(timeZoneCategory.getTimeZonesSummary());
			}
		});
	}
	
	/**
	 * A fresh SWT Event is built for each listener, with its widget set to the combo control, so
	 * listeners can read the source from the SelectionEvent.
	 */
	protected final void fireSelectionListeners(){
		// Inform listeners
		for (SelectionListener selectionListener : selectionListeners) {
		
			final Event event = new Event();
			event.widget = comboViewerTimeZones.getControl();
			
			selectionListener.widgetSelected(new SelectionEvent(event));
		}
	}
	
	public ComboViewer getComboViewerTimeZones() {
		return comboViewerTimeZones;
	}

	public Control getControl() {
		return comboViewerTimeZones.getControl();
	}
	
	public Calendar getReferenceCalendar() {
		return referenceCalendar;
	}

	public void setReferenceCalendar(Calendar aCalendar) {
		this.referenceCalendar = aCalendar;
		
		// The selection must be captured before setInput, because replacing the input replaces the
		// items and the old selection would be lost.
		TimeZoneCategory currentTimeZoneCategory = getTimeZoneCategory();

		comboViewerTimeZones.setInput(TimeZoneHelper.getTimeZoneCategories(referenceCalendar));
		
		if(currentTimeZoneCategory != null) { // set the old selection
			// The new categories are new objects, so the old category is found again by its first
			// zone through the comparer's zone-to-category match; this expects the category to
			// hold at least one zone.
			comboViewerTimeZones.setSelection(new StructuredSelection(currentTimeZoneCategory.getTimeZones().get(0)));
			comboViewerTimeZones.getControl().setToolTipText(currentTimeZoneCategory.getTimeZonesSummary());
		}
	}
	
	public TimeZoneCategory getTimeZoneCategory(){
		// Callers such as setReferenceCalendar and getTimeZone treat a null result as no
		// selection.
		return SelectionHelper.getSelectedObject(comboViewerTimeZones.getSelection(), TimeZoneCategory.class);
	}
	
	public void setTimeZoneCategory(final TimeZoneCategory timeZoneCategory){
		// A null category clears the selection and the tooltip; otherwise the item is selected and
		// revealed.
		comboViewerTimeZones.setSelection((timeZoneCategory != null) ? new StructuredSelection(timeZoneCategory) : StructuredSelection.EMPTY, true);
		
		comboViewerTimeZones.getControl().setToolTipText((timeZoneCategory != null) ? timeZoneCategory.getTimeZonesSummary() : null); // Set the tooltip used the time zones of the selected category
	}

	public TimeZone getTimeZone(){
		TimeZoneCategory timeZoneCategory = SelectionHelper.getSelectedObject(comboViewerTimeZones.getSelection(), TimeZoneCategory.class);
		if(timeZoneCategory != null) {
			// The first zone stands for the whole category. After setTimeZone with the second zone
			// of a category, this returns that category's first zone, not the zone passed in.
			return timeZoneCategory.getTimeZones().get(0);
		}else{
			return null;
		}
	}
	
	public void setTimeZone(final TimeZone timeZone){
		// Passing a zone selects the category that contains it through the comparer; the category
		// is then read back to build the tooltip, which is cleared when nothing ends up selected.
		comboViewerTimeZones.setSelection((timeZone != null) ? new StructuredSelection(timeZone) : StructuredSelection.EMPTY, true);
		
		TimeZoneCategory timeZoneCategory = getTimeZoneCategory();
		comboViewerTimeZones.getControl().setToolTipText((timeZoneCategory != null) ? timeZoneCategory.getTimeZonesSummary() : null); // Set the tooltip used the time zones of the selected category
	}
	
	public final void addSelectionListener(SelectionListener selectionListener){
		// The listener is registered on the SWT combo itself, so it receives that widget's own
		// selection events.
		comboViewerTimeZones.getCombo().addSelectionListener(selectionListener);
	}
	
	public final void removeSelectionListener(SelectionListener selectionListener){
		comboViewerTimeZones.getCombo().removeSelectionListener(selectionListener);
	}
}
