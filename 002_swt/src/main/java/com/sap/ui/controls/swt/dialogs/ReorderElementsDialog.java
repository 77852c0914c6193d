/*
 * Shows a fixed set of elements in a tree viewer and lets the user reorder them by drag and drop
 * or by the move up and down buttons. The working order lives in orderedElements, which is also
 * the viewer's input, so each move, drop or reset edits that list, refreshes the viewer and
 * recomputes the button enablement. The constructor's array stays untouched until OK, when it is
 * replaced by the reordered copy; Reset copies it back into the working list.
 */
package com.sap.ui.controls.swt.dialogs;

import com.sap.ui.controls.swt.common.SelectionHelper;
import com.sap.ui.controls.swt.composites.misc.MoveUpDownButtonsComposite;
import com.sap.ui.controls.swt.composites.misc.MoveUpDownButtonsListener;
import com.sap.ui.controls.swt.internal.Messages;
import com.sap.ui.controls.swt.jface.ListContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

public class ReorderElementsDialog extends Dialog {

	/* Button id of the reset button */
	private static final int RESET_ID = 9;

	/**
	 * Applied to the shell only in createDialogArea, so setTitle has to be called before the
	 * dialog opens.
	 */
	private String title = Messages.getString("CONTROL_REORDER_OBJECTS"); //$NON-NLS-1$
	private ILabelProvider labelProvider = null;
	/**
	 * Holds the original order until okPressed and is the source Reset restores from.
	 */
	private Object[] elements = null;
	/**
	 * Edited in place by drag and drop, the move buttons and Reset; the viewer displays this same
	 * list object.
	 */
	private List<Object> orderedElements = null;
	private TreeViewer tableViewer = null;
	private MoveUpDownButtonsComposite moveUpDownButtonsComposite = null;

	/**
	 * Constructor.
	 * 
	 * @param parentShell the parent shell.
	 * @param labelProvider the label provider for the elements.
	 * @param elements the elements to reorder.
	 */
	public ReorderElementsDialog(Shell parentShell, ILabelProvider labelProvider, Object[] elements) {
		super(parentShell);

		this.labelProvider = labelProvider;
		this.elements = elements;
		// Copying into a separate list keeps the original array intact, which Reset depends on.
		orderedElements = new ArrayList<Object>();
		for (Object current : elements) {
			orderedElements.add(current);
		}

		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@SuppressWarnings("synthetic-access")
	@Override
	protected Control createDialogArea(Composite parent) {

		/* Set Title */
		getShell().setText(title);

		/* Initialize main content */
		Composite composite = (Composite) super.createDialogArea(parent);

		// This inner composite, not the one from super, is returned and filled by the two helpers
		// below.
		Composite mainComposite = new Composite(composite, SWT.NONE);
		mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Controls must exist before the layout, since initializeLayout attaches FormData to both
		// the viewer and the buttons composite.
		initializeControls(mainComposite);
		initializeLayout(mainComposite);

		/* Return main content */
		return mainComposite;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.window.Window#getInitialSize()
	 */
	@Override
	protected Point getInitialSize() {
		// Fixed starting size of 450 by 300 pixels; the RESIZE style lets the user change it.
		return new Point(450, 300);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {

		/* Set Result */
		elements = orderedElements.toArray();

		// elements is replaced first, so getElements returns the new order once the dialog has
		// closed with OK.
		super.okPressed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Reset gets a custom id that buttonPressed intercepts.
		createButton(parent, RESET_ID, Messages.getString("CONTROL_RESET"), false); //$NON-NLS-1$
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		/* Reset Button */
		if (buttonId == RESET_ID) {
			// Because the viewer's input is this same list, refilling it and calling refresh is
			// enough to show the original order again.
			orderedElements.clear();

			/* Fill with original order */
			for (Object current : elements) {
				orderedElements.add(current);
			}

			tableViewer.refresh();
			updateMoveButtonsEnablement();
		}

		// Dialog itself reacts only to the OK and Cancel ids here, so Reset leaves the dialog
		// open.
		super.buttonPressed(buttonId);
	}

	/**
	 * Initializes the controls of this dialog.
	 * 
	 * @param parent the parent widget.
	 */
	@SuppressWarnings("synthetic-access")
	protected void initializeControls(Composite parent) {

		tableViewer = new TreeViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
		tableViewer.setContentProvider(new ListContentProvider());
		tableViewer.setLabelProvider(labelProvider);
		tableViewer.setInput(orderedElements);
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				updateMoveButtonsEnablement();
			}
		});

		/* Drag Support */
		DragSourceAdapter dragAdapter = new DragSourceAdapter() {

			public void dragStart(DragSourceEvent event) {
				// A drag starts only when the helper finds a selected object; that selection is
				// handed over through LocalSelectionTransfer for drop to read.
				event.doit = SelectionHelper.getSelectedObject(tableViewer.getSelection()) != null;

				if (event.doit) {
					LocalSelectionTransfer.getTransfer().setSelection(tableViewer.getSelection());
				}
			}

			public void dragFinished(DragSourceEvent event) {
				// Clears the shared transfer once the drag ends, so no stale selection is left
				// behind.
				LocalSelectionTransfer.getTransfer().setSelection(StructuredSelection.EMPTY);
			}
		};
		tableViewer.addDragSupport(DND.DROP_MOVE, new Transfer[] { LocalSelectionTransfer.getTransfer() }, dragAdapter);

		/* Drop Support */
		DropTargetAdapter dropTargetAdapter = new DropTargetAdapter() {

			public void dragOver(DropTargetEvent event) {
				// Insert-before feedback matches drop, which places the element in front of the
				// target row.
				event.feedback = DND.FEEDBACK_INSERT_BEFORE | DND.FEEDBACK_SCROLL;
			}

			@SuppressWarnings("synthetic-access")
			public void drop(DropTargetEvent event) {

				/* Target Index */
				int destIndex = -1;
				if (event.item != null) {
					// Dropping below the last row gives a null item, leaving destIndex at -1,
					// which means append.
					destIndex = orderedElements.indexOf(((TreeItem) event.item).getData());
				}

				/* Source Index */
				Object obj = SelectionHelper.getSelectedObject(LocalSelectionTransfer.getTransfer().getSelection());
				int startIndex = orderedElements.indexOf(obj);

				/* Adjust Drop Index */
				if (startIndex < destIndex) {
					destIndex--;
				}

				/* Re-Order List */
				orderedElements.remove(obj);
				// -1 means no target row, so the element goes to the end.
				if (destIndex != -1) {
					orderedElements.add(destIndex, obj);
				} else {
					orderedElements.add(obj);
				}

				/* Update Viewer */
				tableViewer.refresh();
				updateMoveButtonsEnablement();
			}
		};

		tableViewer.addDropSupport(DND.DROP_MOVE, new Transfer[] { LocalSelectionTransfer.getTransfer() }, dropTargetAdapter);

		/* Move Up Down Buttons */
		moveUpDownButtonsComposite = new MoveUpDownButtonsComposite(parent, SWT.NONE);
		moveUpDownButtonsComposite.addMoveUpDownListener(new MoveUpDownButtonsListener() {
			@SuppressWarnings("synthetic-access")
			public void buttonPressed(Object element, boolean up) {

				/* Selected element */
				Object obj = SelectionHelper.getSelectedObject(tableViewer.getSelection());

				// Swaps the selection with its neighbour; for example, [A,B,C] with B moved up
				// becomes [B,A,C]. updateMoveButtonsEnablement disables Up on the first row and
				// Down on the last.
				if (obj != null) {
					int startIndex = orderedElements.indexOf(obj);

					/* Up */
					if (up) {
						Object beforeObj = orderedElements.get(startIndex - 1);
						orderedElements.set(startIndex - 1, obj);
						orderedElements.set(startIndex, beforeObj);
					}

					/* Down */
					else {
						Object afterObj = orderedElements.get(startIndex + 1);
						orderedElements.set(startIndex + 1, obj);
						orderedElements.set(startIndex, afterObj);
					}

					/* Update Viewer */
					tableViewer.refresh();
					updateMoveButtonsEnablement();
				}
			}
		});
	}

