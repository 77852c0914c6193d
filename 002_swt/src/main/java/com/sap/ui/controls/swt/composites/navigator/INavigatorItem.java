package com.sap.ui.controls.swt.composites.navigator;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * An item of a navigator: the page it shows and how the navigator presents it. The navigator
 * creates the item's control the first time the item is selected; a change of the item's
 * properties is reported to its property change listeners.
 */
public interface INavigatorItem {

	public AbstractNavigator getNavigator();

	/**
	 * Called when the item is selected and getControl still returns null. Parent is the
	 * navigator's items container, whose stack layout shows the control.
	 */
	public void createControl(Composite parent);

	/**
	 * @return The control, or null before createControl
	 */
	public Control getControl();

	public void setFocus();

	/**
	 * The navigator calls this when it is disposed itself; removeItem does not call it.
	 */
	public void dispose();

	public RGB getColor();

	public Object getData();

	public Font getFont();

	public Image getImage();

	public String getCategory();

	public ISelectionProvider getSelectionProvider();

	public String getText();

	public String getTooltipText();

	/**
	 * The property name in each event reaches the navigator listeners as the property argument of
	 * itemChanged.
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener);

	public void removePropertyChangeListener(IPropertyChangeListener listener);
}
