/*
 * Shows a push button that, when clicked, opens an ImageSelectionPopup just below itself listing
 * the configured images, tooltips and column count, then takes the picked image as its own image
 * and records its index. A placeholder image, loaded next to ImageSelectionPopup, is shared by all
 * instances through a static count: the first constructor loads it and the last disposal frees it.
 * Listeners passed to addSelectionListener go into a private list rather than to the underlying
 * widget, and are notified only when a real image is picked. Images, tooltips and columns are read
 * each time a popup is built, so they may change between clicks.
 */
package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.basic.popups.ImageSelectionPopup;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/*
 * A button that knows what is the selected image. 
 */
public class ImageChooserButton extends Button {

	/* images */
	protected Image[] images = null;
	protected String[] imagesTooltips = null;
	/**
	 * Passed unchanged to each new popup; stays -1 until setColumns is called.
	 */
	protected int columns = -1;
	/**
	 * Holds -1 before any pick and after the popup's none choice; otherwise it holds the index
	 * reported by the popup.
	 */
	protected int selectedIndex = -1;
	protected List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	/**
	 * Shown when no image is picked; one instance serves every button of this class.
	 */
	private static Image noImage = null;
	/**
	 * Number of live instances; it governs when the shared placeholder is created and disposed.
	 */
	static int refCount = 0;

	// CONSTRUCT
	public ImageChooserButton(Composite parent, int style) {
		super(parent, style);

		// Only the first live instance loads the placeholder; if the count later falls to 0 and a
		// new button is built, it is loaded again.
		if (ImageChooserButton.refCount == 0)
			ImageChooserButton.noImage = new Image(this.getDisplay(),
					ImageSelectionPopup.class.getResourceAsStream("NoImage.png"));
		ImageChooserButton.refCount++;
		this.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// When the count reaches zero the last button is gone, so the shared placeholder
				// is disposed.
				ImageChooserButton.refCount--;
				if (ImageChooserButton.refCount == 0)
					ImageChooserButton.noImage.dispose();
			}
		});

		// Registers on the real widget via super, because the overridden addSelectionListener
		// would only store this opener in the private list.
		super.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Create image selection popup
				final ImageSelectionPopup imageSelectionPopup = new ImageSelectionPopup(getShell(), images, imagesTooltips, columns);
				// The placeholder is mapped to null so the popup starts with nothing preselected.
				imageSelectionPopup.setSelectedImage(ImageChooserButton.this.getImage() == ImageChooserButton.noImage ? null : ImageChooserButton.this.getImage());

				// Add selection listener
				imageSelectionPopup.addSelectionChangedListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent popUpImageSelectionChanged) {
						// A null image means none was chosen: the button reverts to the
						// placeholder and index -1, and listeners are not notified.
						if (imageSelectionPopup.getSelectedImage() != null) { // Is a valid imageIndex
							setImage(imageSelectionPopup.getSelectedImage());
							selectedIndex = imageSelectionPopup.getSelectedIndex();
							fireSelectionChanged();
						} else { // None
							setImage(ImageChooserButton.noImage);
							selectedIndex = -1;
						}
					}
				});

				Rectangle buttonBounds = ImageChooserButton.this.getBounds();
				// Converts the button's bottom-left corner to screen coordinates; a button at
				// display (100, 50) with height 24 opens the popup at (100, 74).
				Point location = ImageChooserButton.this.toDisplay(0, buttonBounds.height);

				// Show pop up
				imageSelectionPopup.open(location.x, location.y);
			}
		});
	}

	/* indicate that a new selection event has occurred */
	protected void fireSelectionChanged() {
		for (SelectionListener listener : this.selectionListeners) {
			// A fresh event is built for each listener, with only its widget set.
			Event event = new Event();
			event.widget = this;

			SelectionEvent selectionEvent = new SelectionEvent(event);
			listener.widgetSelected(selectionEvent);
		}
	}

	// GETTERS AND SETTERS

	/**
	 * @return the images
	 */
	public Image[] getImages() {
		return this.images;
	}

	/**
	 * @return the imagesTooltips
	 */
	public String[] getImagesTooltips() {
		return this.imagesTooltips;
	}

	/**
	 * Returns the number of columns of the popup.
	 */
	public int getColumns() {
		return this.columns;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	/**
	 * @param images
	 *            the images to set
	 */
	public void setImages(Image[] images) {
		this.images = images;
	}

	/**
	 * @param imagesTooltips
	 *            the imagesTooltips to set
	 */
	public void setImagesTooltips(String[] imagesTooltips) {
		this.imagesTooltips = imagesTooltips;
	}

	/**
	 * Sets the preferred number of columns in the popup.
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	// overrides

	public void addSelectionListener(SelectionListener listener) {
		// Duplicate registrations are ignored, so each listener is called at most once per pick.
		if (!this.selectionListeners.contains(listener))
			this.selectionListeners.add(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		if (this.selectionListeners.contains(listener))
			this.selectionListeners.remove(listener);
	}

}
