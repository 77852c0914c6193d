package com.sap.ui.controls.swt.basic.lists;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Image;

/**
 * Represents a list item for list box type list controls.
 * The class holds the item values and notifies registered listeners
 * about property changes.
 *
 */
public class ListItem {	
	
	// string values
	private String text = "";
	/**
	 * Text and value start empty rather than null, so the getters return a string until a setter
	 * or constructor stores null.
	 */
	private String value = "";
	
	// image value
	private Image image = null;
	
	// user data
	private Object data = null;
	private boolean isSelected = false;	
	
	// list of registered property change listeners
	private List<IPropertyChangeListener> listeners = new ArrayList<IPropertyChangeListener>();
	
	// list of properties
	public static final String PROPERTY_TEXT = "Text";
	public static final String PROPERTY_VALUE = "Value";
	public static final String PROPERTY_IMAGE = "Image";
	public static final String PROPERTY_ENABLED = "Enabled";
	public static final String PROPERTY_SELECTED = "Selected";
	public static final String PROPERTY_ID = "Id";
	public static final String PROPERTY_DATA = "Data";
	
	/**
	 * Creates an instance of ListItem.
	 */
	public ListItem () {
		
	}
	
	/**
	 * Creates an instance of ListItem.
	 * 
	 * @param text
	 */
	public ListItem (String text) {
		// The constructors assign fields directly and fire no property change events.
		this.text = text;
	}
	
	/**
	 * Creates an instance of ListItem.
	 * 
	 * @param image
	 */
	public ListItem (Image image) {
		this.image = image;
	}
	
	/**
	 * Creates an instance of ListItem.
	 * 
	 * @param text
	 * @param image
	 */
	public ListItem (String text, Image image) {
		this.text = text;
		this.image = image;
	}
	
	/**
	 * Creates an instance of ListItem.
	 * 
	 * @param text
	 * @param image
	 * @param value
	 */
	public ListItem (String text, Image image, String value) {
		this.text = text;
		this.image = image;
		this.value = value;
	}
	
	public Image getImage() {
		return image;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public Object getData() {
		return data;
	}
	
	public String getText() {
		return text;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setText(String text) {
		String oldText = this.text;
		this.text = text;
		// compareTo throws if the current or new text is null. An event fires only when the
		// content actually differs.
		if (oldText.compareTo(text) != 0) {
			firePropertyChangeListeners(PROPERTY_TEXT, oldText, text);
		}		
	}
	
	public void setImage(Image image) {
		Image oldImage = this.image;
		this.image = image;
		// Images are compared by reference; replacing one with the same instance fires no event.
		if (oldImage != image) {
			firePropertyChangeListeners(PROPERTY_IMAGE, oldImage, image);
		}
	}
	
	public void setValue(String value) {
		String oldValue = this.value;
		this.value = value;
		// Values are compared by reference, so an equal string in a different instance still fires
		// an event.
		if (oldValue != value) {
			firePropertyChangeListeners(PROPERTY_VALUE, oldValue, value);
		}
	}
	
	public void setSelected(boolean isSelected) {
		boolean oldSelected = this.isSelected;
		this.isSelected = isSelected;
		if (oldSelected != isSelected) {
			// The booleans are boxed into the event's old and new values.
			firePropertyChangeListeners(PROPERTY_SELECTED, oldSelected, isSelected);
		}
	}
	
	public void setData(Object data) {
		Object oldData = this.data;
		this.data = data;
		// Data is compared by reference, so equal but distinct objects still fire an event.
		if (oldData != data) {
			firePropertyChangeListeners(PROPERTY_DATA, oldData, data);
		}
	}			
	
	/**
	 * Adds a property change listener to the list item.
	 * 
	 * @param listener
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		// Duplicates are not checked, so a listener added twice is notified twice per change.
		listeners.add(listener);
	}
	
	/**
	 * Removes a property change listener from the list item.
	 * 
	 * @param listener
	 */
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Fires the property change events on all listeners.
	 * 
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */
	protected void firePropertyChangeListeners(String propertyName, Object oldValue, Object newValue) {
		// Each listener gets its own event instance. Adding or removing listeners from inside a
		// callback breaks the iteration with a ConcurrentModificationException.
		for (IPropertyChangeListener listener: listeners) {
			listener.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
		}
	}
}
