/*
 * Arranges a composite's children in a single row. computeSize and layout both measure each
 * visible child at its default size, so the preferred size matches the row that layout actually
 * places.
 */
package com.sap.ui.controls.swt.composites.layouts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Places the visible children left to right at their preferred size, centred vertically, with
 * horizontalMargin between two children. Invisible children take no space.
 */
public class HorizontalFlowLayout extends Layout {
	public int leftMargin = 5;
	public int rightMargin = 5;
	public int topMargin = 5;
	public int bottomMargin = 5;
	public int horizontalMargin = 5;

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		Point size = new Point(0, 0);
		int count = 0;
		for (Control child : composite.getChildren()) {
			if (child.getVisible()) {
				Point childSize = child.computeSize(SWT.DEFAULT, SWT.DEFAULT, flushCache);
				size.x += childSize.x;
				size.y = Math.max(size.y, childSize.y);
				count++;
			}
		}
		// Margins go only between children. Example: widths 20, 30 and 40 with the default margins
		// give 90 + 5 + 5 + 2*5 = 110.
		size.x += leftMargin + rightMargin + Math.max(0, count - 1) * horizontalMargin;
		size.y += topMargin + bottomMargin;
		// A hint that is given replaces the computed value in that dimension.
		if (wHint != SWT.DEFAULT) {
			size.x = wHint;
		}
		if (hHint != SWT.DEFAULT) {
			size.y = hHint;
		}
		return size;
	}

	@Override
	protected void layout(Composite composite, boolean flushCache) {
		Rectangle area = composite.getClientArea();
		int x = area.x + leftMargin;
		// Room for the children between the top and bottom margins.
		int height = area.height - topMargin - bottomMargin;
		for (Control child : composite.getChildren()) {
			if (child.getVisible()) {
				Point childSize = child.computeSize(SWT.DEFAULT, SWT.DEFAULT, flushCache);
				// A child taller than this room gets a negative centring offset and extends past
				// the top margin.
				child.setBounds(x, area.y + topMargin + (height - childSize.y) / 2, childSize.x, childSize.y);
				x += childSize.x + horizontalMargin;
			}
		}
	}
}
