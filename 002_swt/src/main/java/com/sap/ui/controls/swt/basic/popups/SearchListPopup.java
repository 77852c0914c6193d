package com.sap.ui.controls.swt.basic.popups;

import com.sap.ui.controls.swt.basic.texts.FilterText;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.internal.Messages;
import com.sap.ui.controls.swt.jface.ListContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * A list with a filtering text field easing the elements selection process. 
 * Base class for popups allowing user to select an element from a list. 
 * It is designed so that users can customize all of its controls in subclasses
 */
public class SearchListPopup {

	protected Shell shell = null;

	protected FilterText messageText = null;
	protected Label labelSeparator = null;
	protected TableViewer tableViewer = null;
	protected Table table = null;
	private boolean isMultiSelect = false;
	
	protected ILabelProvider labelProvider = null;
	
	protected Object[] elements = null;
	protected Object[] originalSelectedElements = null;
	protected List<Object> selectedElements = new ArrayList<Object>();
	protected List<Object> currentSelectedElements = new ArrayList<Object>();

	/**
     * A TextStyler which highlight the filter text if it appears in the viewer entry.
     */
    protected static class HighlightStyler extends StyledString.Styler {
    	/**
    	 * One shared instance is used; applySelection only sets style fields and holds no state of
    	 * its own.
    	 */
    	public static StyledString.Styler INSTANCE = new HighlightStyler();
        /**
         * Does not dispose the font or color, the owner of the styled strings should manage their life cycle. The HighlightStyler does not have
         * to manage any life cycles and is a static instance.
         */
        public void applyStyles(TextStyle textStyle) {
            // The color is looked up from the JFace color registry on every call; if nothing is
            // registered under the key, the default foreground is used.
            textStyle.foreground = JFaceResources.getColorRegistry().get("COUNTER_COLOR"); //$NON-NLS-1$
            textStyle.underline = true;
        }
    }

	/**
	 * Creates the popup shell, sets its layout and initializes controls
	 */
	public SearchListPopup(Shell parent, ILabelProvider labelProvider, boolean isMultiSelect) {
		this.shell = new Shell(parent, SWT.NONE);
		this.labelProvider = labelProvider;
		this.isMultiSelect = isMultiSelect;
		
		shell.setBackground(Colors.White);
		
		// Close when the popup is deactivated
		shell.addListener(SWT.Deactivate, new Listener() {
			public void handleEvent(Event event) {
				close();
			}
		});
		
		initializeControls(shell);
		initializeLayout(shell);
	}

