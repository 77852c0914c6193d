/*
 * Paints buttons in a flat light style: a solid fill with an 8-pixel horizontal gradient strip at
 * the right edge, and a darker fill with a top border and two bottom lines while the mouse is
 * being handled. One shared instance is handed out by getInstance. It also moves content 20 pixels
 * in from the left, raises the preferred height by 4 and picks text color only from the enabled
 * flag.
 */
package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class ChromeButtonStyle extends AbstractButtonStyle {

	// FIELDS
	private static IButtonStyle INSTANCE = null;

	public static IButtonStyle getInstance() {
		// Created on first call and reused after that.
		if (ChromeButtonStyle.INSTANCE == null) ChromeButtonStyle.INSTANCE = new ChromeButtonStyle();

		return ChromeButtonStyle.INSTANCE;
	}

	// OVERRIDES
	public String getName() {
		return "Chrome"; //$NON-NLS-1$
	}

	// Increase preferred height
	@Override
	public Point getPreferredSize(Point contentRectSize) {
		// Returns a new point and leaves the argument untouched; (80, 20) becomes (80, 24).
		return new Point(contentRectSize.x, contentRectSize.y + 4);
	}

	// Increase clip x and decrease client width
	@Override
	public Rectangle getContentRectangle(Rectangle buttonClientRect) {
		// Changes and returns the passed rectangle itself; (0, 0, 100, 24) becomes (20, 0, 80,
		// 24).
		buttonClientRect.x += 20;
		buttonClientRect.width -= 20;

		return buttonClientRect;
	}

	public RGB getTextColor(AbstractButton.ButtonState buttonState, boolean enabled) {
		// Only enabled decides the color; buttonState is not consulted here.
		if (enabled) return new RGB(0, 0, 0);
		return new RGB(71, 113, 202);
	}

	public void drawBackground(GC gc, Rectangle clipRectangle, AbstractButton.ButtonState buttonState, boolean handlingMouse) {

		// Load required resources and paint according to resources
		if (!handlingMouse) {
			// Each of the four states listed paints the same resting look.
			switch (buttonState) {
				case NORMAL:
				case HOT:
				case CLICKED:
				case DISABLED:
					Color selectedLeftGradientColor = new Color(Display.getDefault(), new RGB(234, 238,
							243));
					Color selectedRightGradientColor = new Color(Display.getDefault(), new RGB(221, 224,
							229));

					gc.setBackground(selectedLeftGradientColor);
					// For width 100 the solid part covers x 0 to 91 and the gradient strip covers
					// the last 8 pixels.
					gc.fillRectangle(clipRectangle.x, clipRectangle.y, clipRectangle.width - 8, clipRectangle.height);

					gc.setBackground(selectedRightGradientColor);
					gc.setForeground(selectedLeftGradientColor);
					// With false the gradient runs horizontally, from the foreground color on the
					// left to the background color on the right.
					gc.fillGradientRectangle(clipRectangle.x + clipRectangle.width - 8, clipRectangle.y, 8,
							clipRectangle.height, false);

					// The colors are built on every paint, so they are disposed right after use.
					selectedLeftGradientColor.dispose();
					selectedRightGradientColor.dispose();
					break;
			}
		} else {
			Color leftPushedGradientColor = new Color(Display.getDefault(), new RGB(187, 206, 233));
			Color rightPushedGradientColor = new Color(Display.getDefault(), new RGB(167, 187, 217));
			Color borderFieldColor = new Color(Display.getDefault(), new RGB(143, 170, 217));

			// Fill rectangles with regular colors
			gc.setBackground(leftPushedGradientColor);
			gc.fillRectangle(clipRectangle.x, clipRectangle.y, clipRectangle.width - 8, clipRectangle.height);
			gc.setBackground(rightPushedGradientColor);
			gc.setForeground(leftPushedGradientColor);
			gc.fillGradientRectangle(clipRectangle.x + clipRectangle.width - 8, clipRectangle.y, 8,
					clipRectangle.height, false);

			gc.setForeground(borderFieldColor);
			// Border line across the top row; the second border line sits one row above the
			// bottom.
			gc.drawLine(clipRectangle.x, clipRectangle.y, clipRectangle.x + clipRectangle.width - 1, clipRectangle.y);
			gc.drawLine(clipRectangle.x, clipRectangle.y + clipRectangle.height - 2, clipRectangle.x
					+ clipRectangle.width - 1, clipRectangle.y + clipRectangle.height - 2);

			gc.setForeground(Colors.White);
			// The very bottom row is drawn white, below the second border line.
			gc.drawLine(clipRectangle.x, clipRectangle.y + clipRectangle.height - 1, clipRectangle.x
					+ clipRectangle.width - 1, clipRectangle.y + clipRectangle.height - 1);

			leftPushedGradientColor.dispose();
			rightPushedGradientColor.dispose();
			borderFieldColor.dispose();
		}
	}

}
