/*
 * A check-style button for table cells that labels itself with a localized yes or no text matching
 * its checked state. It sits on a white background, draws no button background of its own and uses
 * black text. Both the selection listener and setSelected rebuild the label from isChecked.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.Button;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * A checkbox that can be used in a grid cell. Its text shows a localized
 * yes/no value reflecting the checked state.
 */
public class CellCheckbox extends Button {
	public CellCheckbox(Composite parent, int style) {
		super(parent, SWT.CHECK);
		setBackground(Colors.White);
		// This style paints nothing, uses the full bounds as the content area and asks for only
		// the minimum size, so the cell draws just the check and its text.
		setButtonStyle(new IButtonStyle() {
			@Override
			public void drawBackground(GC gc, Rectangle bounds, AbstractButton.ButtonState state, boolean focused) {
			}

			@Override
			public RGB getTextColor(AbstractButton.ButtonState state, boolean focused) {
				return new RGB(0, 0, 0);
			}

			@Override
			public String getName() {
				return "";
			}

			@Override
			public Rectangle getContentRectangle(Rectangle bounds) {
				return bounds;
			}

			@Override
			public Point getPreferredSize(Point minSize) {
				return minSize;
			}
		});
		addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				CellCheckbox.this.setText(CellCheckbox.this.isChecked() ? Messages.getString("CONTROL_YES") : Messages.getString("CONTROL_NO")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
	}
	
	public boolean isSelected() {
		return this.isChecked();
	}

	/**
	 * Sets the text directly, so the label follows a change made in code without depending on a
	 * selection event.
	 */
	public void setSelected(boolean value) {
		this.setChecked(value);
		this.setText(this.isChecked() ? Messages.getString("CONTROL_YES") : Messages.getString("CONTROL_NO")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
