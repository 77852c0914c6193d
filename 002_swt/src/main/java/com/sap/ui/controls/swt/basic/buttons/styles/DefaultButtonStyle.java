/*
 * Paints a button background as a rounded rectangle whose look depends on the button state.
 * getInstance creates one shared instance on first call and returns that same object afterwards.
 * drawBackground builds a path of four corner arcs and fills it with a vertical gradient chosen by
 * state, clipped to that path. It then strokes the outline with antialiasing and adds one-pixel
 * light and dark bevel lines inside the edges. The isDefault flag plays no part in this style.
 */
package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Rectangle;

public class DefaultButtonStyle extends AbstractButtonStyle {

	/**
	 * Corner radius in pixels; each corner arc sits in a square of 2 * RADIUS = 6 pixels.
	 */
	private static final int RADIUS = 3;

	private static IButtonStyle INSTANCE = null;

	public static IButtonStyle getInstance() {

		if (INSTANCE == null) {

			INSTANCE = new DefaultButtonStyle();
		}
		return INSTANCE;
	}

	public String getName() {

		return "Default";
	}

	public void drawBackground(GC gc, Rectangle rect, AbstractButton.ButtonState state,
			boolean isDefault) {

		ColorScheme scheme = ColorScheme.getCurrent();
		// outline with rounded corners
		Path path = new Path(gc.getDevice());
		path.addArc(rect.x, rect.y, 2 * RADIUS, 2 * RADIUS, 180, -90);
		// Right and bottom arcs move one extra pixel inward so the stroked outline stays inside
		// the rectangle: with x = 0 and width = 20 the right arcs start at 20 - 6 - 1 = 13 and end
		// at column 19, the last column of the rectangle.
		path.addArc(rect.x + rect.width - 2 * RADIUS - 1, rect.y, 2 * RADIUS,
				2 * RADIUS, 90, -90);
		path.addArc(rect.x + rect.width - 2 * RADIUS - 1, rect.y + rect.height
				- 2 * RADIUS - 1, 2 * RADIUS, 2 * RADIUS, 0, -90);
		path.addArc(rect.x, rect.y + rect.height - 2 * RADIUS - 1, 2 * RADIUS,
				2 * RADIUS, -90, -90);
		path.close();
		// fillGradientRectangle runs from the foreground colour at the top to the background
		// colour at the bottom, so CLICKED swaps the NORMAL colours to look pressed; DISABLED sets
		// nothing here because it gets no fill.
		switch (state) {
		case NORMAL:
			gc.setForeground(Colors.White);
			gc.setBackground(scheme.primaryArea1Color);
			break;
		case HOT:
			gc.setForeground(Colors.White);
			gc.setBackground(scheme.primaryArea2Color);
			break;
		case CLICKED:
			gc.setForeground(scheme.primaryArea1Color);
			gc.setBackground(Colors.White);
			break;
		}
		if (!state.equals(AbstractButton.ButtonState.DISABLED)) {
			// Clipping to the rounded path keeps the gradient out of the corners beyond the arcs,
			// and the clip is reset afterwards so the outline and bevel lines below are not cut
			// off.
			gc.setClipping(path);
			gc.fillGradientRectangle(rect.x + 1, rect.y + 1, rect.width - 2,
					rect.height - 2, true);
			gc.setClipping((Path) null);
		}
		switch (state) {
		case DISABLED:
			gc.setForeground(scheme.primaryArea2Color);
			break;
		case NORMAL:
			gc.setForeground(scheme.primaryArea5Color);
			break;
		case HOT:
			gc.setForeground(scheme.primaryArea5Color);
			break;
		case CLICKED:
			gc.setForeground(scheme.primaryArea5Color);
			break;
		}
		gc.setAntialias(SWT.ON);
		gc.drawPath(path);
		gc.setAntialias(SWT.OFF);
		// The path holds a native resource, so it is freed once the outline has been drawn.
		path.dispose();
		// The bevel draws white lines on the left and top and primaryArea2Color lines on the right
		// and bottom, each one pixel inside the edge and stopping short of the rounded corners.
		if (!state.equals(AbstractButton.ButtonState.DISABLED)) {
			gc.setForeground(Colors.White);
			gc.drawLine(rect.x + 1, rect.y + 2, rect.x + 1, rect.y
					+ rect.height - 3);
			gc.drawLine(rect.x + 2, rect.y + 1, rect.x + rect.width - 3,
					rect.y + 1);
			gc.setForeground(scheme.primaryArea2Color);
			gc.drawLine(rect.x + rect.width - 2, rect.y + 2, rect.x + rect.width
					- 2, rect.y + rect.height - 3);
			gc.drawLine(rect.x + 2, rect.y + rect.height - 2, rect.x
					+ rect.width - 3, rect.y + rect.height - 2);
		}
	}

}
