package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class BottomTabButtonStyle extends AbstractButtonStyle {

	// FIELDS

	// colors
	protected RGB gradientStartColor = ColorScheme.getCurrent().primaryArea2;
	protected RGB gradientEndColor = ColorScheme.getCurrent().primaryArea0;
	protected RGB checkedColor = new RGB(255, 255, 255);
	protected RGB outlineColor = ColorScheme.getCurrent().primaryArea4;

	// user-defined constants
	protected final static int RADIUS = 3;
	protected final static int OFFSET = 5;

	private static IButtonStyle INSTANCE = null;

	/**
	 * Lazily created, shared instance; the initialization is not synchronized, so it expects
	 * access from the UI thread only.
	 */
	public static IButtonStyle getInstance() {
		if (BottomTabButtonStyle.INSTANCE == null) BottomTabButtonStyle.INSTANCE = new BottomTabButtonStyle();
		return BottomTabButtonStyle.INSTANCE;
	}

	// PROPERTIES

	public String getName() {
		return "Tab"; //$NON-NLS-1$
	}

	// IBUTTONSTYLE OVERRIDES

	public void drawBackground(GC gc, Rectangle clipRectangle, AbstractButton.ButtonState buttonState, boolean isSelected) {
		// Compute variables
		int h = clipRectangle.height;
		int x = clipRectangle.x;
		int y = clipRectangle.y;
		int w = clipRectangle.width;

		// Load required resources and paint according to resources
		Color gradientBrushStart = new Color(Display.getCurrent(), isSelected ? this.checkedColor
				: this.gradientStartColor);
		// Colors are made on every paint and disposed at the end, so changing color fields takes
		// effect on the next redraw.
		Color gradientBrushEnd = new Color(Display.getCurrent(), isSelected ? this.checkedColor : this.gradientEndColor);
		Color outlinePen = new Color(Display.getCurrent(), this.outlineColor);

		// Tab outline: left edge down, rounded bottom-left corner, bottom edge,
		// then a slanted right edge back up to the top
		Path roundRect = new Path(Display.getCurrent());
		roundRect.moveTo(x, y);
		roundRect.lineTo(x, y + h - RADIUS);
		// The arc is 6x6, twice RADIUS, matching the corner left by the line above.
		roundRect.addArc(x, y + h - 1, 6, 6, 0, 90);
		// The slanted right edge starts about h pixels before the right side; with w=80, h=20 it
		// runs from x+58 toward x+79.
		roundRect.lineTo(x + w - h - 2, y + h - 1);
		roundRect.lineTo(x + w - h + 2, y + h - 3);
		roundRect.lineTo(x + w - 1, y);

		gc.setClipping(roundRect);

		// GRADIENT FILL
		gc.setForeground(gradientBrushStart);
		gc.setBackground(gradientBrushEnd);

		// Fills wider than the tab (w + h); the clip path limits the paint to the tab shape.
		gc.fillGradientRectangle(x, y, w + h, h, true);
		gc.setClipping((Path) null); // stop clipping

		// OUTLINE
		gc.setClipping(new Rectangle(x, y, w + h / 2, h));
		gc.setForeground(outlinePen);
		gc.drawPath(roundRect);
		gc.setClipping((Rectangle) null); // stop clipping

		// CLEANUP

		roundRect.dispose();

		gradientBrushStart.dispose();
		gradientBrushEnd.dispose();
		outlinePen.dispose();
	}

	public RGB getTextColor(AbstractButton.ButtonState buttonState, boolean enabled) {
		if (AbstractButton.ButtonState.DISABLED != buttonState) {
			// HOT gets its own text color; other enabled states use the normal text color.
			if (buttonState == AbstractButton.ButtonState.HOT) return ColorScheme.getCurrent().groupArea1;
			return ColorScheme.getCurrent().text;
		} else return ColorScheme.getCurrent().grayedText;
	}

	public Rectangle getContentRectangle(Rectangle buttonClientRect) {
		// Changes the caller's rectangle in place, taking off a square of the height for the
		// slanted edge; with width 100, height 20 the content is 80 wide.
		buttonClientRect.width -= buttonClientRect.height;

		return buttonClientRect;
	}

	public Point getPreferredSize(Point contentRectSize) {
		// Adds 4 * OFFSET = 20 pixels of width, changing the passed Point in place.
		contentRectSize.x += BottomTabButtonStyle.OFFSET * 4;

		return contentRectSize;
	}

	// GETTERS, SETTERS AND CAPS

	/**
	 * @return the gradientStartColor
	 */
	public RGB getGradientStartColor() {
		return gradientStartColor;
	}

	/**
	 * @param gradientStartColor
	 *            the gradientStartColor to set
	 */
	public void setGradientStartColor(RGB gradientStartColor) {
		this.gradientStartColor = gradientStartColor;
	}

	/**
	 * @return the gradientEndColor
	 */
	public RGB getGradientEndColor() {
		return gradientEndColor;
	}

	/**
	 * @param gradientEndColor
	 *            the gradientEndColor to set
	 */
	public void setGradientEndColor(RGB gradientEndColor) {
		this.gradientEndColor = gradientEndColor;
	}

	/**
	 * @return the checkedColor
	 */
	public RGB getCheckedColor() {
		return checkedColor;
	}

	/**
	 * @param checkedColor
	 *            the checkedColor to set
	 */
	public void setCheckedColor(RGB checkedColor) {
		this.checkedColor = checkedColor;
	}

	/**
	 * @return the outlineColor
	 */
	public RGB getOutlineColor() {
		return outlineColor;
	}

	/**
	 * @param outlineColor
	 *            the outlineColor to set
	 */
	public void setOutlineColor(RGB outlineColor) {
		this.outlineColor = outlineColor;
	}

}
