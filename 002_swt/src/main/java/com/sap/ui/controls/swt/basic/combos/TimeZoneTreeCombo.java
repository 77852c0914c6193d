/*
 * Shows time zones as a two-level tree in the drop-down of a TreeViewerComboEx: categories from
 * TimeZoneHelper on top, each with its zones beneath. Categories are labelled by name and ordered
 * by offset; zones are labelled by ID. The selection behaviour accepts only a TimeZone, so
 * categories serve as group headings. updateContents rebuilds the tree for another reference
 * calendar.
 */
package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.basic.popups.TimeZoneHelper;
import com.sap.ui.controls.swt.basic.popups.TimeZoneHelper.TimeZoneCategory;
import com.sap.ui.controls.swt.common.SelectionHelper;
import com.sap.ui.controls.swt.dialogs.ISelectionBehaviour;
import com.sap.ui.controls.swt.jface.TreeContentProvider;

import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.widgets.Composite;

/**
 * A SWT bean type of UI control based on {@link TreeViewerComboEx} to support dropping a tree pop-up with TimeZone selections.
 * 
 */
public class TimeZoneTreeCombo extends TreeViewerComboEx {
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 * @param style
	 */
	public TimeZoneTreeCombo(Composite parent, int style) {
		super(parent, style);
		
		setContentProvider(new TreeContentProvider() { 
			
			@SuppressWarnings("unchecked")
			@Override
			public Object[] getChildren(Object aParentElement) {
				
				// The root input is the collection from getTimeZoneCategories; a category yields
				// its zones, and anything else, such as a TimeZone, is a leaf.
				if(aParentElement instanceof Collection){
					return ((Collection<TimeZoneCategory>)aParentElement).toArray();
				}else if(aParentElement instanceof TimeZoneCategory){
					TimeZoneCategory parentTimeZoneCategory = (TimeZoneCategory)aParentElement;
					return parentTimeZoneCategory.getTimeZones().toArray();
				}else{
					return new Object[0];
				}
			}});
		
		setLabelProvider(new LabelProvider() {		
			
			@Override
			public String getText(Object aElement) {
				if(aElement instanceof TimeZoneCategory) {
					TimeZoneCategory timeZoneCategory = (TimeZoneCategory) aElement;
					return timeZoneCategory.getName();
				}else if(aElement instanceof TimeZone) { 
					TimeZone timeZone = (TimeZone) aElement;
					return timeZone.getID();
				}else{
					// Elements of any other type get an empty label.
					return "";
				}
			}
		});

		/* SORTER */
		setSorter(new ViewerSorter() {
			
			@Override
			public int compare(Viewer aViewer, Object aElement1, Object aElement2) {
				// Order categories by their offset
				if(aElement1 instanceof TimeZoneCategory && aElement2 instanceof TimeZoneCategory) {
					TimeZoneCategory timeZoneCategory1 = (TimeZoneCategory) aElement1;
					TimeZoneCategory timeZoneCategory2 = (TimeZoneCategory) aElement2;
					// Offsets 2 and 5 give -3, putting the smaller offset first; zones inside one
					// category compare equal under this rule.
					return timeZoneCategory1.getOffset() - timeZoneCategory2.getOffset();
				}else{
					return 0;
				}
			}
		});
		
		/* Selection behaviour */
		setSelectionBehaviour(new ISelectionBehaviour() {

			@Override
			public boolean canSelect(IStructuredSelection aSelection) {
				// True only when the selection holds a TimeZone, so picking a category heading is
				// refused.
				if(SelectionHelper.getSelectedObject(aSelection, TimeZone.class) != null) {
					return true;
				}else{
					return false;
				}
			}
		});
		
		// The first tree is built for the current date; updateContents replaces it for another
		// calendar.
		setInput(TimeZoneHelper.getTimeZoneCategories(new GregorianCalendar()));
	}
	
	public void updateContents(Calendar aReferenceCalendar){
		setInput(TimeZoneHelper.getTimeZoneCategories(aReferenceCalendar));
	}
	
	public TimeZone getTimeZone() {
		// Null is returned when nothing is selected or the selected element is not a TimeZone.
		if(getSelectedElement() instanceof TimeZone) {
			return (TimeZone) getSelectedElement();
		}else{
			return null;
		}
	}
	
	public void setTimeZone(TimeZone aTimeZone) {
		// A null zone is refused: StructuredSelection asserts that its element is not null.
		setSelection(new StructuredSelection(aTimeZone), true);
	}
}
