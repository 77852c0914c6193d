/*
 * Marks out one rectangular area of a selection popup and draws it in several layers. Subclasses
 * supply the content through draw, while this class adds the grid lines, border and background
 * fill. Changing visibility notifies observers so that a container can recompute its bounds.
 * Content and border are drawn only when the section is both visible and selectable.
 */
package com.sap.ui.controls.swt.basic.popups;

import java.util.Observable;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Provides section informations for a selection popup
 */
public abstract class PopupSection extends Observable {

	/**
	 * This is the exact object passed to the constructor. Subclasses draw relative to its x and y.
	 */
	protected Rectangle rectangle = null;
	private boolean isVisible = true;
	private boolean isSelectable = true;
	
	private String toolTipText = null;

	public PopupSection(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public Rectangle getRectangle() {
		return rectangle;
	}
	
	public void setToolTipText(String toolTipText) {
		this.toolTipText = toolTipText;
	}
	
	public String getToolTipText() {
		return toolTipText;
	}

	/**
	 * Retrieves visibility state. A hidden section does not contribute to global section dimensions 
	 */
	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
		// setChanged must come first, or notifyObservers does nothing. SectionOwner reacts by
		// recomputing its bounding rectangle.
		setChanged();
		notifyObservers();
	}

	/**
	 * Retrieves the selectability flag (on by default). A section can only be picked when it is both visible and selectable
	 */
	public boolean isSelectable() {
		return isSelectable;
	}

	public void setSelectable(boolean isSelectable) {
		// Unlike setVisible, this notifies no observers, because selectability does not affect the
		// owner's bounds.
		this.isSelectable = isSelectable;
	}

	public boolean contains(Point point) {
		return rectangle.contains(point);
	}
	
	public void drawSection(GC gc) {
		if (isVisible && isSelectable)
			draw(gc);
	}

	protected abstract void draw(GC gc);

	public void drawGrid(GC gc, Rectangle globalSectionRectangle, Color horizontalGridColor, Color verticalGridColor) {
		if (!isVisible)
			return;
		
		// Right and bottom lie one pixel past the area, at x + width and y + height. Adjacent
		// sections therefore draw their shared edge on the same pixel line.
		int right = rectangle.x + rectangle.width;
		int bottom = rectangle.y + rectangle.height;
		
		if (horizontalGridColor != null) {
			gc.setForeground(horizontalGridColor);
			gc.drawLine(rectangle.x, rectangle.y, right, rectangle.y);
			gc.drawLine(rectangle.x, bottom, right, bottom);
		}
		if (verticalGridColor != null) {
			gc.setForeground(verticalGridColor);
			gc.drawLine(rectangle.x, rectangle.y, rectangle.x, bottom);
			gc.drawLine(right, rectangle.y, right, bottom);
		}
	}

	public void drawBorder(GC gc, Color borderColor, boolean drawInnerBorder) {
		if (isVisible && isSelectable) {
			gc.setForeground(borderColor);
			gc.drawRectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			// The inner rectangle is inset one pixel on every side, which doubles the border's
			// thickness.
			if (drawInnerBorder)
				gc.drawRectangle(rectangle.x + 1, rectangle.y + 1, rectangle.width - 2, rectangle.height - 2);
		}
	}

	public void drawBackground(GC gc, Color backgroundColor) {
		gc.setBackground(backgroundColor);
		// The fill starts one pixel inside the top-left edge and ends at the last pixel inside the
		// area, leaving the top and left edges for the border. It runs regardless of visibility.
		gc.fillRectangle(rectangle.x + 1, rectangle.y + 1, rectangle.width - 1, rectangle.height - 1);
	}

}
