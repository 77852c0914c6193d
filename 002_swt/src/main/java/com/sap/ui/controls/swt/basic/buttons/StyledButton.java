package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.basic.buttons.styles.GradientButtonStyle;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;

/**
 * This class represents a button with built-in support for different
 * styles. The button's style drives the logic for painting the background.
 */
public abstract class StyledButton extends AbstractButton {

	protected IButtonStyle buttonStyle;

	// CONSTRUCT
	public StyledButton(Composite parent, int swtFlags) {
		super(parent, swtFlags);

		// Every styled button starts with a gradient style; setting null later skips background
		// painting.
		buttonStyle = new GradientButtonStyle();
	}

	// WIDGET OVERRIDES

	final protected Region computeButtonRegion() {
		// The region covers the whole client area; callers own the returned Region and must
		// dispose it.
		Region r = new Region(getDisplay());

		r.add(this.getClientArea());
		return r;
	}

	protected void paintBackground(GC gc, Rectangle clipRectangle, ButtonState state, boolean isHandlingMouse) {
		// A null style leaves the background unpainted.
		if (null != buttonStyle)
			buttonStyle.drawBackground(gc, clipRectangle, state, isHandlingMouse);
	}

	// GETTERS AND SETTERS

	/**
	 * @return the style
	 */
	public IButtonStyle getButtonStyle() {
		return buttonStyle;
	}

	/**
	 * Sets the new button's style
	 * 
	 * @param style
	 *            the style to set
	 */
	public void setButtonStyle(IButtonStyle style) {
		// Redraws at once so the new style is visible without waiting for another paint.
		buttonStyle = style;
		this.redraw();
	}
}
