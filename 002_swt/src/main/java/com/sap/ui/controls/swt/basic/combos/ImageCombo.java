package com.sap.ui.controls.swt.basic.combos;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A read-only combo over the elements of a content provider. The list shows the texts of the label
 * provider; its image of the chosen element is shown in front of the combo. The value is the
 * chosen element.
 */
public class ImageCombo extends Composite {

	private final Label imageLabel;
	private final ComboViewer comboViewer;

	/**
	 * Two-column grid with no margins: the image label comes first and the combo takes the spare
	 * width.
	 */
	public ImageCombo(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		imageLabel = new Label(this, SWT.NONE);
		// READ_ONLY limits the value to elements of the list; typed text can never become a value.
		comboViewer = new ComboViewer(new CCombo(this, SWT.READ_ONLY | SWT.FLAT));
		comboViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// This covers choices made by the user. setValue calls updateImage itself because SWT does
		// not report a selection made in code to selection listeners.
		comboViewer.getCCombo().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateImage();
			}
		});
	}

	/**
	 * The cast holds because setLabelProvider accepts only an ILabelProvider. layout() is needed
	 * because a new image, or none, changes the label's preferred width.
	 */
	private void updateImage() {
		Object value = getValue();
		imageLabel.setImage(value == null ? null : ((ILabelProvider) comboViewer.getLabelProvider()).getImage(value));
		layout();
	}

	/**
	 * @return The chosen element, or null if none is chosen
	 */
	public Object getValue() {
		return ((IStructuredSelection) comboViewer.getSelection()).getFirstElement();
	}

	/**
	 * Chooses the given element; null or an element not in the list clears the choice.
	 */
	public void setValue(Object value) {
		comboViewer.setSelection(value == null ? StructuredSelection.EMPTY : new StructuredSelection(value));
		updateImage();
	}

	public void addFilter(ViewerFilter filter) {
		comboViewer.addFilter(filter);
	}

	public void removeFilter(ViewerFilter filter) {
		comboViewer.removeFilter(filter);
	}

	public void setLabelProvider(ILabelProvider labelProvider) {
		comboViewer.setLabelProvider(labelProvider);
	}

	public void setContentProvider(IContentProvider contentProvider) {
		comboViewer.setContentProvider(contentProvider);
	}

	public void setInput(Object input) {
		comboViewer.setInput(input);
	}

	/**
	 * Selection, key and traverse listeners are registered on the inner CCombo, so the event's
	 * widget is that CCombo and not this composite.
	 */
	public void addSelectionListener(SelectionListener listener) {
		comboViewer.getCCombo().addSelectionListener(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		comboViewer.getCCombo().removeSelectionListener(listener);
	}

	@Override
	public void addKeyListener(KeyListener listener) {
		comboViewer.getCCombo().addKeyListener(listener);
	}

	@Override
	public void addTraverseListener(TraverseListener listener) {
		comboViewer.getCCombo().addTraverseListener(listener);
	}

	/**
	 * Focus goes to the inner combo because the listeners above are registered there.
	 */
	@Override
	public boolean setFocus() {
		return comboViewer.getCCombo().setFocus();
	}
}
