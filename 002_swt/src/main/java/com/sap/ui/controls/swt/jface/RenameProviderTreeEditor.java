package com.sap.ui.controls.swt.jface;

import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Tree Editor for rename support. Attaches to a {@link Tree} contained in the provided {@link TreeViewer}.
 */
public class RenameProviderTreeEditor extends TreeEditor {

	/**
	 * The reason decides what deactivate() does with the typed name: ESCAPE discards it,
	 * FOCUS_LOST drops an invalid name, CARRIAGE_RETURN keeps the editor open on an invalid name.
	 * UNKNOWN is never passed here.
	 */
	private enum DeactivationReason {FOCUS_LOST, ESCAPE, CARRIAGE_RETURN, UNKNOWN};

	private TreeViewer treeViewer = null;
	private Tree tree = null;
	private Text text = null;
	private ToolTip toolTip = null;

	private TreeItem lastSelectedItem = null;
	private long lastSelectedTime = 0;
	private Object currentEditedObject = null;
	private RenameProvider renameProvider = null;


	/**
	 * Creates new RenameProviderTreeEditor for the specified {@link TreeViewer}, using the provided
	 * {@link RenameProvider} for managing the renaming process.
	 * @param treeViewer	{@link TreeViewer} instance to connect to.
	 * @param renameProvider	{@link RenameProvider} instance to manage the renaming process.
	 */
	public RenameProviderTreeEditor(TreeViewer treeViewer, final RenameProvider renameProvider) {
		super(treeViewer.getTree());

		// Keep reference to treeviewer
		this.treeViewer = treeViewer;
		this.renameProvider = renameProvider;
		this.tree = treeViewer.getTree();

		// The text box is sized to fill the whole cell of the edited item, in both directions.
		this.grabHorizontal = true;
		this.grabVertical = true;


		// Create tooltip for displaying validation error messages
		toolTip = new ToolTip(tree.getShell(), SWT.BALLOON | SWT.ICON_WARNING);


		// Create editor text box
		text = new Text(treeViewer.getTree(), SWT.BORDER);


		// Deactivate editor on focus lost
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				deactivate(DeactivationReason.FOCUS_LOST);
			}
		});


		// Prevent traverse events of ESC and RETURN from propagating
		text.addTraverseListener(new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				// Without consuming the traversal, ESC or RETURN could act on the shell, for
				// example closing a dialog or pressing its default button, before the key listener
				// below gets to finish the edit.
				if (e.detail == SWT.TRAVERSE_ESCAPE) {
					e.doit = false;
					e.detail = SWT.TRAVERSE_NONE;
				} else if (e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = false;
					e.detail = SWT.TRAVERSE_NONE;
				}
			}
		});


		// Deactivate on key ESC or RETURN
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.ESC) {
					// Deactivate and cancel operation
					deactivate(DeactivationReason.ESCAPE);
				} else if (e.keyCode == SWT.CR) {
					// Deactivate
					deactivate(DeactivationReason.CARRIAGE_RETURN);
				}
			}
		});


		// Add validation feedback on modify event
		text.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Runs on every keystroke, and also when setText() fills in the original name, so
				// the name is checked as soon as editing starts.
				String invalidMessage = renameProvider.isValidName(currentEditedObject, text.getText());

				// ToolTip
				if (invalidMessage != null) {
					text.setForeground(Colors.Error);

					Point size = text.getSize();
					// Puts the balloon tip near the right edge of the text box, half-way down: for
					// a 200x20 box it points at local (194, 8), converted to display coordinates.
					toolTip.setLocation(text.toDisplay(size.x - 6, (size.y / 2) - 2));
					toolTip.setText("Invalid name");
					toolTip.setMessage(invalidMessage);
					toolTip.setVisible(true);
				} else {
					text.setForeground(Colors.Black);
					toolTip.setVisible(false);
				}
			}
		});



		/**********************************************************************
		 * Request for edit mode on F2 key down
		 *********************************************************************/
		tree.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Handle F2 key down
				if (e.keyCode == SWT.F2) {
					// F2 starts an edit only when exactly one item is selected; with zero or
					// several selected it does nothing.
					if (tree.getSelectionCount() == 1) {
						TreeItem item = tree.getSelection()[0];
						editItem(item);
					}
				}
			}
		});



		/**********************************************************************
		 * Request for edit mode on mouse down
		 *********************************************************************/
		// Listen for selection of an item to determine if MOUSE_DOWN event should initiate an edit request
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (tree.getSelectionCount() == 1) {
					lastSelectedItem = tree.getSelection()[0];
				} else {
					lastSelectedItem = null;
				}
				// The time is recorded even when the selection is cleared or holds several items,
				// so the click-to-edit delay always counts from the latest selection change.
				lastSelectedTime = System.currentTimeMillis();
			}
		});


		// Listen for MouseDown event and initiate edit mode if item is the one previously selected
		tree.addListener(SWT.MouseDown, new Listener() {
			@Override
			public void handleEvent(Event event) {				
				// Only a left click on an item that was already selected, and whose selection is
				// more than 500 ms old, starts an edit. This keeps the first click of a selection,
				// or a double click, from opening the editor.
				if (event.button == 1) {
					// Get item from mouse position
					TreeItem item = tree.getItem(new Point(event.x, event.y));

					// Initiate edit mode if the same element was clicked and currently selected. Accept only if the selection happened more than 500ms ago
					if (item != null && lastSelectedItem == item && System.currentTimeMillis() - lastSelectedTime > 500 && renameProvider.canRename(item.getData())) {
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
		});


		// Assign editor initially
		setEditor(text);
	}


	/**
	 * Request editing of an {@link TreeItem}.
	 * @param item	{@link TreeItem} which should be edited.
	 */
	public void editItem(TreeItem item) {
		// Items the provider refuses to rename are ignored silently.
		if (renameProvider.canRename(item.getData())) {
			currentEditedObject = item.getData();
			setItem(item);
			setEditor(text);
			// Expands the edited element by one level before the text box is shown.
			treeViewer.expandToLevel(item.getData(), 1);
			try {
				// If the original name cannot be read, the text box keeps whatever text it had
				// before and editing still starts.
				text.setText(renameProvider.getOriginalName(currentEditedObject));
			} catch (Exception e) {
			}
			text.selectAll();
			text.setVisible(true);
			text.setFocus();
		}
	}


	/**
	 * Request editing of an object within the {@link TreeViewer}.
	 * @param element	Object contained in one {@link TreeItem} which should be edited.
	 */
	public void editElement(Object element) {
		TreeItem item = findItem(element);
		if (item != null) {
			editItem(item);
		}
	}


	/**
	 * Deactivate the editor. If called using {@link DeactivationReason#ESCAPE} the operation is cancelled.<br/>
	 * @param reason	{@link DeactivationReason} reason for deactivation.
	 */
	protected void deactivate(DeactivationReason reason) {
		toolTip.setVisible(false);

		// Also covers the focus loss that happens when the text box is hidden after an edit has
		// finished, so the second call does nothing.
		if (currentEditedObject == null) {
			return;
		}

		String newName = text.getText();
		// A name that did not change is never passed to the provider, so an unchanged RETURN or
		// focus loss ends the edit without calling rename().
		if (reason != DeactivationReason.ESCAPE && currentEditedObject != null && !newName.equals(renameProvider.getOriginalName(currentEditedObject))) {
			String invalidMessage = renameProvider.isValidName(currentEditedObject, newName);

			if (invalidMessage != null) {
				if (reason == DeactivationReason.FOCUS_LOST) {
					// On focus loss an invalid name is thrown away: the edit is ended as if ESC
					// had been pressed.
					deactivate(DeactivationReason.ESCAPE);
					return;
				} else {
					// On RETURN with an invalid name the editor stays open. Selection and focus
					// are restored later in the event loop, after the key event has been
					// processed.
					Display.getCurrent().asyncExec(new Runnable() {
						@Override
						public void run() {
							treeViewer.setSelection(new StructuredSelection(currentEditedObject));
							text.setFocus();
						}
					});

					return;
				}
			} else {
				renameProvider.rename(currentEditedObject, newName);
			}
		}

		// Clears the edit state and detaches the text box from the item, so the next edit starts
		// clean.
		currentEditedObject = null;
		text.setVisible(false);
		setItem(null);
		setEditor(null);
	}


	/**
	 * Recursively searches the specified element in the {@link TreeViewer}.
	 * @param element	Element to search for.
	 * @return	{@link TreeItem} instance containing the specified element or null, if not found.
	 */
	private TreeItem findItem(Object element) {
		return findItem(treeViewer.getTree().getItems(), element);
	}


	/**
	 * Recursively searches the specified element in child {@link TreeItem}s.
	 * @param items	{@link TreeItem}s to search through.
	 * @param element	Element to search for.
	 * @return	{@link TreeItem} instance containing the specified element or null, if not found.
	 */
	private TreeItem findItem(TreeItem[] items, Object element) {
		if (items == null) {
			return null;
		}

		TreeItem item = null;
		for (TreeItem treeItem : items) {
			// Matches by identity (==), not equals(). Only items the tree has already created are
			// searched, so elements under collapsed, lazily filled nodes may not be found.
			if (treeItem.getData() == element) {
				item = treeItem;
			} else {
				item = findItem(treeItem.getItems(), element);
			}

			if (item != null) {
				return item;
			}
		}

		return null;
	}
}
