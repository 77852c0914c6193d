package com.sap.ui.controls.swt.basic.splitters;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Lays out its visible children side by side (SWT.HORIZONTAL) or one above the other
 * (SWT.VERTICAL), with a {@link Splitter} bar between two neighbours. Each child gets a share of
 * the space in proportion to its weight; dragging a bar moves space between the two children next
 * to it.
 */
public class SplitterForm extends Composite {

	/**
	 * The weight is kept in each child's data under this key. Children without one weigh
	 * DEFAULT_WEIGHT, so they share the space equally by default.
	 */
	private static final String WEIGHT = "SplitterForm.weight";
	private static final int DEFAULT_WEIGHT = 100;

	private final boolean isHorizontal;
	private boolean isGradientVisible = true;
	private final List<Splitter> splitters = new ArrayList<Splitter>();
	private final SplitterListener splitterListener = new SplitterListener() {
		public void splitterMoved(Object source, int x, int y) {
			onSplitterMoved((Splitter) source, isHorizontal ? x : y);
		}
	};

	/**
	 * @param parent
	 *            The parent composite
	 * @param style
	 *            SWT.HORIZONTAL or SWT.VERTICAL, with other Composite styles
	 */
	public SplitterForm(Composite parent, int style) {
		// The orientation bits are removed before they reach Composite. Without VERTICAL the form
		// is horizontal; with both bits set it is vertical.
		super(parent, style & ~(SWT.HORIZONTAL | SWT.VERTICAL));
		isHorizontal = (style & SWT.VERTICAL) == 0;
		setLayout(new SplitterFormLayout());
	}

	/**
	 * Sets the weights of the children, in the order they were created.
	 */
	public void setWeights(int[] weights) {
		// Hidden children are counted too, so weights[i] always belongs to the i-th created child.
		// Extra weights are ignored, and children past the array keep their weight.
		List<Control> controls = getControls(false);
		for (int i = 0; i < weights.length && i < controls.size(); i++) {
			controls.get(i).setData(WEIGHT, weights[i]);
		}
		layout();
	}

	public void setGradientVisible(boolean isGradientVisible) {
		this.isGradientVisible = isGradientVisible;
		for (Splitter splitter : splitters) {
			splitter.setGradientVisible(isGradientVisible);
		}
	}

	private List<Control> getControls(boolean onlyVisible) {
		List<Control> controls = new ArrayList<Control>();
		for (Control child : getChildren()) {
			// The splitter bars are children of this composite as well, so they must be excluded
			// here.
			if (!splitters.contains(child) && (!onlyVisible || child.getVisible())) {
				controls.add(child);
			}
		}
		return controls;
	}

	private static int getWeight(Control control) {
		Object weight = control.getData(WEIGHT);
		// Any data that is not an Integer counts as the default weight.
		return weight instanceof Integer ? (Integer) weight : DEFAULT_WEIGHT;
	}

	/**
	 * Gives the two children next to the moved bar the space on either side of the new position;
	 * the weights of all visible children become their sizes in pixels.
	 */
	private void onSplitterMoved(Splitter splitter, int position) {
		// Bar i lies between visible children i and i+1. A bar left over from an earlier layout
		// fails the guard and is ignored.
		List<Control> controls = getControls(true);
		int index = splitters.indexOf(splitter);
		if (index < 0 || index + 1 >= controls.size()) {
			return;
		}
		// All weights become the current pixel sizes first, so the children that are not next to
		// the bar keep exactly their size.
		for (Control control : controls) {
			Rectangle bounds = control.getBounds();
			control.setData(WEIGHT, isHorizontal ? bounds.width : bounds.height);
		}
		Rectangle before = controls.get(index).getBounds();
		int start = isHorizontal ? before.x : before.y;
		int total = getWeight(controls.get(index)) + getWeight(controls.get(index + 1));
		// Position and start are both in this composite's coordinates. For example, with 200 and
		// 300 pixel children starting at 0, a drag to 250 gives 250 and 250, and a drag to 600 is
		// clamped to 500 and 0.
		int size = Math.max(0, Math.min(total, position - start));
		controls.get(index).setData(WEIGHT, size);
		controls.get(index + 1).setData(WEIGHT, total - size);
		layout();
	}

	private class SplitterFormLayout extends Layout {

		@Override
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
			Point size = new Point(0, 0);
			List<Control> controls = getControls(true);
			for (Control control : controls) {
				Point childSize = control.computeSize(SWT.DEFAULT, SWT.DEFAULT, flushCache);
				size.x = isHorizontal ? size.x + childSize.x : Math.max(size.x, childSize.x);
				size.y = isHorizontal ? Math.max(size.y, childSize.y) : size.y + childSize.y;
			}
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
			List<Control> controls = getControls(true);
			// There is one bar between each two visible children. Bars are created or disposed
			// here whenever the visible count changes.
			int barCount = Math.max(0, controls.size() - 1);
			while (splitters.size() < barCount) {
				Splitter splitter = new Splitter(SplitterForm.this, isHorizontal);
				splitter.setGradientVisible(isGradientVisible);
				splitter.addSplitterListener(splitterListener);
				splitters.add(splitter);
			}
			while (splitters.size() > barCount) {
				splitters.remove(splitters.size() - 1).dispose();
			}

			Rectangle area = getClientArea();
			// Every bar takes the width of the first one.
			int barWidth = splitters.isEmpty() ? 0 : splitters.get(0).getWidth();
			int space = Math.max(0, (isHorizontal ? area.width : area.height) - barCount * barWidth);
			int totalWeight = 0;
			for (Control control : controls) {
				totalWeight += getWeight(control);
			}
			int offset = isHorizontal ? area.x : area.y;
			int used = 0;
			for (int i = 0; i < controls.size(); i++) {
				// The last child takes the remainder, so rounding leaves no gap: a space of 100
				// with three equal weights gives 33, 33 and 34. The long product avoids overflow
				// for large weights, and max(1, ...) avoids dividing by zero when all weights are
				// 0.
				int size = (i == controls.size() - 1) ? space - used
						: (int) ((long) space * getWeight(controls.get(i)) / Math.max(1, totalWeight));
				place(controls.get(i), area, offset, size);
				offset += size;
				used += size;
				if (i < barCount) {
					place(splitters.get(i), area, offset, barWidth);
					offset += barWidth;
				}
			}
		}

		private void place(Control control, Rectangle area, int offset, int size) {
			if (isHorizontal) {
				control.setBounds(offset, area.y, size, area.height);
			} else {
				control.setBounds(area.x, offset, area.width, size);
			}
		}
	}
}
