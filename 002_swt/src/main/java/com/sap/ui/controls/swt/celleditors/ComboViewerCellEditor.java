package com.sap.ui.controls.swt.celleditors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Instances of this class provide an editing function for cells, where the user
 * should select exactly one value from a given list of objects.
 */
public class ComboViewerCellEditor extends CellEditor {

	/**
	 * The controls combo viewer.
	 */
	protected ComboViewer comboViewer;
	
	/**
	 * The combo component of the combo viewer.
	 */
	protected CCombo combo;

	/**
	 * Default ComboEditorCellEditor style - only a read-only selection list can be active.
	 */
	public ComboViewerCellEditor(Composite parent) {
		super(parent, SWT.READ_ONLY);
	}

	/**
	 * Creates the cell editor with the given style; the combo is always read-only.
	 * @param parent - the parent of the cell editor's control
	 * @param style - the style bits
	 */
	public ComboViewerCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Control createControl(Composite parent) {
		
		// create the combo
		combo = new CCombo(parent, SWT.READ_ONLY | getStyle());
		combo.setBackground(parent.getBackground());
		
		// create the combo viewer
		comboViewer = new ComboViewer(combo);

		combo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ComboViewerCellEditor.this.focusLost();
			}
		});

		combo.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				keyReleaseOccured(e);
			}
		});
		
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent event) {
				applyEditorValueAndDeactivate();
			}

			public void widgetSelected(SelectionEvent event) {
			}
		});

		combo.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_ESCAPE
						|| e.detail == SWT.TRAVERSE_RETURN) {
					// Escape and Return are not treated as traversal, so the key listener gets
					// them and focus stays in the combo.
					e.doit = false;
				}
			}
		});
		
		return combo;
	}

	/**
	 * Returns the combo control.
	 */
	@Override
	public Control getControl() {
		return combo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object doGetValue() {
		IStructuredSelection sel = (IStructuredSelection) comboViewer
			.getSelection();

		// An empty selection gives null.
		if (sel.size() == 1) {
			return sel.getFirstElement();
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doSetValue(Object value) {
		// A null value leaves the current selection unchanged rather than clearing it.
		if (value != null) {
			comboViewer.setSelection(new StructuredSelection(value));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doSetFocus() {
		comboViewer.getControl().setFocus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LayoutData getLayoutData() {
		LayoutData layoutData = super.getLayoutData();
		// if the comboViewer is not set, just return the default minimumWidth
		// and let SWT decide the height, else compute
		if (comboViewer == null || comboViewer.getControl().isDisposed()) {
			layoutData.minimumWidth = 60;
		} else {
			GC gc = new GC(comboViewer.getControl());
			// The same width rule as the other combo editors: 10 average characters plus 10
			// pixels.
			layoutData.minimumWidth = (gc.getFontMetrics()
					.getAverageCharWidth() * 10) + 10;
			gc.dispose();
		}
		return layoutData;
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

	// delegate methods to comboViewer
	
	public IContentProvider getContentProvider() {
		return comboViewer.getContentProvider();
	}

	public IBaseLabelProvider getLabelProvider() {
		return comboViewer.getLabelProvider();
	}

	public Object getInput() {
		return comboViewer.getInput();
	}

	public ViewerSorter getViewerSorter() {
		return comboViewer.getSorter();
	}

	public void setContentProvider(IContentProvider contentProvider) {
		comboViewer.setContentProvider(contentProvider);
	}

	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		comboViewer.setLabelProvider(labelProvider);
	}

	public void setInput(Object input) {
		comboViewer.setInput(input);
	}

	public void setViewerSorter(ViewerSorter viewerSorter) {
		comboViewer.setSorter(viewerSorter);
	}
	
	/**
	 * Returns the internal used combo viewer.
	 * @return the combo viewer used by this editor
	 */
	public ComboViewer getComboViewer() {
		return comboViewer;
	}
}
