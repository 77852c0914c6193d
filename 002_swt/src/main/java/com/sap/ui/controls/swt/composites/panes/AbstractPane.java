package com.sap.ui.controls.swt.composites.panes;

import java.util.ArrayList;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Base class for implementations of an IPane interface. To be extended by
 * subclasses.
 */
public abstract class AbstractPane implements IPane {
	private String id = ""; //$NON-NLS-1$
	private String text = ""; //$NON-NLS-1$
	private String category = ""; //$NON-NLS-1$
	private String description = ""; //$NON-NLS-1$
	private String value = ""; //$NON-NLS-1$
	private Image image = null;
	private ISelectionProvider selectionProvider = null;
	private boolean isImageOwner = false;

	/**
	 * Duplicates are allowed; a listener added twice is notified twice and one removal leaves one
	 * registration.
	 */
	private ArrayList<IPropertyChangeListener> listeners = new ArrayList<IPropertyChangeListener>();

	/**
	 * Constructor of the abstract base pane
	 */
	public AbstractPane() {
		super();
	}

	/**
	 * Constructs a new Pane with the given text and ID. This argument values
	 * are given to the input properties with the corresponding name.
	 * 
	 * @param id
	 * @param text
	 * @see IPane#getID()
	 * @see IPane#getText()
	 */
	public AbstractPane(String id, String text) {
		super();
		this.id = id;
		this.text = text;
	}

	/**
	 * Constructs a new pane with the given id, text and image. This argument values
	 * are given to the input properties with the corresponding name.
	 * 
	 * @param id
	 * @param text
	 * @param category
	 * @param image
	 * @see IPane#getImage()
	 * @see IPane#getText()
	 * @see IPane#getCategory()
	 * @see IPane#getID()
	 */
	public AbstractPane(String id, String text, String category, Image image) {
		super();
		this.id = id;
		this.category = category;
		this.text = text;
		this.image = image;
	}

	/**
	 * Creates all UI controls of this division.
	 * 
	 * @param parent
	 *            the Composite to parent the control for this pane
	 */
	public abstract void createControl(Composite parent);

	/**
	 * Returns the root control for this pane.
	 * 
	 * @return Control
	 */
	public abstract Control getControl();

	/**
	 * Set the focus on the pane and its client area.
	 */
	public abstract void setFocus();

	/**
	 * Sets the object that is considered as the input object for this pane.
	 * Does nothing by default; subclasses may override it.
	 * 
	 * @param current
	 *            the new current object for this pane, <code>null</code> to
	 *            reset it
	 */

	public void setCurrent(Object current) {
	}

	/**
	 * Fires a change event with inputValue and outputValue to all registered
	 * property change listeners.
	 * 
	 * @param property
	 *            the property that changes
	 * @param oldValue
	 *            the old value
	 * @param newValue
	 *            the new value
	 */
	protected void firePropertyChangeListeners(String property, Object oldValue, Object newValue) {
		// Each listener gets its own event object, with this pane as source; a listener that adds
		// or removes listeners during the loop causes a ConcurrentModificationException.
		for (IPropertyChangeListener listener : listeners) {
			listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
		}
	}

	/**
	 * Disposes any OS Resources and garbage collectable resources (such as
	 * fonts, images, cursors...) owned by this Object.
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
	public void dispose() {
		// The image is disposed only when this pane created it through setImageDescriptor; images
		// passed in by a constructor or setImage belong to the caller and are left alone.
		if (isImageOwner && image != null && !image.isDisposed())
			image.dispose();

		// The root control is obtained through the subclass, so this works for any pane whose
		// getControl returns null before createControl ran or after the control was already
		// disposed.
		Control control = getControl();
		if (control != null && !control.isDisposed())
			control.dispose();
	}

	/**
	 * Returns the category of this pane or an empty string if no category was
	 * set for this pane.
	 * 
	 * @return the category of this pane
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Returns the pane ID.
	 * 
	 * @return the ID of this pane
	 */
	public String getID() {
		return id;
	}

