/*
 * Shows a single-selection navigator as a two-pane splitter, with a one-column table of item texts
 * and images on the left and a stack of item controls on the right, where only the selected item's
 * control is on top. Clicks in the table call setSelectedItem, and the registered selection
 * listener routes the change to onSelectionChanged, which builds the item's control on first use
 * and puts it on top. Add and remove events reload the table input from getItems, while property
 * changes refresh only the affected row.
 */
package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.basic.splitters.SplitterForm;
import com.sap.ui.controls.swt.jface.ListContentProvider;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Navigator as list of items, grouped on the same panel
 */
public class ListNavigator extends AbstractSingleNavigator {

	/**
	 * The splitter containing the navigation list on the left, and the editor area on the right
	 */
	private SplitterForm splitterForm = null;
	
	/**
	 * The viewer containing the list
	 */
	private TableViewer tableViewer = null;
	
	/**
	 * Reference to the navigator's list
	 */
	private Table table = null;
	
	/**
	 * Content area
	 */
	private Composite stackComposite = null;
	
	/**
	 * Content area's stack layout
	 */
	private StackLayout stackLayout = null;
	
	/**
	 * Create a new instance of this navigator
	 * 
	 * @param parent The parent composite
	 * @param style The SWT style
	 */
	public ListNavigator(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		
		splitterForm = new SplitterForm(this, SWT.HORIZONTAL);
		splitterForm.setGradientVisible(false);
		
		tableViewer = new TableViewer(splitterForm, SWT.BORDER | SWT.FULL_SELECTION);
		table = tableViewer.getTable();
		// The table needs one column for the label provider's text and image to appear; the resize
		// listener below keeps that column as wide as the client area.
		new TableColumn(table, SWT.NONE);
		
		table.addControlListener(new ControlAdapter() {

			@Override
			public void controlResized(ControlEvent e) {
				// A 240 pixel wide client area gives a 240 pixel column, so the single column
				// always fills the visible width.
				int width = table.getClientArea().width;
				table.getColumn(0).setWidth(width);
			}
			
		});
		
		tableViewer.setContentProvider(new ListContentProvider());
		tableViewer.setLabelProvider(new LabelProvider() {

			@Override
			public Image getImage(Object element) {
				if (element instanceof INavigatorItem)
					return ((INavigatorItem)element).getImage();
				
				return null;
			}

			@Override
			public String getText(Object element) {
				if (element instanceof INavigatorItem)
					return ((INavigatorItem)element).getText();
				
				return "";
			}
			
		});
		
		// The table starts filled with the current items; later additions and removals reload it
		// through the navigator listener below.
		tableViewer.setInput(getItems());
		tableViewer.getTable().addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				IStructuredSelection selection = (IStructuredSelection)tableViewer.getSelection();
				// Empty or multiple selections are ignored, so only one INavigatorItem at a time
				// is passed on to the navigator.
				if (selection.size() == 1) {
					if (selection.getFirstElement() instanceof INavigatorItem)
						setSelectedItem((INavigatorItem)selection.getFirstElement());
				}
					
			}
			
		});
		
		stackComposite = new Composite(splitterForm, SWT.NONE);
		stackLayout = new StackLayout();
		stackComposite.setLayout(stackLayout);

		addNavigatorListener(new INavigatorListener() {

			public void itemAdded(AbstractNavigator navigator,
					INavigatorItem item) {
				// Resetting the input re-reads the whole item list, which picks up the new row;
				// refresh(item) would only update rows already shown.
				tableViewer.setInput(getItems());
			}

			public void itemChanged(AbstractNavigator navigator,
					INavigatorItem item, String property) {
				// Only the changed item's row is re-read for its text and image.
				tableViewer.refresh(item);
			}

			public void itemRemoved(AbstractNavigator navigator,
					INavigatorItem item) {
				tableViewer.setInput(getItems());
			}
			
		});
		
		addNavigatorSelectionListener(new INavigatorSelectionListener() {

			public void itemSelected(AbstractNavigator navigator, int oldSelection, int newSelection) {
				onSelectionChanged(oldSelection, newSelection);
			}
			
		});
		
		// Splits the width 30 to 70 between the list and the content area.
		splitterForm.setWeights(new int[] {30,70});
	}
	
	/**
	 * Override to set up navigator when selection has changed
	 * 
	 * @param oldIndex Old selected index
	 * @param newIndex New selected index
	 */
	protected void onSelectionChanged(int oldIndex, int newIndex) {
		INavigatorItem newItem = getItem(newIndex);
		// Item controls are created once, parented to the stack composite so the stack layout can
		// show them, and reused on later selections.
		if (newItem.getControl() == null)
			newItem.createControl(stackComposite);
		
		stackLayout.topControl = newItem.getControl();
		stackComposite.layout();
		
		// Keeps the table highlight in step when the selection was changed through the navigator's
		// own API rather than by a click.
		tableViewer.setSelection(new StructuredSelection(newItem));
	}

	@Override
	public Composite getItemsContainer() {
		// Item controls live in the stack composite, not in the navigator itself.
		return stackComposite;
	}
	
}
