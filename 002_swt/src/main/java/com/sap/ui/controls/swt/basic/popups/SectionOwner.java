/*
 * Keeps an ordered list of popup sections and tracks three of them: selected, focused and
 * original. It observes each section so that its bounding rectangle always stays the union of the
 * visible ones. Hit-testing returns the first visible, selectable section in insertion order that
 * contains the point. Keyboard-style moves probe one pixel past the focused section's edge,
 * wrapping around the bounds.
 */
package com.sap.ui.controls.swt.basic.popups;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class SectionOwner implements Observer {

	/**
	 * This is null while no section is visible. Callers that use it, such as
	 * setRelativeFocusedSection, then fail.
	 */
	private Rectangle rectangle = null;
	private List<PopupSection> sections = new ArrayList<PopupSection>();
	/**
	 * Set by the first call to setSelectedSection and never replaced. resetSelection returns the
	 * focus to it.
	 */
	private PopupSection originalSection = null;
	private PopupSection selectedSection = null;
	private PopupSection focusedSection = null;

	public SectionOwner() {
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public void add(PopupSection section) {
		sections.add(section);
		// Registering as an observer makes later setVisible calls on the section recompute the
		// bounds.
		section.addObserver(this);
		computeRectangle();
	}

	public void draw(GC gc) {
		for (PopupSection section : sections) {
			section.drawSection(gc);
		}
	}

	public void drawGrid(GC gc, Color horizontalGridColor, Color verticalGridColor) {
		for (PopupSection section : sections) {
			section.drawGrid(gc, rectangle, horizontalGridColor, verticalGridColor);
		}
	}

	public void drawFocusedSection(GC gc, Color borderColor, Color backgroundColor) {
		if (focusedSection != null) {
			focusedSection.drawBackground(gc, backgroundColor);
			// Calls draw directly, bypassing the visible and selectable check in drawSection.
			focusedSection.draw(gc);
			focusedSection.drawBorder(gc, borderColor, false);
		}
	}

	public void drawSelectedSection(GC gc, Color borderColor) {
		if (selectedSection != null && selectedSection.isVisible()) {
			selectedSection.draw(gc);
			selectedSection.drawBorder(gc, borderColor, true);
		}
	}

	/**
	 * Requires focusedSection to be set. For example, moving down from a "none" row at (0,0,90,30)
	 * probes (0,30), which lands on the first cell of the next row. Moving right past x = 59 in a
	 * 60-wide area wraps to x = 0.
	 */
	public void setRelativeFocusedSection(int relativeColumn, int relativeRow) {
		Rectangle focusedSectionRectangle = focusedSection.getRectangle();
		Point pointedLocation = new Point(focusedSectionRectangle.x, focusedSectionRectangle.y);
		if (relativeColumn < 0)
			pointedLocation.x = focusedSectionRectangle.x - 1;
		else if (relativeColumn > 0)
			pointedLocation.x = focusedSectionRectangle.x + focusedSectionRectangle.width;
		if (relativeRow < 0)
			pointedLocation.y = focusedSectionRectangle.y - 1;
		else if (relativeRow > 0)
			pointedLocation.y = focusedSectionRectangle.y + focusedSectionRectangle.height;

		// Wrap pointed location elements around
		if (pointedLocation.x < rectangle.x)
			pointedLocation.x = rectangle.x + rectangle.width - 1;
		else if (pointedLocation.x > rectangle.x + rectangle.width - 1)
			pointedLocation.x = rectangle.x;
		if (pointedLocation.y < rectangle.y)
			pointedLocation.y = rectangle.y + rectangle.height - 1;
		else if (pointedLocation.y > rectangle.y + rectangle.height - 1)
			pointedLocation.y = rectangle.y;

		// Set the section containing the pointed location as focused
		PopupSection pointedSection = getPointedSection(pointedLocation);
		// If the probed point hits only a non-selectable section or empty space, the focus stays
		// where it was.
		if (pointedSection != null)
			setFocusedSection(pointedSection);
	}

	public PopupSection getFocusedSection() {
		return focusedSection;
	}

	public PopupSection getPointedSection(Point location) {
		for (PopupSection section : sections) {
			// The first matching section in insertion order wins, even when sections overlap.
			if (section.isVisible() && section.isSelectable() && section.contains(location))
				return section;
		}
		return null;
	}

	public void setFocusedSection(PopupSection section) {
		focusedSection = section;
	}

	public void setSelectedSection(PopupSection section) {
		// Only the first section ever selected is remembered as the original.
		if (originalSection == null)
			originalSection = section;
		selectedSection = section;
	}

	public void resetSelection() {
		focusedSection = originalSection;
	}
	
	public void update(Observable observable, Object argument) {
		// Recompute section owner rectangle if some section has changed observable properties
		computeRectangle();
	}

	private void computeRectangle() {
		rectangle = null;
		for (PopupSection section : sections) {
			if (section.isVisible()) {
				// The first visible section's own Rectangle object is used as the start, and each
				// union then produces a new rectangle.
				if (rectangle == null)
					rectangle = section.getRectangle();
				else
					rectangle = rectangle.union(section.getRectangle());
			}
		}
	}
}
