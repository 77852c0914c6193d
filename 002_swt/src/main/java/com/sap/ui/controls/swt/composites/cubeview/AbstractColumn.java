package com.sap.ui.controls.swt.composites.cubeview;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * Holds the column's width, resize flag and a CellInfo that carries its text, image, font and
 * colours. Every visual setter redraws the parent.
 */
public abstract class AbstractColumn {
	
	private Composite parent = null;
	/**
	 * Every column starts 100 pixels wide.
	 */
	private int width = 100;
	private boolean isResizable = true;
	private CellInfo cellInfo = new CellInfo();
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

	// Constructor
	public AbstractColumn(Composite parent, String text) {
		this.parent = parent;
		this.cellInfo.setText(text);
	}

	abstract public void pack();
	abstract public void dispose();
	
	// Fire a selection event to registered selection listeners
	void fireSelectionListener(Event event) {
		SelectionEvent selectionEvent = new SelectionEvent(event);
		for (SelectionListener listener : selectionListeners) {
			listener.widgetSelected(selectionEvent);
		}
	}

	// Returns the parent composite
	public Composite getParent() {
		return parent;
	}

	// Returns the columns width
	public int getWidth() {
		return width;
	}

	// Returns the resizable status of the column
	public boolean isResizable() {
		return isResizable;
	}

	// Returns cell info
	public CellInfo getCellInfo() {
		return cellInfo;
	}

	// Returns user data
	public Object getData() {
		return this.cellInfo.getData();
	}

	// Returns the assigned text
	public String getText() {
		return this.cellInfo.getText();
	}

	// Returns the assigned image
	public Image getImage() {
		return this.cellInfo.getImage();
	}

	// Returns the assigned font
	public Font getFont() {
		return this.cellInfo.getFont();
	}

	// Returns the text foreground color assigned to the column
	public RGB getForeground() {
		return this.cellInfo.getForegroundColor();
	}

	// Returns the text background color assigned to the column
	public RGB getBackground() {
		return this.cellInfo.getBackgroundColor();
	}

	// Set width
	public void setWidth(int width) {
		this.width = width;
		this.parent.redraw();
	}

	// Set resizable
	public void setResizable(boolean isResizable) {
		this.isResizable = isResizable;
	}

	// Set cell info
	public void setCellInfo(CellInfo cellInfo) {
		// The given object is held by reference, not copied, so later changes to it show on the
		// next redraw. Passing null makes the delegating getters and setters throw.
		this.cellInfo = cellInfo;
		this.parent.redraw();
	}

	// Assign user data
	public void setData(Object data) {
		this.cellInfo.setData(data);
		this.parent.redraw();
	}	

	// Assign text
	public void setText(String text) {
		this.cellInfo.setText(text);
		this.parent.redraw();
	}

	// Assign image
	public void setImage(Image image) {
		this.cellInfo.setImage(image);
		this.parent.redraw();
	}

	// Assign font
	public void setFont(Font font) {
		this.cellInfo.setFont(font);
		this.parent.redraw();
	}

	// Assign text foreground color
	public void setForeground(RGB color) {
		this.cellInfo.setForegroundColor(color);
		this.parent.redraw();
	}

	// Assign text background color
	public void setBackground(RGB color) {
		this.cellInfo.setBackgroundColor(color);
		this.parent.redraw();
	}

	// Register a new selection listener
	public void addSelectionListener(SelectionListener listener) {
		// Adding the same listener twice has no effect, so it is notified only once.
		if (!this.selectionListeners.contains(listener))
			this.selectionListeners.add(listener);
	}

	// Remove a previously registered selection listener
	public void removeSelectionListener(SelectionListener listener) {
		if (this.selectionListeners.contains(listener))
			this.selectionListeners.remove(listener);
	}

}
