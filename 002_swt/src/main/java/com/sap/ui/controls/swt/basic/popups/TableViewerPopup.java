package com.sap.ui.controls.swt.basic.popups;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class TableViewerPopup {

	protected Shell shell = null;
	protected TableViewer tableViewer = null;
	protected Table table = null;
	protected String[] columnNames = null;
	protected Object selectedValue = null;

	/** Constructor. */
	public TableViewerPopup(Shell parent) {
		// The popup shell has no trim, so it is placed and sized only through open().
		this.shell = new Shell(parent, SWT.NONE);

		// Losing focus, such as clicking outside the popup, closes it and records the current
		// table selection as the result.
		this.shell.addListener(SWT.Deactivate, new Listener() {
			@Override
			public void handleEvent(Event event) {
				close();
			}
		});

		// Gives subclasses a hook to release their resources when the shell is disposed.
		this.shell.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				onDispose();
			}
		});

		this.shell.setLayout(new FillLayout());

		// Create the table viewer.
		this.tableViewer = new TableViewer(shell, SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		this.table = this.tableViewer.getTable();
		this.table.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent event) {
				// A click on empty table space returns no item and leaves the popup open.
				TableItem item = tableViewer.getTable().getItem(new Point(event.x, event.y));
				if (item != null) {
					close();
				}
			}
		});
		this.table.addMouseMoveListener(new MouseMoveListener() {
			@Override
			public void mouseMove(MouseEvent event) {
				// The row under the mouse is selected as it moves, so a later click, Enter or
				// deactivation commits the hovered row.
				TableItem item = tableViewer.getTable().getItem(new Point(event.x, event.y));
				if (item != null) {
					StructuredSelection selection = new StructuredSelection(item.getData());
					// Setting the selection only when it differs avoids refiring selection events
					// on every mouse move within the same row.
					if (!tableViewer.getSelection().equals(selection)) {
						tableViewer.setSelection(new StructuredSelection(item.getData()));
					}
				}
			}
		});
		this.table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent event) {
				if (event.character == SWT.CR) {
					close();
				}
			}
		});
	}

	/**
	 * Closes the popup window, storing the first element of the current
	 * table selection as the selected value (or null if nothing is selected).
	 */
	protected void close() {
		// Reads the selection before closing the shell, because the widgets are disposed once the
		// shell closes.
		IStructuredSelection selection = (IStructuredSelection)this.tableViewer.getSelection();
		if (selection.size() > 0) {
			this.selectedValue = selection.getFirstElement();	
		} else {
			this.selectedValue = null;
		}
		this.shell.close();
	}

	/**
	 * Implemented by Popup sub-classes to receive notification when the
	 * shell is being disposed (the default implementation does nothing).
	 */
	protected void onDispose() {
	}

	/**
	 * Reads and dispatches events from the display event queue.
	 * This method returns when the specified window is disposed
	 * @param showingShell Shell
	 */
	protected void runEventLoop(Shell showingShell) {

		// Use the display provided by the shell if there.
		Display display;
		// Only when the popup has no shell does this fall back to the current thread's display;
		// otherwise the shell passed in must not be null.
		if (this.shell == null) {
			display = Display.getCurrent();
		} else {
			display = showingShell.getDisplay();
		}

		// The loop blocks the caller of open() until the shell is disposed, so getSelectedValue()
		// can be read straight after open() returns.
		while (true) {
			// stop the loop when the shell gets disposed.
			if (showingShell == null || showingShell.isDisposed()) {
				break;
			}
			// Any exception thrown by a dispatched event is discarded, so one failing listener
			// does not end the popup's loop.
			try {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			} catch (Throwable e) {
			}
		}

		display.update();
	}

	/**
	 * Opens the popup with the specified location and size.
	 * @param x The x location of the popup window.
	 * @param y The y location of the popup window.
	 * @param width The width of the popup window.
	 * @param height The height of the popup window.
	 */
	public void open(int x, int y, int width, int height) {
		this.shell.setLocation(x, y);
		this.shell.setSize(width, height);
		// set the width of the first column.
		if (this.table.getColumnCount() == 1) {
			// A single column fills the client area, which depends on the shell size set just
			// above.
			this.table.getColumn(0).setWidth(this.table.getClientArea().width);
		}
		this.shell.open();
		this.table.setFocus();

		// Dispatch the shell's messages.
		runEventLoop(shell);
	}

	/** Getters */

	public Shell getShell() {
		return this.shell;
	}

	public TableViewer getTableViewer() {
		return this.tableViewer;
	}

	public Object getSelectedValue() {
		return this.selectedValue;
	}

	public IBaseLabelProvider getLabelProvider() {
		return tableViewer.getLabelProvider();
	}

	public IContentProvider getContentProvider() {
		return tableViewer.getContentProvider();
	}

	public Object getInput() {
		return tableViewer.getInput();
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public boolean getHeaderVisible() {
		return table.getHeaderVisible();
	}

	/** Setters */

	public void setSelectedValue(Object selectedValue) {
		// A null value keeps the current selection unchanged rather than clearing it.
		if (selectedValue != null) {
			this.tableViewer.setSelection(new StructuredSelection(selectedValue));
			this.tableViewer.reveal(selectedValue);
		}
	}

	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		this.tableViewer.setLabelProvider(labelProvider);
	}

	public void setContentProvider(IContentProvider contentProvider) {
		this.tableViewer.setContentProvider(contentProvider);
	}

	public void setSorter(ViewerSorter sorter) {
		this.tableViewer.setSorter(sorter);
	}

	public void setInput(Object input) {
		this.tableViewer.setInput(input);
		// Columns are packed again after new input so their widths fit the new rows.
		for (TableColumn column : this.table.getColumns()) {
			column.pack();
		}
	}

	/**
	 * Old columns are disposed before new ones are created; passing a null array throws only after
	 * the old columns are gone.
	 */
	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
		
		// Lets cleanup the old columns.
		for (TableColumn column : this.table.getColumns()) {
			column.dispose();
		}
		
		// Create the new columns.
		for (String text : columnNames) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(text);
			column.pack();
		}
	}

	public void setHeaderVisible(boolean headerVisible) {
		table.setHeaderVisible(headerVisible);
	}

}
