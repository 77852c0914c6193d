/*
 * A minimal pane for tests. Its ID also serves as its text, createControl makes a label showing
 * that text, and getControl returns the label, which is null until createControl runs.
 */
package com.sap.ui.controls.swt;

import com.sap.ui.controls.swt.composites.panes.AbstractPane;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/** A pane whose page is a label with its text. */
public class TestPane extends AbstractPane {

	private Label label;

	public TestPane(String id) {
		super(id, id);
	}

	@Override
	public void createControl(Composite parent) {
		label = new Label(parent, SWT.NONE);
		label.setText(getText());
	}

	@Override
	public Control getControl() {
		return label;
	}

	@Override
	public void setFocus() {
	}

	/**
	 * This must be called after createControl, because the label does not exist before then.
	 */
	public void setEnabled(boolean enabled) {
		label.setEnabled(enabled);
	}
}
