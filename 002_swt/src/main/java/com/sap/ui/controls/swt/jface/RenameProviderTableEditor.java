package com.sap.ui.controls.swt.jface;

import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * In-place rename editor on column 0 of a table, started with F2 or with editItem. The text is
 * committed on Enter or focus loss and discarded on Escape.
 */
public class RenameProviderTableEditor extends TableEditor {

	private enum DeactivationReason {
		FOCUS_LOST,
		ESCAPE,
		CARRIAGE_RETURN,
		UNKNOWN
	};
	
	private TableViewer tableViewer = null;
	
	private Table table = null;
	
	private Text text = null;
	
	private Object currentEditedObject = null;
	
	private RenameProvider renameProvider = null;
	
	/**
	 * Constructor
	 * @param tableViewer
	 * @param renameProvider
	 */
	public RenameProviderTableEditor(final TableViewer tableViewer, final RenameProvider renameProvider) {
		super(tableViewer.getTable());
		this.tableViewer = tableViewer;
		this.renameProvider = renameProvider;
		this.table = tableViewer.getTable();
		this.grabHorizontal = true;
		this.grabVertical = true;
		this.text = new Text(table, SWT.BORDER);
		text.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				deactivate(DeactivationReason.FOCUS_LOST);
			}
		});
		// Escape and Return are kept from traversing, e.g. triggering a dialog's default button,
		// so the key listener sees them.
		text.addTraverseListener(new TraverseListener() {
			
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_ESCAPE) {
					e.doit = false;
					e.detail = SWT.TRAVERSE_NONE;
				}
				else if (e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = false;
					e.detail = SWT.TRAVERSE_NONE;
				}
			}
		});
		text.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.ESC)
					deactivate(DeactivationReason.ESCAPE);
				else if (e.keyCode == SWT.CR)
					deactivate(DeactivationReason.CARRIAGE_RETURN);
			}
		});
		text.addModifyListener(new ModifyListener() {
			
			public void modifyText(ModifyEvent e) {
				// Live validation colours the text and sets the tooltip; it does not block typing.
				String invalidMessage = renameProvider.isValidName(currentEditedObject, text.getText());
				if (invalidMessage != null) {
					text.setForeground(Colors.Error);
					text.setToolTipText(invalidMessage);
				}
				else {
					text.setForeground(Colors.Black);
					text.setToolTipText(null);
				}
			}
		});
		table.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.F2) {
					// F2 only acts with exactly one row selected.
					if (table.getSelectionCount() == 1) {
						TableItem item = table.getSelection()[0];
						if (renameProvider.canRename(item.getData())) {
							currentEditedObject = item.getData();
							setItem(item);
							setEditor(text);
							text.setText(renameProvider.getOriginalName(currentEditedObject));
							text.selectAll();
							text.setVisible(true);
							text.setFocus();
						}
					}
				}
			}
		});
		// show the editor at the first column.
		this.setEditor(text);
		this.setColumn(0);
	}

	/**
	 * Starts the rename process for the specified item.
	 * @param item
	 */
	public void editItem(TableItem item) {
		if (renameProvider.canRename(item.getData())) {
			currentEditedObject = item.getData();
			setItem(item);
			setEditor(text);
			// If getOriginalName fails, the editor still opens with the previous text.
			try {
				text.setText(renameProvider.getOriginalName(currentEditedObject));
			}
			catch (Exception ex) {}
			text.selectAll();
			text.setVisible(true);
			text.setFocus();
		}
	}
	
	/**
	 * starts the rename process for the specified element (inside the represented table).
	 * @param element
	 */
	public void editElement(Object element) {
		// get the tableitem for that element.
		TableItem item = findItem(element);
		if (item != null) {
			editItem(item);
		}
	}
	
	/**
	 * triggers a deactivation
	 * @param reason
	 */
	protected void deactivate(DeactivationReason reason) {
		// check wether there is a rename session active.
		if (currentEditedObject == null)
			return;
		// get the name from the editor.
		String newName = text.getText();
		// check wether the new value is different or escape was pressed.
		if (reason != DeactivationReason.ESCAPE) {
			if (currentEditedObject != null) {
				// An unchanged name does not call rename but still closes the editor.
				if (!newName.equals(renameProvider.getOriginalName(currentEditedObject))) {
					String invalidMessage = renameProvider.isValidName(currentEditedObject, newName);
					if (invalidMessage != null) {
						// if the name is invalid and the reason is losing the focus,
						// switch the edit mode off, otherwise do not close the editor.
						if (reason == DeactivationReason.FOCUS_LOST) {
							deactivate(DeactivationReason.ESCAPE);
						}
						else {
							Display.getCurrent().asyncExec(new Runnable() {
								
								public void run() {
									tableViewer.setSelection(new StructuredSelection(currentEditedObject));									
									text.setFocus();
								}
							});
						}
						return;
					} else {
						// do the rename.
						renameProvider.rename(currentEditedObject, newName);
					}
				}
			}
		}
		// now reset the edit mode.
		currentEditedObject = null;
		text.setVisible(false);
		setItem(null);
		setEditor(null);
	}

	/**
	 * finds the item inside the table items.
	 * @param element
	 * @return
	 */
	private TableItem findItem(Object element) {
		return findItem(tableViewer.getTable().getItems(), element);
	}

	/**
	 * finds the item inside the table items.
	 * @param element
	 * @return
	 */
	private TableItem findItem(TableItem[] items, Object element) {
		if (items == null)
			return null;
		for (TableItem item : items) {
			// Items are matched by identity, not equals.
			if (item.getData() == element)
				return item;
		}
		return null;
	}
}
