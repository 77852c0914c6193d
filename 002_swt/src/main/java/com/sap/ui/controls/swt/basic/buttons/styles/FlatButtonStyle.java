/*
 * Paints a flat, square button background chosen by button state and by whether the button is the
 * default one. Borders are one pixel wide, and a default button gets a second rectangle one pixel
 * further in, which makes a two-pixel border. A disabled button that is not the default draws
 * nothing at all.
 */
package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class FlatButtonStyle extends AbstractButtonStyle {

	private static IButtonStyle INSTANCE = null;

	public static IButtonStyle getInstance() {

		if (INSTANCE == null) {

			INSTANCE = new FlatButtonStyle();
		}
		return INSTANCE;
	}

	public String getName() {

		return "Flat";
	}

	public void drawBackground(GC gc, Rectangle rect, AbstractButton.ButtonState state,
			boolean isDefault) {

		ColorScheme scheme = ColorScheme.getCurrent();
		switch (state) {
		case DISABLED:
			if (isDefault) {
				gc.setForeground(scheme.primaryArea2Color);
				// drawRectangle covers width + 1 pixels, hence the - 1: for a 10 by 5 rectangle at
				// 0,0 the border spans columns 0 to 9, and the inner one, with - 3, spans columns
				// 1 to 8.
				gc.drawRectangle(rect.x, rect.y, rect.width - 1,
						rect.height - 1);
				if (isDefault) {
					gc.drawRectangle(rect.x + 1, rect.y + 1,
							rect.width - 3, rect.height - 3);
				}
			}
			break;
		case NORMAL:
			gc.setForeground(scheme.primaryArea2Color);
			gc.drawRectangle(rect.x, rect.y, rect.width - 1,
					rect.height - 1);
			if (isDefault) {
				gc.drawRectangle(rect.x + 1, rect.y + 1, rect.width
						- 3, rect.height - 3);
			}
			break;
		case HOT:
			// Hover fills the whole area first so that the border is drawn on top of it.
			gc.setBackground(scheme.primaryArea2Color);
			gc.fillRectangle(rect.x, rect.y, rect.width, rect.height);
			gc.setForeground(scheme.primaryArea4Color);
			gc.drawRectangle(rect.x, rect.y, rect.width - 1,
					rect.height - 1);
			if (isDefault) {
				gc.drawRectangle(rect.x + 1, rect.y + 1, rect.width
						- 3, rect.height - 3);
			}
			break;
		case CLICKED:
			gc.setBackground(scheme.primaryArea1Color);
			gc.setForeground(scheme.primaryArea3Color);
			// The gradient runs from primaryArea3Color at the top to primaryArea1Color at the
			// bottom.
			gc.fillGradientRectangle(rect.x, rect.y, rect.width, rect.height,
					true);
			gc.setForeground(Colors.Black);
			gc.drawRectangle(rect.x, rect.y, rect.width - 1,
					rect.height - 1);
			if (isDefault) {
				gc.drawRectangle(rect.x + 1, rect.y + 1, rect.width
						- 3, rect.height - 3);
			}
			break;
		}
	}

}
