package com.sap.ui.controls.swt.celleditors;

import com.sap.ui.controls.swt.basic.combos.TreeViewerCombo;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A tree combo box cell editor. It is a combination of a TreeViewerCombo
 * (see com.sap.ui.controls.swt.basic.combos.TreeViewerCombo) and a Cell
 * Editor.
 */
public class TreeViewerComboCellEditor extends CellEditor {

	// The tree viewer as the heart of the editor
	protected TreeViewerCombo treeViewerCombo;

	// Content provider for the viewer
	protected ITreeContentProvider contentProvider = null;

	// Label provider for the viewer
	protected IBaseLabelProvider labelProvider = null;

	// Comparer to sort the elements
	protected ViewerSorter viewerSorter = null;

	// Root input object for the viewer
	protected Object input = null;

	// Level to expand the tree viwer
	protected int expandToLevel = 2;

	// The optional size of the popup
	protected Point popupSize = new Point(-1, -1);

	/**
	 * Creates a new tree viewer combo box cell editor with read only (style =
	 * READ_ONLY) layout.
	 * 
	 * @param parent
	 *            The parent composite
	 */
	public TreeViewerComboCellEditor(Composite parent) {
		// READ_ONLY is the only style passed, so createControl hands it to the combo through
		// getStyle().
		super(parent, SWT.READ_ONLY);
	}

	protected Control createControl(Composite parent) {

		// CellEditor's constructor calls createControl, so this runs before any setter; the fields
		// still hold their initial values here, and later setters forward directly to the combo.
		treeViewerCombo = new TreeViewerCombo(parent, getStyle());

		// Copy the providers and the input to the viewer
		treeViewerCombo.setContentProvider(contentProvider);
		// The sorter, expand level and popup size are not copied here, so values set before the
		// control exists reach the combo only if their setter is called again afterwards.
		treeViewerCombo.setLabelProvider(labelProvider);
		treeViewerCombo.setInput(input);

		// Apply value and close editor when the selection from the combo has
		// been made.
		treeViewerCombo
				.addSelectionChangedListener(new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent e) {
						// Any selection change, including one from keyboard navigation in the
						// popup, commits the value and closes the editor at once.
						applyEditorValueAndDeactivate();
					}
				});

		// Handle the focus lost event for the control
		treeViewerCombo.getControl().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Routes the combo's own focus loss to CellEditor.focusLost, which by default
				// applies the value and deactivates the editor.
				TreeViewerComboCellEditor.this.focusLost();
			}
		});

		return treeViewerCombo.getControl();
	}

	/*
	 * (non-Javadoc) Method declared on CellEditor.
	 */
	protected Object doGetValue() {
		return treeViewerCombo.getSelectedValue();
	}

	/*
	 * (non-Javadoc) Method declared on CellEditor.
	 */
	protected void doSetValue(Object value) {
		// doGetValue and doSetValue use the combo before any null check, so they work only after
		// createControl has run.
		treeViewerCombo.setSelectedValue(value);
	}

	/*
	 * (non-Javadoc) Method declared on CellEditor.
	 */
	protected void doSetFocus() {
		treeViewerCombo.getControl().setFocus();
	}

	/*
	 * (non-Javadoc) Method declared on CellEditor.
	 */
	@Override
	public LayoutData getLayoutData() {
		LayoutData layoutData = super.getLayoutData();
		// Before the control exists, or after it is disposed, no font can be measured, so a fixed
		// 60 pixels is used.
		if ((treeViewerCombo == null) || treeViewerCombo.getControl().isDisposed()) {
			layoutData.minimumWidth = 60;
		} else {
			// make the comboBox about ten average characters wide
			GC gc = new GC(treeViewerCombo.getControl());
			// Ten average characters plus 10 pixels of padding; with a 7-pixel average width this
			// gives 80.
			layoutData.minimumWidth = (gc.getFontMetrics().getAverageCharWidth() * 10) + 10;
			// A GC holds a native resource and must be disposed here, or it leaks on every layout
			// pass.
			gc.dispose();
		}
		return layoutData;
	}

	/**
	 * Applies the currently selected value in the editor and closes it
	 */
	protected void applyEditorValueAndDeactivate() {
		Object newValue = doGetValue();
		// The editor is marked dirty before validation so that fireApplyEditorValue treats this as
		// a real edit.
		markDirty();
		boolean isValid = isCorrect(newValue);
		setValueValid(isValid);

		// The value is applied even when isValid is false; listeners check isValueValid to tell
		// the cases apart.
		fireApplyEditorValue();
		deactivate();
	}

	//-------------------------------
	// Public interface
	//-------------------------------

	/**
	 * @return the contentProvider
	 */
	public ITreeContentProvider getContentProvider() {
		return contentProvider;
	}

	/**
	 * @return the labelProvider
	 */
	public IBaseLabelProvider getLabelProvider() {
		return labelProvider;
	}

	/**
	 * @return the input
	 */
	public Object getInput() {
		return input;
	}

	/**
	 * @return the sorter
	 */
	public ViewerSorter getViewerSorter() {
		return viewerSorter;
	}

	/**
	 * @return the level to which the tree viewer should be expanded
	 */
	public int getExpandToLevel() {
		return expandToLevel;
	}

	/**
	 * @return the width and height of the popup
	 */
	public Point getPopupSize() {
		// Returns the stored Point itself, so changing it changes the field; (-1, -1) is the
		// default.
		return popupSize;
	}

	/**
	 * @param contentProvider
	 *            the contentProvider to set
	 */
	public void setContentProvider(ITreeContentProvider contentProvider) {
		this.contentProvider = contentProvider;
		// If control is already created, set the new provider
		if (treeViewerCombo != null) {
			// Before createControl the value is only stored, and createControl copies it into the
			// new combo.
			treeViewerCombo.setContentProvider(contentProvider);
		}
	}

	/**
	 * @param labelProvider
	 *            the labelProvider to set
	 */
	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
		// If control is already created, set the new provider
		if (treeViewerCombo != null) {
			treeViewerCombo.setLabelProvider(labelProvider);
		}
	}

	/**
	 * @param input
	 *            the input to set
	 */
	public void setInput(Object input) {
		this.input = input;
		// If control is already created, set the new input
		if (treeViewerCombo != null) {
			treeViewerCombo.setInput(input);
		}
	}

	/**
	 * @param viewerSorter
	 *            the sorter to set
	 */
	public void setViewerSorter(ViewerSorter viewerSorter) {
		this.viewerSorter = viewerSorter;
		// If control is already created, set the new sorter
		if (treeViewerCombo != null) {
			treeViewerCombo.setViewerSorter(viewerSorter);
		}
	}

	/**
	 * @param expandLevel
	 *            level to which nodes should be expanded in the popup when
	 *            initially opened
	 */
	public void setExpandToLevel(int expandLevel) {
		this.expandToLevel = expandLevel;
		// If control is already created, set the new level
		if (treeViewerCombo != null) {
			treeViewerCombo.setExpandToLevel(expandLevel);
		}
	}

	/**
	 * @param popupSize
	 *            the width and height of the popup combo
	 */
	public void setPopupSize(Point popupSize) {
		// A null here is passed on to the combo unchanged.
		this.popupSize = popupSize;
		// If control is already created, set the new size
		if (treeViewerCombo != null) {
			treeViewerCombo.setPopupSize(popupSize);
		}
	}
}
