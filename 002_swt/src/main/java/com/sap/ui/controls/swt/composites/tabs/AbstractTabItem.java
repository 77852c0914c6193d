/*
 * Holds the display attributes, user data and id of one tab, plus the selection provider a folder
 * routes to while the tab is selected; creating the tab's control is left to subclasses. Each
 * setter stores the value and, only when it changed, notifies every registered property change
 * listener with a property name and the old and new values. Strings are compared with equals,
 * other objects by reference and primitives by value.
 */
package com.sap.ui.controls.swt.composites.tabs;

import java.util.ArrayList;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractTabItem implements ITabItem {

	/**
	 * Text, tooltip and id start empty rather than null because the string setters call equals on
	 * the old value.
	 */
	private String text = "";
	private String tooltipText = "";
	private Image image = null;
	private Font font = null;
	private RGB selectionColor = null;
	private Font selectionFont = null;
	private RGB color = null;
	private Object data = null;
	private boolean isCloseable = false;
	private boolean isDraggable = true;
	/**
	 * -1 is the starting width; nothing in this class treats it specially.
	 */
	private int width = -1;
	private String id = "";

	private ISelectionProvider selectionProvider = null;

	/**
	 * Listeners are notified in registration order. A listener added twice is notified twice, and
	 * one remove drops only one registration.
	 */
	private ArrayList<IPropertyChangeListener> listeners = new ArrayList<IPropertyChangeListener>();

	public AbstractTabItem(String text) {
		this.text = text;
	}

	/**
	 * A tab built from an image alone keeps its text empty.
	 */
	public AbstractTabItem(Image image) {
		this.image = image;
	}

	public AbstractTabItem(String text, Image image) {
		this.text = text;
		this.image = image;
	}

	public AbstractTabItem(String text, Image image, String id) {
		this.text = text;
		this.image = image;
		this.id = id;
	}

	// ITabItem methods ------------------------------------------------------------------------------------------------

	public abstract void createControl(Composite parent);

	public abstract void setFocus();

	public abstract Control getControl();

	/**
	 * Disposes the control only if it was created and is not already disposed, so repeated calls
	 * do nothing more.
	 */
	public void dispose() {
		if (getControl() != null && !getControl().isDisposed()) {
			getControl().dispose();
		}
	}

	// public getter ---------------------------------------------------------------------------------------------------

	public Image getImage() {
		return image;
	}

	public Font getFont() {
		return font;
	}

	public RGB getColor() {
		return color;
	}

	public Font getSelectionFont() {
		return selectionFont;
	}

	public RGB getSelectionColor() {
		return selectionColor;
	}

	public Object getData() {
		return data;
	}

	public String getText() {
		return text;
	}

	public String getTooltipText() {
		return tooltipText;
	}

	public boolean isCloseable() {
		return isCloseable;
	}

	public boolean isDraggable() {
		return isDraggable;
	}

	public int getWidth() {
		return width;
	}

	public String getID() {
		return id;
	}

	public ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	// public setter ---------------------------------------------------------------------------------------------------

	public void setID(String id) {
		String oldID = this.id;
		this.id = id;
		// Uses equals, so setting an equal string held in a different object fires no event.
		if (!oldID.equals(id)) {
			firePropertyChangeListeners("PROPERTY_ID", oldID, id);
		}
	}

	public void setData(Object data) {
		Object oldData = this.data;
		this.data = data;
		// Compared by reference, so setting an equal but distinct object still fires an event.
		if (oldData != data) {
			firePropertyChangeListeners("PROPERTY_DATA", oldData, data);
		}
	}

	public void setText(String newText) {
		String oldText = this.text;
		this.text = newText;
		if (!oldText.equals(newText)) {
			firePropertyChangeListeners("PROPERTY_TEXT", oldText, newText);
		}
	}

	public void setTooltipText(String tooltipText) {
		String oldTooltipText = this.tooltipText;
		this.tooltipText = tooltipText;
		if (!oldTooltipText.equals(tooltipText)) {
			firePropertyChangeListeners("PROPERTY_TOOLTIP_TEXT", oldTooltipText, tooltipText);
		}
	}

	public void setImage(Image newImage) {
		Image oldImage = this.image;
		this.image = newImage;
		if (oldImage != newImage) {
			firePropertyChangeListeners("PROPERTY_IMAGE", oldImage, newImage);
		}
	}

	public void setFont(Font newFont) {
		Font oldFont = this.font;
		this.font = newFont;
		if (oldFont != newFont) {
			firePropertyChangeListeners("PROPERTY_FONT", oldFont, newFont);
		}
	}

	public void setSelectionFont(Font newSelectionFont) {
		Font oldSelectionFont = this.selectionFont;
		this.selectionFont = newSelectionFont;
		if (oldSelectionFont != newSelectionFont) {
			firePropertyChangeListeners("PROPERTY_SELECTION_FONT", oldSelectionFont, newSelectionFont);
		}
	}

	/**
	 * RGB values are compared by reference, so a new RGB with the same components still notifies
	 * listeners.
	 */
	public void setColor(RGB color) {
		RGB oldColor = this.color;
		this.color = color;
		if (oldColor != color) {
			firePropertyChangeListeners("PROPERTY_COLOR", oldColor, color);
		}
	}

	public void setSelectionColor(RGB selectionColor) {
		RGB oldSelectionColor = this.selectionColor;
		this.selectionColor = selectionColor;
		if (oldSelectionColor != selectionColor) {
			firePropertyChangeListeners("PROPERTY_SELECTION_COLOR", oldSelectionColor, selectionColor);
		}
	}

	/**
	 * The booleans are boxed when they are passed as the old and new values.
	 */
	public void setCloseable(boolean isCloseable) {
		boolean oldIsCloseable = this.isCloseable;
		this.isCloseable = isCloseable;
		if (oldIsCloseable != isCloseable) {
			firePropertyChangeListeners("PROPERTY_CLOSEABLE", oldIsCloseable, isCloseable);
		}
	}

	public void setDraggable(boolean isDraggable) {
		boolean oldIsDraggable = this.isDraggable;
		this.isDraggable = isDraggable;
		if (oldIsDraggable != isDraggable) {
			firePropertyChangeListeners("PROPERTY_DRAGGABLE", oldIsDraggable, isDraggable);
		}
	}

	public void setWidth(int width) {
		int oldWidth = this.width;
		this.width = width;
		if (oldWidth != width) {
			firePropertyChangeListeners("PROPERTY_WIDTH", oldWidth, width);
		}
	}

	public void setSelectionProvider(ISelectionProvider selectionProvider) {
		ISelectionProvider oldSelectionProvider = this.selectionProvider;
		this.selectionProvider = selectionProvider;
		if (oldSelectionProvider != selectionProvider) {
			firePropertyChangeListeners("PROPERTY_SELECTION_PROVIDER", oldSelectionProvider, selectionProvider);
		}
	}

	// listener --------------------------------------------------------------------------------------------------------

	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		listeners.add(listener);
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Builds a separate PropertyChangeEvent for each listener, with this tab as the source.
	 * Listeners tell properties apart by the literal names used in the setters.
	 */
	protected void firePropertyChangeListeners(String propertyName, Object oldValue, Object newValue) {
		for (IPropertyChangeListener listener : listeners) {
			listener.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
		}
	}
}
