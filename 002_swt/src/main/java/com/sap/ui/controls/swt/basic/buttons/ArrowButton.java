/*
 * Draws a push-style button whose content is a one- or two-chevron arrow pointing left, right, up
 * or down, centred in the client area. paintContent picks the colour from the enabled flag, sets a
 * 2-pixel square-capped pen, centres a small box for the chosen ArrowStyle and draws two or four
 * lines in it. A focus rectangle is added when the control has focus, and setArrowStyle repaints
 * so that a style change shows at once.
 */
package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.common.GraphicsHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class ArrowButton extends StyledButton {

	public static enum ArrowStyle {
		LEFT, DOUBLE_LEFT, RIGHT, DOUBLE_RIGHT, TOP, DOUBLE_TOP, BOTTOM, DOUBLE_BOTTOM
	}
	
	/**
	 * Defaults to a single left chevron until setArrowStyle is called.
	 */
	private ArrowStyle arrowStyle = ArrowStyle.LEFT;
	
	/**
	 * The apex of each chevron sits ARROW_WIDTH from its base and ARROW_WIDTH from either end, so
	 * it lands at the middle only while ARROW_HEIGHT stays twice ARROW_WIDTH.
	 */
	private static final int ARROW_WIDTH = 4;
	private static final int ARROW_HEIGHT = 8;

	/**
	 * Constructor for button controls.
	 * 
	 * @param parent
	 *            parent
	 * @param style
	 *            style
	 */
	public ArrowButton(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * A fixed 20 by 20 size; any explicit width or height hint given to computeSize replaces the
	 * matching part.
	 */
	protected Point getPreferredSize() {
		return new Point(20, 20);
	}
	
	protected void paintContent(GC gc, Rectangle clientArea, ButtonState buttonState,
			boolean focusControl) {
		// A new Color is built on every paint and disposed at the end, so each early return added
		// here would leak it.
		Color arrowColor = new Color(getDisplay(), isEnabled() ? scheme.text : scheme.primaryArea2);
		gc.setForeground(arrowColor);
		gc.setLineWidth(2);
		gc.setLineCap(SWT.CAP_SQUARE);
		gc.setLineJoin(SWT.JOIN_ROUND);
		
		switch (arrowStyle) {
		// For a 20 by 20 client area at 0,0 the box is 4 by 8 at (8,6), giving lines from (8,10)
		// to (12,6) and to (12,14): apex on the left, mid-height.
		case LEFT: {
			Rectangle area = new Rectangle(clientArea.x + (clientArea.width - ARROW_WIDTH) / 2, clientArea.y
					+ (clientArea.height - ARROW_HEIGHT) / 2, ARROW_WIDTH, ARROW_HEIGHT);
			gc.drawLine(area.x, area.y + ARROW_WIDTH, area.x + ARROW_WIDTH, area.y);
			gc.drawLine(area.x, area.y + ARROW_WIDTH, area.x + ARROW_WIDTH, area.y + ARROW_HEIGHT);
			break;
		}
		// The box is 8 square so it fits two chevrons; the second repeats the first shifted right
		// by ARROW_WIDTH, e.g. apexes at x 6 and 10 for a 20-wide area.
		case DOUBLE_LEFT: {
			Rectangle area = new Rectangle(clientArea.x + (clientArea.width - ARROW_HEIGHT) / 2, clientArea.y
					+ (clientArea.height - ARROW_HEIGHT) / 2, ARROW_HEIGHT, ARROW_HEIGHT);
			gc.drawLine(area.x, area.y + ARROW_WIDTH, area.x + ARROW_WIDTH, area.y);
			gc.drawLine(area.x, area.y + ARROW_WIDTH, area.x + ARROW_WIDTH, area.y + ARROW_HEIGHT);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_WIDTH, area.x + ARROW_HEIGHT, area.y);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_WIDTH, area.x + ARROW_HEIGHT, area.y + ARROW_HEIGHT);
			break;
		}
		case RIGHT: {
			Rectangle area = new Rectangle(clientArea.x + (clientArea.width - ARROW_WIDTH) / 2, clientArea.y
					+ (clientArea.height - ARROW_HEIGHT) / 2, ARROW_WIDTH, ARROW_HEIGHT);
			gc.drawLine(area.x, area.y, area.x + ARROW_WIDTH, area.y + ARROW_WIDTH);
			gc.drawLine(area.x, area.y + ARROW_HEIGHT, area.x + ARROW_WIDTH, area.y + ARROW_WIDTH);
			break;
		}
		case DOUBLE_RIGHT: {
			Rectangle area = new Rectangle(clientArea.x + (clientArea.width - ARROW_HEIGHT) / 2, clientArea.y
					+ (clientArea.height - ARROW_HEIGHT) / 2, ARROW_HEIGHT, ARROW_HEIGHT);
			gc.drawLine(area.x, area.y, area.x + ARROW_WIDTH, area.y + ARROW_WIDTH);
			gc.drawLine(area.x, area.y + ARROW_HEIGHT, area.x + ARROW_WIDTH, area.y + ARROW_WIDTH);
			gc.drawLine(area.x + ARROW_WIDTH, area.y, area.x + ARROW_HEIGHT, area.y + ARROW_WIDTH);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_HEIGHT, area.x + ARROW_HEIGHT, area.y + ARROW_WIDTH);
			break;
		}
		// Width and height swap for vertical arrows: in a 20 by 20 area the box is 8 by 4 at
		// (6,8), with apex (10,8) and ends (6,12) and (14,12).
		case TOP: {
			Rectangle area = new Rectangle(clientArea.x + (clientArea.width - ARROW_HEIGHT) / 2, clientArea.y
					+ (clientArea.height - ARROW_WIDTH) / 2, ARROW_HEIGHT, ARROW_WIDTH);
			gc.drawLine(area.x + ARROW_WIDTH, area.y, area.x, area.y + ARROW_WIDTH);
			gc.drawLine(area.x + ARROW_WIDTH, area.y, area.x + ARROW_HEIGHT, area.y + ARROW_WIDTH);
			break;
		}
		case DOUBLE_TOP: {
			Rectangle area = new Rectangle(clientArea.x + (clientArea.width - ARROW_HEIGHT) / 2, clientArea.y
					+ (clientArea.height - ARROW_HEIGHT) / 2, ARROW_HEIGHT, ARROW_HEIGHT);
			gc.drawLine(area.x + ARROW_WIDTH, area.y, area.x, area.y + ARROW_WIDTH);
			gc.drawLine(area.x + ARROW_WIDTH, area.y, area.x + ARROW_HEIGHT, area.y + ARROW_WIDTH);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_WIDTH, area.x, area.y + ARROW_HEIGHT);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_WIDTH, area.x + ARROW_HEIGHT, area.y + ARROW_HEIGHT);
			break;
		}
		case BOTTOM: {
			Rectangle area = new Rectangle(clientArea.x + (clientArea.width - ARROW_HEIGHT) / 2, clientArea.y
					+ (clientArea.height - ARROW_WIDTH) / 2, ARROW_HEIGHT, ARROW_WIDTH);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_WIDTH, area.x, area.y);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_WIDTH, area.x + ARROW_HEIGHT, area.y);
			break;
		}
		// The second chevron repeats the first shifted down by ARROW_WIDTH, both pointing down
		// from the box's top edge.
		case DOUBLE_BOTTOM: {
			Rectangle area = new Rectangle(clientArea.x + (clientArea.width - ARROW_HEIGHT) / 2, clientArea.y
					+ (clientArea.height - ARROW_HEIGHT) / 2, ARROW_HEIGHT, ARROW_HEIGHT);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_WIDTH, area.x, area.y);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_WIDTH, area.x + ARROW_HEIGHT, area.y);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_HEIGHT, area.x, area.y + ARROW_WIDTH);
			gc.drawLine(area.x + ARROW_WIDTH, area.y + ARROW_HEIGHT, area.x + ARROW_HEIGHT, area.y + ARROW_WIDTH);
			break;
		}
		}
		// Drawn after the arrow so it sits on top, inset from the client area by the helper.
		if (focusControl) {
			Rectangle focus = GraphicsHelper.expandRectangle(clientArea, -3);
			gc.drawFocus(focus.x, focus.y, focus.width, focus.height);
		}
		arrowColor.dispose();
	}
	
	public ArrowStyle getArrowStyle() {
		return arrowStyle;
	}
	
	/**
	 * Redraws right away because the style is read only during painting.
	 */
	public void setArrowStyle(ArrowStyle arrowStyle) {
		this.arrowStyle = arrowStyle;
		redraw();
	}
}