	/**
	 * Update the move buttons enablement.
	 */
	@SuppressWarnings("synthetic-access")
	protected void updateMoveButtonsEnablement() {

		Object obj = SelectionHelper.getSelectedObject(tableViewer.getSelection());
		if (obj != null) {
			int index = orderedElements.indexOf(obj);

			// Up needs a predecessor and Down a successor; in a list of 3, index 2 enables only
			// Up.
			moveUpDownButtonsComposite.setUpEnabled(index > 0);
			moveUpDownButtonsComposite.setDownEnabled(index < orderedElements.size() - 1);
		} else {
			moveUpDownButtonsComposite.setUpEnabled(false);
			moveUpDownButtonsComposite.setDownEnabled(false);
		}
	}

	/**
	 * Initializes the layout of this dialog.
	 * 
	 * @param parent the parent composite.
	 */
	protected void initializeLayout(Composite parent) {

		/* Create layout for composite */
		parent.setLayout(new FormLayout());
		FormData fd = null;

		/* Table Viewer */
		fd = new FormData();
		fd.left = new FormAttachment(0, 0);
		// The viewer fills the space up to 10 pixels left of the buttons, which stay pinned to the
		// top right.
		fd.right = new FormAttachment(moveUpDownButtonsComposite, -10);
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		tableViewer.getControl().setLayoutData(fd);

		/* Move Up Down Buttons */
		fd = new FormData();
		fd.right = new FormAttachment(100, 0);
		fd.top = new FormAttachment(0, 0);
		moveUpDownButtonsComposite.setLayoutData(fd);
	}

	/**
	 * Returns the label provider for the table viewer.
	 * 
	 * @return The label provider.
	 */
	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	/**
	 * Returns the elements. They were ordered by the user via drag and drop or move buttons.
	 * 
	 * @return The elements.
	 */
	public Object[] getElements() {
		// Returns the constructor's array until OK is pressed, and the reordered array after that.
		return elements;
	}

	/**
	 * Sets the title of this dialog.
	 * 
	 * @param title the title of this dialog.
	 */
	public void setTitle(String title) {
		// Takes effect only if called before createDialogArea runs.
		this.title = title;
	}
}
