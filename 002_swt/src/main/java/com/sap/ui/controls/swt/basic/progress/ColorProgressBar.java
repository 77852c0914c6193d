package com.sap.ui.controls.swt.basic.progress;

import com.sap.ui.controls.swt.common.GraphicsHelper;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * A simple progress bar implementation. Use the BarColor property to modify the look of this widget.
 */
public class ColorProgressBar extends AbstractProgressBar {

	/**
	 * The bar color rgb value
	 */
	private RGB barColor;

	/**
	 * Create a new ProgressBar instance
	 * 
	 * @param parent The parent composite.
	 * @param style the widget style. See SWT documentation for details.
	 */
	public ColorProgressBar(Composite parent, int style) {
		super(parent, style);
		// Bars are blue until setBarColor is called.
		this.barColor = new RGB(0, 0, 255);
	}

	/**
	 * Paint the background
	 * 
	 * @param gc The GC reference.
	 * @param rectangle The rectangle reference.
	 */
	protected void paintBackground(GC gc, Rectangle rectangle) {
		// Fraction of the range in 0..1, e.g. selection 30 in 0..60 gives 0.5.
		double fillPercentage = (double) (this.selection - this.minimum) / (double) (this.maximum - this.minimum);
		GraphicsHelper.drawProgressBar(gc, rectangle, fillPercentage, this.barColor, this.isEnabled());
	}

	/**
	 * Get the preferred size of this widget.
	 * 
	 * @return The preferred size of this widget.
	 */
	public Point getPreferredSize() {
		return new Point(100, 20);
	}

	/**
	 * @return the barColor
	 */
	public RGB getBarColor() {
		return this.barColor;
	}

	/**
	 * @param color the barColor to set
	 */
	public void setBarColor(RGB color) {
		// Null is rejected because the colour is passed to every paint.
		if (color == null) {
			throw new IllegalArgumentException();
		}
		this.barColor = color;
		redraw();
	}
}
