/*
 * Paints a button background in horizontal bands: a three-pixel gradient at the top, a solid
 * middle, a four-pixel gradient at the bottom, and a one-pixel primaryArea3Color line on the last
 * row. For non-default buttons the state sets the colours of the top band, while the middle and
 * bottom bands are the same for NORMAL, HOT and CLICKED. A disabled button is one solid fill plus
 * the bottom line. Default buttons ignore the state and use primaryArea0Color for the middle.
 */
package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class OutlookButtonStyle extends AbstractButtonStyle {

	private static IButtonStyle INSTANCE = null;

	public static IButtonStyle getInstance() {

		if (INSTANCE == null) {

			INSTANCE = new OutlookButtonStyle();
		}
		return INSTANCE;
	}

	public String getName() {

		return "Outlook";
	}

	public void drawBackground(GC gc, Rectangle rect, AbstractButton.ButtonState state,
			boolean isDefault) {

		ColorScheme scheme = ColorScheme.getCurrent();
		if (!isDefault) {

			switch (state) {

			case DISABLED:
				gc.setBackground(scheme.primaryArea1Color);
				// fillRectangle with the Rectangle itself covers the full area, including the last
				// row that the line then overdraws.
				gc.fillRectangle(rect);
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
				break;

			case NORMAL:
				gc.setForeground(Colors.White);
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillGradientRectangle(rect.x, rect.y, rect.width, 3, true);
				gc.setBackground(scheme.primaryArea1Color);
				// The middle starts at y + 3 with height - 8 so the bands meet: with height 24,
				// the top band covers rows 0 to 2, the middle rows 3 to 18, the bottom gradient
				// rows 19 to 22, and the line row 23.
				gc.fillRectangle(rect.x, rect.y + 3, rect.width, rect.height - 8);
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea2Color);
				// The bottom band fades from primaryArea1Color, the middle's colour, into
				// primaryArea2Color, so there is no visible seam where it meets the middle.
				gc.fillGradientRectangle(rect.x, rect.y + rect.height - 5, rect.width, 4, true);
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
				break;

			case HOT:
				gc.setForeground(scheme.primaryArea0Color);
				gc.setBackground(scheme.primaryArea1Color);
				// Hover starts its top band one row lower, at y + 1, fading from
				// primaryArea0Color, and the band's last row is then covered by the middle fill at
				// y + 3.
				gc.fillGradientRectangle(rect.x, rect.y + 1, rect.width, 3, true);
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillRectangle(rect.x, rect.y + 3, rect.width, rect.height - 8);
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea2Color);
				gc.fillGradientRectangle(rect.x, rect.y + rect.height - 5, rect.width, 4, true);
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
				break;

			case CLICKED:
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea1Color);
				// Both ends of the top band are primaryArea1Color, so the pressed button shows no
				// highlight at the top.
				gc.fillGradientRectangle(rect.x, rect.y, rect.width, 3, true);
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillRectangle(rect.x, rect.y + 3, rect.width, rect.height - 8);
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea2Color);
				gc.fillGradientRectangle(rect.x, rect.y + rect.height - 5, rect.width, 4, true);
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
				break;
			}
		} else {
			// Default buttons reverse the colours: primaryArea1Color at the top edge fades into a
			// primaryArea0Color middle and back to primaryArea1Color at the bottom.
			gc.setForeground(scheme.primaryArea1Color);
			gc.setBackground(scheme.primaryArea0Color);
			gc.fillGradientRectangle(rect.x, rect.y, rect.width, 3, true);
			gc.setBackground(scheme.primaryArea0Color);
			gc.fillRectangle(rect.x, rect.y + 3, rect.width, rect.height - 8);
			gc.setForeground(scheme.primaryArea0Color);
			gc.setBackground(scheme.primaryArea1Color);
			gc.fillGradientRectangle(rect.x, rect.y + rect.height - 5, rect.width, 4, true);
			gc.setForeground(scheme.primaryArea3Color);
			gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
		}
	}

}