	/**
	 * Returns the text of this pane.
	 * 
	 * @return the text of this pane
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the description for this pane.
	 * 
	 * @return Returns the description for this pane.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the value for this pane.
	 * 
	 * @return Returns the value for this pane.
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Returns the image of this pane or <code>null</code> if no image is set for
	 * this pane.
	 * 
	 * @return the image of this pane
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * Returns the selection provider of this pane or <code>null</code> if no
	 * selection provider is set for this pane.
	 * 
	 * @return the selection provider of this pane
	 */
	public ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	/**
	 * Adds a listener that is notified about changes of the pane properties.
	 * 
	 * @param listener an object which implements <code>IPropertyChangeListener</code>
	 *                 interface
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes a listener that is notified about changes of the pane properties.
	 * If the listener is not currently registered, this does nothing when called.
	 * 
	 * @param listener an object which implements <code>IPropertyChangeListener</code>
	 *                 interface
	 */
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Sets the image of this pane or resets it to <code>null</code>. The image is
	 * not disposed by this pane, that is, it must be disposed by the caller. Any
	 * image set implicitly by calling <code>setImageDescriptor</code> is
	 * disposed, however.
	 * 
	 * @param image
	 *            the image for this pane or <code>null</code>.
	 */
	public void setImage(Image image) {
		// An image this pane created is released before it is replaced, otherwise each call after
		// setImageDescriptor would leak an OS handle.
		if (isImageOwner && this.image != null && !this.image.isDisposed())
			this.image.dispose();

		Image oldValue = this.image;
		this.image = image;
		// Ownership is cleared because the new image, including null, belongs to the caller and
		// must not be disposed by dispose.
		isImageOwner = false;
		// The event is fired even if the same image is set again, unlike the string setters which
		// skip equal values.
		firePropertyChangeListeners(PROPERTY_IMAGE, oldValue, image);
	}

	/**
	 * Sets the image for this pane given an image descriptor. The image
	 * descriptor is used to create the image that is then managed by the pane.
	 * Images set by this method are disposed when no longer needed.
	 * 
	 * @param descriptor
	 *            defines the image for this pane
	 * @throws IllegalArgumentException
	 *             if descriptor is <code>null</code>.
	 * @see #setImage(Image)
	 */
	public void setImageDescriptor(ImageDescriptor descriptor) {
		if (descriptor == null)
			throw new IllegalArgumentException("imageDescriptor must not be null");
		// The previous owned image is disposed before the new one is created, so listeners receive
		// an oldValue that may already be disposed.
		if (isImageOwner && this.image != null && !this.image.isDisposed())
			this.image.dispose();

		Image oldValue = this.image;
		// createImage allocates a new OS image on every call; this pane now owns it and frees it
		// in dispose or on the next image change.
		image = descriptor.createImage();
		isImageOwner = true;
		firePropertyChangeListeners(PROPERTY_IMAGE, oldValue, image);
	}

	/**
	 * Sets the pane ID.
	 * 
	 * @param id
	 *            the new pane ID.
	 * @throws IllegalArgumentException
	 *             if argument is <code>null</code>
	 */
	public void setID(String id) {
		if (id == null)
			throw new IllegalArgumentException("id must not be null");
		String oldValue = this.id;
		// Listeners are notified only on a real change; setting an equal ID fires nothing.
		if (!oldValue.equals(id)) {
			this.id = id;
			firePropertyChangeListeners(PROPERTY_ID, oldValue, id);
		}
	}

	/**
	 * Sets the text of the pane.
	 * 
	 * @param text
	 *            the new text for this pane
	 * @throws IllegalArgumentException
	 *             if argument is <code>null</code>
	 */
	public void setText(String text) {
		if (text == null)
			throw new IllegalArgumentException("text must not be null");
		String oldValue = this.text;
		if (!oldValue.equals(text)) {
			this.text = text;
			firePropertyChangeListeners(PROPERTY_TEXT, oldValue, text);
		}
	}

	/**
	 * Sets the category of the pane.
	 * 
	 * @param category
	 *            the new category for this pane
	 * @see #getCategory()
	 */
	public void setCategory(String category) {
		String oldValue = this.category;
		// Unlike setID and setText there is no null check here, so a null argument reaches equals
		// and throws NullPointerException; the field itself is never null because it starts as an
		// empty string.
		if (!oldValue.equals(category)) {
			this.category = category;
			firePropertyChangeListeners(PROPERTY_CATEGORY, oldValue, category);
		}
	}

	/**
	 * Sets the description of the pane.
	 * 
	 * @param description
	 *            the new description for this pane
	 * @see #getDescription()
	 */
	public void setDescription(String description) {
		String oldValue = this.description;
		// A null argument throws NullPointerException through equals, and the stored description
		// keeps its previous value.
		if (!oldValue.equals(description)) {
			this.description = description;
			firePropertyChangeListeners(PROPERTY_DESCRIPTION, oldValue, description);
		}
	}

	/**
	 * Sets the value of the pane.
	 * 
	 * @param value
	 *            the new value for this pane
	 * @see #getValue()
	 */
	public void setValue(String value) {
		String oldValue = this.value;
		// A null argument throws NullPointerException through equals, and the stored value keeps
		// its previous value.
		if (!oldValue.equals(value)) {
			this.value = value;
			firePropertyChangeListeners(PROPERTY_VALUE, oldValue, value);
		}
	}

	/**
	 * Sets the selection provider of the pane.
	 * 
	 * @param selectionProvider
	 *            the new selection provider or <code>null</code>.
	 */
	public void setSelectionProvider(ISelectionProvider selectionProvider) {
		this.selectionProvider = selectionProvider;
	}
}
