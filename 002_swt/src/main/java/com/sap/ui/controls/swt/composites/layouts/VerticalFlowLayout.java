package com.sap.ui.controls.swt.composites.layouts;

import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Stacks the visible controls top to bottom at their preferred height, each as wide as the client
 * area less the side margins, with verticalMargin between two controls. Invisible controls take no
 * space. The stack is placed at the top, centre or bottom of the client area.
 */
public class VerticalFlowLayout extends Layout {
	public int leftMargin = 5;
	public int rightMargin = 5;
	public int topMargin = 5;
	public int bottomMargin = 5;
	public int verticalMargin = 5;
	public VerticalAlignment verticalAlignment = VerticalAlignment.TOP;

	public VerticalFlowLayout() {
		super();
	}

	public VerticalFlowLayout(VerticalAlignment verticalAlignment) {
		super();
		this.verticalAlignment = verticalAlignment;
	}

	public VerticalFlowLayout(int leftMargin, int rightMargin, int topMargin, int bottomMargin, int verticalMargin) {
		super();
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
		this.topMargin = topMargin;
		this.bottomMargin = bottomMargin;
		this.verticalMargin = verticalMargin;
	}

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		Point size = new Point(0, 0);
		int count = 0;
		for (Control control : getVisibleControls(composite)) {
			Point childSize = control.computeSize(SWT.DEFAULT, SWT.DEFAULT, flushCache);
			size.x = Math.max(size.x, childSize.x);
			size.y += childSize.y;
			count++;
		}
		size.x += leftMargin + rightMargin;
		size.y += topMargin + bottomMargin + Math.max(0, count - 1) * verticalMargin;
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
		int y = area.y + topMargin;
		if (verticalAlignment != VerticalAlignment.TOP) {
			// free comes from the preferred size including the margins. For example, a height of
			// 200 with 120 preferred gives 80: CENTER moves the stack down 40 and BOTTOM moves it
			// down 80. Content taller than the area makes free negative and moves the stack
			// upwards.
			int free = area.height - computeSize(composite, SWT.DEFAULT, SWT.DEFAULT, flushCache).y;
			y += verticalAlignment == VerticalAlignment.CENTER ? free / 2 : free;
		}
		int width = area.width - leftMargin - rightMargin;
		for (Control control : getVisibleControls(composite)) {
			// The height is asked for at the given width, so a control that wraps gets its wrapped
			// height.
			int height = control.computeSize(width, SWT.DEFAULT, flushCache).y;
			control.setBounds(area.x + leftMargin, y, width, height);
			y += height + verticalMargin;
		}
	}

	/**
	 * The controls laid out, in their order; subclasses override this to choose another order.
	 */
	protected List<Control> getControls(Composite composite) {
		// The returned list can be modified, so an override may reorder or filter it.
		return new ArrayList<Control>(Arrays.asList(composite.getChildren()));
	}

	private List<Control> getVisibleControls(Composite composite) {
		List<Control> controls = new ArrayList<Control>();
		for (Control control : getControls(composite)) {
			if (control.getVisible()) {
				controls.add(control);
			}
		}
		return controls;
	}

	/**
	 * Returns the index that a control dropped at the given point would get: the index of the
	 * first visible control whose middle lies below y, or the number of controls.
	 * 
	 * @param composite
	 *            The composite that uses this layout
	 * @param x
	 *            x coordinate relative to the composite
	 * @param y
	 *            y coordinate relative to the composite
	 * @return Index in getControls
	 */
	public int getInsertionIndex(Composite composite, int x, int y) {
		// x is not used. Hidden controls are skipped but still count in the index, so the result
		// can be used directly in getControls. For example, with visible controls at y 5 to 25 and
		// 30 to 50, y = 10 gives 0 and y = 20 gives 1.
		List<Control> controls = getControls(composite);
		for (int i = 0; i < controls.size(); i++) {
			Rectangle bounds = controls.get(i).getBounds();
			if (controls.get(i).getVisible() && y < bounds.y + bounds.height / 2) {
				return i;
			}
		}
		return controls.size();
	}

	/**
	 * Returns where the insert mark for an index is drawn: the gap above the control at that
	 * index, or below the last visible control for an index past the end.
	 * 
	 * @param composite
	 *            The composite that uses this layout
	 * @param index
	 *            The insertion index
	 * @return The mark's bounds, verticalMargin high
	 */
	public Rectangle getInsertionRectangle(Composite composite, int index) {
		Rectangle area = composite.getClientArea();
		List<Control> controls = getControls(composite);
		// With no visible control this start value is used, and the mark lies just above
		// topMargin.
		int y = area.y + topMargin;
		for (int i = 0; i < controls.size(); i++) {
			if (controls.get(i).getVisible()) {
				Rectangle bounds = controls.get(i).getBounds();
				// When the control at index is hidden, the mark goes above the next visible
				// control after it.
				if (i >= index) {
					return new Rectangle(area.x + leftMargin, bounds.y - verticalMargin, area.width - leftMargin - rightMargin, verticalMargin);
				}
				y = bounds.y + bounds.height + verticalMargin;
			}
		}
		return new Rectangle(area.x + leftMargin, y - verticalMargin, area.width - leftMargin - rightMargin, verticalMargin);
	}
}
