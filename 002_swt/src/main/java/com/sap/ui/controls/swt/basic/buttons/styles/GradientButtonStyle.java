/*
 * Paints a square button background as a vertical gradient framed by a one-pixel border.
 * drawBackground first branches on isDefault and then on the button state. In every case the fill
 * covers the whole rectangle before the border is drawn over it. Default buttons blend scheme
 * colours with white and get a black border, while other buttons blend scheme colours only and get
 * a primaryArea5Color border. Disabled buttons get a solid fill instead of a gradient.
 */
package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class GradientButtonStyle extends AbstractButtonStyle {

	private static IButtonStyle INSTANCE = null;

	public static IButtonStyle getInstance() {

		if (INSTANCE == null) {

			INSTANCE = new GradientButtonStyle();
		}
		return INSTANCE;
	}

	public String getName() {

		return "Gradient";
	}

	public void drawBackground(GC gc, Rectangle rect, AbstractButton.ButtonState state,
			boolean isDefault) {

		ColorScheme scheme = ColorScheme.getCurrent();
		if (isDefault) {
			switch (state) {
			case DISABLED:
				gc.setBackground(Colors.White);
				gc.fillRectangle(rect.x, rect.y, rect.width, rect.height);
				gc.setForeground(Colors.Black);
				// The - 1 keeps the border inside the rectangle, since drawRectangle covers width
				// + 1 columns and height + 1 rows.
				gc.drawRectangle(rect.x, rect.y, rect.width - 1,
						rect.height - 1);
				break;
			case NORMAL:
				gc.setBackground(Colors.White);
				gc.setForeground(scheme.primaryArea0Color);
				// Gradients run from the foreground colour at the top to the background colour at
				// the bottom, so here primaryArea0Color fades into white.
				gc.fillGradientRectangle(rect.x, rect.y, rect.width,
						rect.height, true);
				gc.setForeground(Colors.Black);
				gc.drawRectangle(rect.x, rect.y, rect.width - 1,
						rect.height - 1);
				break;
			case HOT:
				gc.setBackground(Colors.White);
				gc.setForeground(scheme.primaryArea2Color);
				gc.fillGradientRectangle(rect.x, rect.y, rect.width,
						rect.height, true);
				gc.setForeground(Colors.Black);
				gc.drawRectangle(rect.x, rect.y, rect.width - 1,
						rect.height - 1);
				break;
			case CLICKED:
				// Pressed has white at the top and primaryArea2Color at the bottom, the reverse of
				// HOT, so the button looks pushed in.
				gc.setBackground(scheme.primaryArea2Color);
				gc.setForeground(Colors.White);
				gc.fillGradientRectangle(rect.x, rect.y, rect.width,
						rect.height, true);
				gc.setForeground(Colors.Black);
				gc.drawRectangle(rect.x, rect.y, rect.width - 1,
						rect.height - 1);
				break;
			}
		} else {
			switch (state) {
			case DISABLED:
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillRectangle(rect.x, rect.y, rect.width, rect.height);
				gc.setForeground(scheme.primaryArea5Color);
				gc.drawRectangle(rect.x, rect.y, rect.width - 1,
						rect.height - 1);
				break;
			case NORMAL:
				gc.setBackground(scheme.primaryArea2Color);
				// The gradient runs from primaryArea0Color at the top to primaryArea2Color at the
				// bottom.
				gc.setForeground(scheme.primaryArea0Color);
				gc.fillGradientRectangle(rect.x, rect.y, rect.width,
						rect.height, true);
				gc.setForeground(scheme.primaryArea5Color);
				gc.drawRectangle(rect.x, rect.y, rect.width - 1,
						rect.height - 1);
				break;
			case HOT:
				gc.setBackground(scheme.primaryArea3Color);
				gc.setForeground(scheme.primaryArea1Color);
				gc.fillGradientRectangle(rect.x, rect.y, rect.width,
						rect.height, true);
				gc.setForeground(scheme.primaryArea5Color);
				gc.drawRectangle(rect.x, rect.y, rect.width - 1,
						rect.height - 1);
				break;
			case CLICKED:
				gc.setBackground(scheme.primaryArea1Color);
				gc.setForeground(scheme.primaryArea3Color);
				// Pressed runs from primaryArea3Color down to primaryArea1Color, the reverse of
				// HOT.
				gc.fillGradientRectangle(rect.x, rect.y, rect.width,
						rect.height, true);
				gc.setForeground(scheme.primaryArea5Color);
				gc.drawRectangle(rect.x, rect.y, rect.width - 1,
						rect.height - 1);
				break;
			}
		}
	}

}
