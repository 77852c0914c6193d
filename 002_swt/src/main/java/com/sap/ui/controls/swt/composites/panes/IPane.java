package com.sap.ui.controls.swt.composites.panes;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * An <code>IPane</code> represents the view of the MVC pattern and visualizes a
 * user interface.
 * <p>
 * A pane is capable to notify a <code>IPropertyChangeListener</code> about a
 * changed pane property.
 */
public interface IPane {

	/** Property ID to use when the pane's text property has changed. */
	static final String PROPERTY_TEXT = "Text";

	/** Property ID to use when the pane's category property has changed. */
	static final String PROPERTY_CATEGORY = "Category";

	/** Property ID to use when the pane's description property has changed. */
	static final String PROPERTY_DESCRIPTION = "Description";

	/** Property ID to use when the pane's image property has changed. */
	static final String PROPERTY_IMAGE = "Image";

	/** Property ID to use when the pane's value property has changed. */
	static final String PROPERTY_VALUE = "Value";

	/** Property ID to use when the pane's ID property has changed. */
	static final String PROPERTY_ID = "ID";

	/**
	 * Creates the contents of this pane. The contents of this pane are not
	 * necessarily visible only after the call of this method. It may be necessary
	 * to fetch data from an external source before this pane here is computed.
	 * 
	 * @param parent the Composite to parent the control for this pane
	 */
	void createControl(Composite parent);

	/**
	 * Returns the root control for this pane.
	 * 
	 * @return Control
	 */
	Control getControl();

	/**
	 * Set the focus on the pane and its client area.
	 */
	void setFocus();

	/**
	 * Disposes any OS Resources and garbage collectable resources (such as fonts,
	 * images, cursors...) owned by this Object.
	 * <p>
	 * <b>IMPORTANT:</b> This method is to be overriden by subclasses to free
	 * operation system resources they use. Subclasses must call
	 * <code>super.dispose()</code>
	 * </p>
	 * <p>
	 * Calls <code>dispose()</code> on the client control if it is not already
	 * disposed. If an image for this pane was created internally, the image is
	 * destroyed.
	 * </p>
	 */
	void dispose();

	/**
	 * Enables or disables all specific pane row control widgets.
	 * 
	 * @param enabled
	 *            boolean
	 */
	void setEnabled(boolean enabled);

	/**
	 * Adds a listener that is notified about changes of the pane properties.
	 * 
	 * @param listener
	 *            an object which implements <code>IPropertyChangeListener</code>
	 *            interface
	 * 
	 * @see IPropertyChangeListener
	 */
	void addPropertyChangeListener(IPropertyChangeListener listener);

	/**
	 * Removes a listener that is notified about changes of the pane properties.
	 * If the listener is not currently registered, this does nothing when called.
	 * 
	 * @param listener
	 *            an object which implements <code>IPropertyChangeListener</code>
	 *            interface
	 * 
	 * @see IPropertyChangeListener
	 */
	void removePropertyChangeListener(IPropertyChangeListener listener);

	/**
	 * Returns the pane ID.
	 * 
	 * @return the Pane ID or an empty string, never <code>null</code>.
	 */
	String getID();

	/**
	 * Returns the text of this pane.
	 * 
	 * @return the text of this pane or an empty string, never <code>null</code>.
	 */
	String getText();

	/**
	 * Returns the category of this pane or an empty string if no category was set
	 * for this pane.
	 * 
	 * @return the category of this pane
	 */
	String getCategory();

	/**
	 * Returns the description of this pane.
	 * 
	 * @return the description of this pane or an empty string, never
	 *         <code>null</code>.
	 */
	String getDescription();

	/**
	 * Returns the image of this pane or <code>null</code> if no image is set
	 * for this pane.
	 * 
	 * @return the image of this pane
	 */
	public Image getImage();

	/**
	 * Returns the value of this pane.
	 * 
	 * @return the value of this pane or an empty string, never <code>null</code>.
	 */
	String getValue();

	/**
	 * Returns the selection provider of this pane or <code>null</code> if no
	 * selection provider is set for this pane.
	 * 
	 * @return the selection provider of this pane
	 */
	ISelectionProvider getSelectionProvider();
}
