/*
 * Works like the single-list chooser button, but its popup shows a two-dimensional grid of images
 * and tooltips with optional vertical and horizontal grid lines and row separators, and a pick is
 * recorded as a grid location rather than an index. On click, an ImageSelectionPopupEx is built
 * from the current fields, configured, preselected and opened just below the button. Its
 * placeholder image and instance count are separate statics from those of ImageChooserButton,
 * though both load the same resource. Listeners added through addSelectionListener are kept in a
 * private list and notified only when a real image is picked.
 */
package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.basic.popups.ImageSelectionPopup;
import com.sap.ui.controls.swt.basic.popups.ImageSelectionPopupEx;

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

public class ImageChooserButtonEx extends Button {

	/* images */
	protected Image[][] images = null;
	/**
	 * Parallel to images; passed to the popup constructor together with them.
	 */
	protected String[][] imagesTooltips = null;

	/**
	 * Forwarded to the popup on each click; null until setRowSeparatorsIndexes is called.
	 */
	protected int[] rowSeparatorsIndexes = null;
	protected boolean isVerticalGridVisible = true;
	protected boolean isHorizontalGridVisible = true;

	/**
	 * Holds the location reported by the popup for the last real pick; null before any pick and
	 * after the none choice.
	 */
	protected Point selectedLocation = null;
	protected List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	private static Image noImage = null;

	/**
	 * Counts live instances of this class only, deciding when the shared placeholder is loaded and
	 * disposed.
	 */
	static int refCount = 0;

	public ImageChooserButtonEx(Composite parent, int style) {
		super(parent, style);

		// Only the first live instance loads the placeholder; later ones reuse it.
		if (ImageChooserButtonEx.refCount == 0)
			ImageChooserButtonEx.noImage = new Image(this.getDisplay(),
					ImageSelectionPopup.class.getResourceAsStream("NoImage.png"));
		ImageChooserButtonEx.refCount++;
		this.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// The last disposed instance frees the placeholder, so no button may still be
				// showing it.
				ImageChooserButtonEx.refCount--;
				if (ImageChooserButtonEx.refCount == 0)
					ImageChooserButtonEx.noImage.dispose();
			}
		});

		// Uses super so the opener attaches to the real widget instead of landing in the private
		// listener list.
		super.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Create the pop up
				final ImageSelectionPopupEx imageSelectionPopupEx;
				imageSelectionPopupEx = new ImageSelectionPopupEx(getShell(), images, imagesTooltips);
				// Grid and separator settings are copied into the popup before preselection and
				// open, so changes made to the button after opening do not reach the popup already
				// shown.
				imageSelectionPopupEx.setVerticalGridVisible(isVerticalGridVisible);
				imageSelectionPopupEx.setHorizontalGridVisible(isHorizontalGridVisible);
				imageSelectionPopupEx.setRowSeparatorsIndexes(rowSeparatorsIndexes);
				// The placeholder counts as no selection, so the popup gets null instead.
				imageSelectionPopupEx.setSelectedImage(ImageChooserButtonEx.this.getImage() == ImageChooserButtonEx.noImage ? null : ImageChooserButtonEx.this.getImage());

				// Add selection listener
				imageSelectionPopupEx.addSelectionChangedListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent popUpImageSelectionChanged) {
						// A null image means the none choice: the placeholder returns, the
						// location is cleared and listeners are not notified.
						if (imageSelectionPopupEx.getSelectedImage() != null) { // Is a valid imageIndex
							setImage(imageSelectionPopupEx.getSelectedImage());
							// Stored before firing, so listeners that call getSelectedLocation see
							// the new pick.
							selectedLocation = imageSelectionPopupEx.getSelectedLocation();

							fireSelectionChanged();
						} else { // None
							setImage(ImageChooserButtonEx.noImage);
							selectedLocation = null;
						}
					}
				});

				Rectangle buttonBounds = ImageChooserButtonEx.this.getBounds();
				// Screen point of the button's bottom-left corner; a button at (40, 10) with
				// height 20 opens the popup at (40, 30).
				Point location = ImageChooserButtonEx.this.toDisplay(0, buttonBounds.height);

				// Show pop up
				imageSelectionPopupEx.open(location.x, location.y);
			}
		});
	}

	/* indicate that a new selection event has occurred */
	protected void fireSelectionChanged() {
		for (SelectionListener listener : this.selectionListeners) {
			// Each listener gets its own event carrying only this widget.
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
	public Image[][] getImages() {
		return this.images;
	}

	/**
	 * @return the imagesTooltips
	 */
	public String[][] getImagesTooltips() {
		return this.imagesTooltips;
	}

	public Point getSelectedLocation() {
		return this.selectedLocation;
	}

	/**
	 * @return the isHorizontalGridVisible
	 */
	public boolean isHorizontalGridVisible() {
		return this.isHorizontalGridVisible;
	}

	/**
	 * @return the isVerticalGridVisible
	 */
	public boolean isVerticalGridVisible() {
		return this.isVerticalGridVisible;
	}

	/**
	 * @return the rowSeparatorsIndexes
	 */
	public int[] getRowSeparatorsIndexes() {
		return this.rowSeparatorsIndexes;
	}

	/**
	 * @param images
	 *            the images to set
	 */
	public void setImages(Image[][] images) {
		this.images = images;
	}

	/**
	 * @param imagesTooltips
	 *            the imagesTooltips to set
	 */
	public void setImagesTooltips(String[][] imagesTooltips) {
		this.imagesTooltips = imagesTooltips;
	}

	/**
	 * Sets whether the horizontal grid is visible in the popup.
	 */
	public void setHorizontalGridVisible(boolean isHorizontalGridVisible) {
		this.isHorizontalGridVisible = isHorizontalGridVisible;
	}

	/**
	 * Sets whether the vertical grid is visible in the popup.
	 */
	public void setVerticalGridVisible(boolean isVerticalGridVisible) {
		this.isVerticalGridVisible = isVerticalGridVisible;
	}

	/**
	 * Sets the row separator lines in the popup.
	 */
	public void setRowSeparatorsIndexes(int[] rowSeparatorsIndexes) {
		this.rowSeparatorsIndexes = rowSeparatorsIndexes;
	}

	// overrides

	public void addSelectionListener(SelectionListener listener) {
		// A listener already in the list is not added again.
		if (!this.selectionListeners.contains(listener))
			this.selectionListeners.add(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		if (this.selectionListeners.contains(listener))
			this.selectionListeners.remove(listener);
	}

}
