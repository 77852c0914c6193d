/*
 * Adapts a pane to the navigator item contract. The constructor stores the navigator and the pane,
 * then appends the item to the end of the navigator's item list. Text, image, category, selection
 * provider, control creation, focus, disposal and property listeners are all forwarded to the
 * pane. Color, data and font are always null, and the tooltip is an empty string.
 */
package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.composites.panes.IPane;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PaneNavigatorItem implements INavigatorItem {

	/** The parent of this item. */
	private AbstractNavigator parent = null;
	/** The pane itself. */
	private IPane pane = null;

	/**
	 * Create an item for the given pane and append it to the navigator.
	 * 
	 * @param parent
	 *            The navigator to add this item to.
	 * @param pane
	 *            The pane represented by this item.
	 */
	public PaneNavigatorItem(AbstractNavigator parent, IPane pane) {
		super();
		this.parent = parent;
		this.pane = pane;
		// Both fields are assigned before this call, so the item is complete when the navigator
		// receives it; the index getItemsCount() puts it last, so the first item added to an empty
		// navigator gets index 0.
		this.parent.addItem(this, this.parent.getItemsCount());
	}

	@Override
	public AbstractNavigator getNavigator() {
		return this.parent;
	}

	@Override
	public void createControl(Composite parentControl) {
		// The pane builds its control under the given composite, and getControl then reports the
		// pane's control, so a null control means this has not run yet.
		this.pane.createControl(parentControl);
	}

	@Override
	public Control getControl() {
		return this.pane.getControl();
	}

	@Override
	public void setFocus() {
		this.pane.setFocus();
	}

	@Override
	public void dispose() {
		this.pane.dispose();

	}
	
	@Override
	public RGB getColor() {
		// Callers that check for a color, such as the outlook navigator, keep the current header
		// text color when this is null.
		return null;
	}

	@Override
	public Object getData() {
		return null;
	}

	@Override
	public Font getFont() {
		return null;
	}

	@Override
	public Image getImage() {
		return this.pane.getImage();
	}

	@Override
	public String getCategory() {
		return this.pane.getCategory();
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		return this.pane.getSelectionProvider();
	}

	@Override
	public String getText() {
		return this.pane.getText();
	}

	@Override
	public String getTooltipText() {
		return "";
	}

	@Override
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		this.pane.addPropertyChangeListener(listener);

	}

	@Override
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		this.pane.removePropertyChangeListener(listener);

	}

}
