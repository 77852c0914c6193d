package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

public abstract class AbstractButtonStyle implements IButtonStyle {

	/**
	 * Returns the text color for the button.
	 */
	public RGB getTextColor(AbstractButton.ButtonState buttonState, boolean enabled) {
		// Only the DISABLED state uses grayed text; the enabled flag is ignored here.
		if (AbstractButton.ButtonState.DISABLED != buttonState) return ColorScheme.getCurrent().text;
		else return ColorScheme.getCurrent().grayedText;
	}

	/**
	 * Returns the content rectangle (inside which text and glyph should be
	 * positioned)
	 */
	public Rectangle getContentRectangle(Rectangle buttonClientRect) {
		// Default adds no margin; subclasses may change the passed rectangle in place and return
		// it.
		return buttonClientRect;
	}

	/**
	 * Returns the preferred size (passed is the size of content
	 * rectangle). Implementations of this method represent opportunity to
	 * increase anyone of the dimensions (height or width or both) to account
	 * for some drawings specific to the style.
	 */
	public Point getPreferredSize(Point contentRectSize) {
		// Default keeps the content size; subclasses may add room for their own decoration.
		return contentRectSize;
	}

}
