/*
 * Declares the hooks a button style supplies: a name, background painting and text color per
 * button state and selection, and adjustments to content rectangle and preferred size.
 */
package com.sap.ui.controls.swt.basic.buttons;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

public interface IButtonStyle {
	String getName();
	void drawBackground(GC gc, Rectangle rc, AbstractButton.ButtonState state, boolean selected);
	RGB getTextColor(AbstractButton.ButtonState state, boolean selected);	
	Rectangle getContentRectangle(Rectangle rc);
	Point getPreferredSize(Point preferredSize);
}
