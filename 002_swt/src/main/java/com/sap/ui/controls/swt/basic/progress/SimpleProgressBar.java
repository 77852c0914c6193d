package com.sap.ui.controls.swt.basic.progress;

import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * A simple progress bar implementation painted with the colors of the current color scheme.
 */
public class SimpleProgressBar extends AbstractProgressBar {

	/**
	 * Create a new ProgressBar instance
	 * 
	 * @param parent The parent composite.
	 * @param style the widget style. See SWT documentation for details.
	 */
	public SimpleProgressBar(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Paint the background
	 * 
	 * @param gc The GC reference.
	 * @param rectangle The rectangle reference.
	 */
	protected void paintBackground(GC gc, Rectangle rectangle) {
		// The fill spans the inner width less a 2 pixel border each side, e.g. width 104 at 50 %
		// gives 50.
		int fillWidth = (int) ((double) (this.selection - this.minimum) / (double) (this.maximum - this.minimum) * (rectangle.width - 4));
		if (this.getEnabled()) {
			gc.setForeground(ColorScheme.getCurrent().primaryArea5Color);
			gc.drawRectangle(rectangle.x, rectangle.y, rectangle.width - 1, rectangle.height - 1);
			gc.setBackground(ColorScheme.getCurrent().secondaryArea1Color);
			gc.setForeground(ColorScheme.getCurrent().secondaryArea3Color);
			// The gradient runs vertically between the two scheme colours.
			gc.fillGradientRectangle(rectangle.x + 2, rectangle.y + 3, fillWidth, rectangle.height - 5, true);
			gc.setForeground(ColorScheme.getCurrent().secondaryArea4Color);
			gc.drawRectangle(rectangle.x + 2, rectangle.y + 2, fillWidth - 1, rectangle.height - 5);
			gc.setForeground(ColorScheme.getCurrent().secondaryArea1Color);
			// The highlight lines are drawn only when something is filled.
			if (fillWidth > 0) {
				gc.drawLine(rectangle.x + 3, rectangle.y + 3, fillWidth, rectangle.y + 3);
				gc.drawLine(rectangle.x + 3, rectangle.y + 3, rectangle.x + 3, rectangle.height - 5);
			}
		} else {
			// A disabled bar is a flat fill in muted scheme colours without gradient or highlight.
			gc.setForeground(ColorScheme.getCurrent().primaryArea3Color);
			gc.drawRectangle(rectangle.x, rectangle.y, rectangle.width - 1, rectangle.height - 1);
			gc.setBackground(ColorScheme.getCurrent().primaryArea2Color);
			gc.fillRectangle(rectangle.x + 2, rectangle.y + 2, fillWidth, rectangle.height - 4);
		}
	}

	/**
	 * Get the preferred size of this widget.
	 * 
	 * @return The preferred size of this widget.
	 */
	public Point getPreferredSize() {
		return new Point(100, 20);
	}
}