	/**
	 * Creates popup shell's controls: message text, table viewer and separator
	 * 
	 * @param parent  the widget parent composite
	 */
	protected void initializeControls(Composite parent) {
		// Message text
		messageText = new FilterText(parent, SWT.NONE);
		messageText.setMessage(Messages.getString("CONTROL_FILTER_STRING")); //$NON-NLS-1$
		messageText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Refresh viewer
				tableViewer.refresh();
				if (isMultiSelect)
					updateMultiSelection();
			}
		});
		messageText.getTextControl().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.ARROW_DOWN) {
					// Down arrow in the filter field moves focus to the first visible row. This
					// has no effect when the filter leaves the table empty.
					table.select(0);
					table.setFocus();
				}
			}
		});
		
		// Separator
		labelSeparator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);

		// Table viewer
		tableViewer = new TableViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | (isMultiSelect ? SWT.CHECK : 0));
		table = tableViewer.getTable();
		tableViewer.setContentProvider(new ListContentProvider());
		tableViewer.setLabelProvider(new StyledCellLabelProvider(){

			@Override
			public void update(ViewerCell cell) {
				String text = labelProvider.getText(cell.getElement());
				String filterText = messageText.getText().toLowerCase();
				
				StyledString styledText = new StyledString();
				if (filterText.length() > 0) {
					// Only the first case-insensitive match is highlighted. Substring offsets
					// assume lowercasing keeps the text length unchanged.
					int position = text.toLowerCase().indexOf(filterText);
					if (position != -1) {
						if (position > 0)
							styledText.append(text.substring(0, position));
						styledText.append(text.substring(position, position + filterText.length()), HighlightStyler.INSTANCE);
						if (position + filterText.length() < text.length())
							styledText.append(text.substring(position + filterText.length(), text.length()));
					}
					else {
						styledText.append(text);
					}
				}
				else {
					styledText.append(text);
				}

				cell.setText(styledText.toString());
				cell.setImage(labelProvider.getImage(cell.getElement()));
				cell.setStyleRanges(styledText.getStyleRanges());

				super.update(cell);
			}});
		
		// Add the filter
		tableViewer.addFilter(new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				// If it is empty, display every element
				if (messageText.getText().length() == 0)
					return true;

				// Return true only if the entry corresponds to the filter criteria
				// (contains the filter text in it)
				String filterText = messageText.getText().toLowerCase();
				// This matches the same lowercase substring test the label provider uses for
				// highlighting, so every row shown has a highlight.
				return labelProvider.getText(element).toLowerCase().contains(filterText);
			}
		});
		
		// Add selection listeners for single and multi selection modes
		table.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				// In single-select mode, a click picks the row under the pointer and closes at
				// once.
				if (!isMultiSelect) {
					TableItem tableItem = tableViewer.getTable().getItem(new Point(e.x, e.y));
					if (tableItem != null){
						currentSelectedElements.clear();
						currentSelectedElements.add(tableItem.getData());
						close();
					}
				}
			}
		});
		table.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem item = (TableItem)e.item;
				if (isMultiSelect) {
					// In multi-select mode, only check-box toggles change the selection. Clicking
					// a row body changes nothing.
					if (e.detail ==  SWT.CHECK) {
						if (currentSelectedElements.contains(item.getData()))
							currentSelectedElements.remove(item.getData());
						else
							currentSelectedElements.add(item.getData());
					}
				}
				else {
					currentSelectedElements.clear();
					currentSelectedElements.add(item.getData());
				}
			}
		});
		table.addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				if (!isMultiSelect) {
					TableItem tableItem = tableViewer.getTable().getItem(new Point(e.x, e.y));
					if (tableItem != null)
						tableViewer.setSelection(new StructuredSelection(tableItem.getData()));
				}
			}
		});
		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					close();
				}
			}
		});
		
		// Add one single column to viewer
		new TableColumn(table, SWT.NONE);
	}

	/**
	 * Sets a form layout to the popup shell and sets the widget layout data for 
	 * message text, separator and table viewer
	 * 
	 * @param parent the widget parent composite
	 */
	protected void initializeLayout(Composite parent){
		parent.setLayout(new FormLayout());

		// Message text
		FormData messageTextFormData = new FormData();
		messageTextFormData.left = new FormAttachment(0, 2);
		messageTextFormData.right = new FormAttachment(100, -1);
		messageTextFormData.top = new FormAttachment(0, 1);
		messageText.setLayoutData(messageTextFormData);

		// Separator
		FormData separatorFormData = new FormData();
		separatorFormData.left = new FormAttachment(0, 0);
		separatorFormData.right = new FormAttachment(100, 0);
		separatorFormData.top = new FormAttachment(messageText, 1);
		labelSeparator.setLayoutData(separatorFormData);

		// Table viewer
		FormData tableFormData = new FormData();
		tableFormData.left = new FormAttachment(0, 0);
		tableFormData.right = new FormAttachment(100, 0);
		tableFormData.top = new FormAttachment(labelSeparator, 0);
		tableFormData.bottom = new FormAttachment(100, 0);
		table.setLayoutData(tableFormData);
	}

	protected void close() {
		// The committed list is a copy of the working list, so later changes to one do not show
		// up in the other.
		selectedElements = new ArrayList<Object>(currentSelectedElements);
		shell.close();
	}
	
	protected void updateMultiSelection() {
		// Check selected table rows according to the current selected elements
		for (TableItem tableItem : table.getItems()) {
			tableItem.setChecked(currentSelectedElements.contains(tableItem.getData()));
		}
	}

	protected void updateSingleSelection() {
		Object selectedElement = getSelectedElement();
		// Make sure the selected element is selected in the table
		if (selectedElement != null){
			// Only the first selected element is shown in single-select mode. Nothing happens if
			// it has been filtered out or is not among the input elements.
			tableViewer.setSelection(new StructuredSelection(getSelectedElement()));
			tableViewer.reveal(selectedElement);
		}
	}

	/**
	 * If the shell has not been disposed, runs a loop that checks and dispatches
	 * the events, until the popup shell has been disposed
	 */
	protected void runEventLoop(Shell loopShell) {
		//
		//  Start a modal event loop.  Events such as focus,
		//  keys, and mouse events will be processed normally
		//
		Display display=shell == null ? Display.getCurrent() : loopShell.getDisplay ();
		while (loopShell != null && !loopShell.isDisposed ()) {
			try {
				if (!display.readAndDispatch ()) {
					display.sleep ();
				}
			} catch (Throwable ex) {
				// Exceptions in the event loop are ignored
				continue;
			}
		}
		display.update ();
	}
	
	public void open(int x, int y, int width, int height) {
		// Locate
		shell.setLocation(x, y);
		// Set shell's size and open
		shell.setSize(width, height);
		// Finally, pack table columns
		table.getColumn(0).setWidth(table.getClientArea().width);
		shell.open();

		// Restore the current selection if necessary
		if (isMultiSelect)
			updateMultiSelection();
		else
			updateSingleSelection();
		
		// Set focus on table
		table.setFocus();
		
		// This blocks until the popup shell is disposed, so open() returns only after the popup
		// closes.
		runEventLoop(shell);
	}

	/**
	 * @return the shell
	 */
	public Shell getShell() {
		return shell;
	}

	/**
	 * @return the table viewer
	 */
	public TableViewer getTableViewer() {
		return tableViewer;
	}

	/**
	 * @return the selected element
	 */
	public Object getSelectedElement() {
		return selectedElements.size() > 0 ? selectedElements.get(0) : null;
	}
	
	/**
	 * @return the selected elements
	 */
	public Object[] getSelectedElements() {
		// This returns a fresh array; an empty selection gives a zero-length array.
		return selectedElements.toArray(new Object[selectedElements.size()]);
	}

	/**
	 * @param selectedElements the selectedElements to set
	 */
	public void setSelectedElements(Object[] selectedElements) {
		this.selectedElements.clear();
		this.currentSelectedElements.clear();
		if (selectedElements != null) {
			for (Object element : selectedElements) {
				this.selectedElements.add(element);
				this.currentSelectedElements.add(element);
			}
		}
	}

	/**
	 * @param selectedElement the selectedElement to set
	 */
	public void setSelectedElement(Object selectedElement) {
		// A null element is stored as a one-item selection; getSelectedElement then returns null,
		// but getSelectedElements has length 1.
		setSelectedElements(new Object[] {selectedElement});
	}
	
	/**
	 * @return the elements
	 */
	public Object[] getElements() {
		return elements;
	}

	/**
	 * @param elements the elements to set
	 */
	public void setElements(Object[] elements) {
		this.elements = elements;
		// New input invalidates any earlier selection, so both selection lists are cleared before
		// the viewer gets the new elements.
		this.selectedElements.clear();
		this.currentSelectedElements.clear();
		tableViewer.setInput(elements);
	}
}
