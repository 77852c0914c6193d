package com.sap.ui.controls.swt.composites.navigator;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * A navigator item with a fixed text, which appends itself to its navigator on construction.
 * Subclasses create the page; image, colour, font, data, category, tooltip and selection provider
 * are null.
 */
public abstract class AbstractNavigatorItem implements INavigatorItem {

	private final AbstractNavigator navigator;
	private final String text;

	/**
	 * Creates the item and appends it to the navigator. The navigator may select it, and so create
	 * its control, before the subclass constructor has run.
	 */
	public AbstractNavigatorItem(AbstractNavigator navigator, String text) {
		this.navigator = navigator;
		this.text = text;
		// Passing this hands out the object before subclass constructors run. Any subclass field
		// read by createControl or getControl during this call still has its default value.
		navigator.addItem(this, navigator.getItemsCount());
	}

	public AbstractNavigator getNavigator() {
		return navigator;
	}

	public String getText() {
		return text;
	}

	/**
	 * Disposes the control, if it was created and is not disposed yet.
	 */
	public void dispose() {
		// getControl returns null until createControl has run, and an already disposed control is
		// not disposed again.
		if (getControl() != null && !getControl().isDisposed()) {
			getControl().dispose();
		}
	}

	public RGB getColor() {
		return null;
	}

	public Object getData() {
		return null;
	}

	public Font getFont() {
		return null;
	}

	public Image getImage() {
		return null;
	}

	public String getCategory() {
		return null;
	}

	public ISelectionProvider getSelectionProvider() {
		return null;
	}

	public String getTooltipText() {
		return null;
	}

	/**
	 * The properties of this item never change, so there is nothing to report to the listener.
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
	}

	/**
	 * Nothing was stored, so there is nothing to remove; AbstractNavigator still calls this on
	 * removal and on dispose.
	 */
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
	}
}
