package com.sap.ui.controls.swt.basic.toolitems;

import com.sap.ui.controls.swt.basic.popups.ImageSelectionPopup;
import com.sap.ui.controls.swt.basic.popups.ImageSelectionPopupEx;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;

/**
 * The Class ImageChooserExToolItem.
 */
public class ImageChooserExToolItem extends ToolItemDecorator {
	
	/** The images. */
	protected Image[][] images = null;
	
	/** The images tooltips. */
	protected String[][] imagesTooltips = null;
	
	/** The row separators indexes. */
	protected int[] rowSeparatorsIndexes = null;
	
	/** Is the vertical grid visible? */
	protected boolean isVerticalGridVisible = true;
	
	/** Is the horizontal grid visible? */
	protected boolean isHorizontalGridVisible = true;
	
	/** The selected location. */
	protected Point selectedLocation = null;
	
	/** Is always showing popup? */
	protected boolean isAlwaysShowingPopup = false;
	
	/** The selection listeners. */
	protected List<SelectionListener> selectionListeners = new ArrayList<>();
	
	/** The placeholder image shown when no image is selected. */
	private static Image noImage = null;
	
	/** The reference count. */
	static int refCount = 0;
	
	/**
	 * Instantiates a new image chooser ex tool item.
	 *
	 * @param parent the parent
	 */
	public ImageChooserExToolItem(ToolBar parent) {
		this(parent, parent.getItemCount());
	}
	
	/**
	 * Instantiates a new image chooser ex tool item.
	 *
	 * @param parent the parent
	 * @param index the index
	 */
	public ImageChooserExToolItem(ToolBar parent, int index) {
		super (parent, SWT.DROP_DOWN, index);
		
		// Initialize the image (manage the reference count)
		if (refCount == 0) {
			// noImage is shared by all instances of this class and created only by the first one;
			// refCount tracks how many live items use it.
			noImage = new Image(getDisplay(), ImageSelectionPopup.class.getResourceAsStream("NoImage.png"));
		}
		// The count is static and not synchronized, so items must be created and disposed on the
		// UI thread.
		refCount++;
		
		this.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// The last disposed item releases the shared image; a later new item loads it
				// again because the count is back at zero.
				refCount--;
				if (refCount == 0) {
					noImage.dispose();
				}
			}
		});
		
		// Initialize the selection listener
		this.getDecoratedToolItem().addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (isAlwaysShowingPopup || event.detail == SWT.ARROW) {
					// The popup reads images and tooltips at open time, so setImages and
					// setImagesTooltips take effect on the next open.
					final ImageSelectionPopupEx imageSelectionPopupEx = new ImageSelectionPopupEx(parent.getShell(), images, imagesTooltips);
					imageSelectionPopupEx.setVerticalGridVisible(isVerticalGridVisible);
					imageSelectionPopupEx.setHorizontalGridVisible(isHorizontalGridVisible);
					imageSelectionPopupEx.setRowSeparatorsIndexes(rowSeparatorsIndexes);
					// getImage already maps noImage to null, so the comparison here only repeats
					// that mapping.
					imageSelectionPopupEx.setSelectedImage(getImage() == noImage ? null : getImage());
					imageSelectionPopupEx.addSelectionChangedListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							// Listeners are notified only for a real choice; choosing no image
							// resets to the placeholder and clears the location without firing.
							if (imageSelectionPopupEx.getSelectedImage() != null) {
								Image selectedImage = imageSelectionPopupEx.getSelectedImage();
								selectedLocation = imageSelectionPopupEx.getSelectedLocation();
								setImage(selectedImage);
								fireSelectionChanged();
							}
							else {
								setImage(noImage);
								selectedLocation = null;
							}
						}
					});
					imageSelectionPopupEx.open(getDecoratedToolItem().getBounds(), parent);
				}
				else {
					// A plain body click re-fires the current selection to the listeners instead
					// of opening the popup.
					fireSelectionChanged();
				}
			}
		});
	}
	
	/**
	 * Fire selection changed.
	 */
	protected void fireSelectionChanged() {
		// A new SelectionEvent is built per listener with the decorated item as its widget, so
		// listeners see the real tool item as source.
		for (SelectionListener listener : selectionListeners) {
			Event event = new Event();
			event.widget = getDecoratedToolItem();
			listener.widgetSelected(new SelectionEvent(event));
		}
	}
	
	/**
	 * Gets the images.
	 *
	 * @return the images
	 */
	public Image[][] getImages() {
		return images;
	}
	
	/**
	 * Gets the images tooltips.
	 *
	 * @return the images tooltips
	 */
	public String[][] getImagesTooltips() {
		return imagesTooltips;
	}
	
	/**
	 * Gets the selected location. <br>
	 * <code>null</code> means that no selection was made.
	 *
	 * @return the selected location
	 */
	public Point getSelectedLocation() {
		return selectedLocation;
	}
	
	/**
	 * Checks if is horizontal grid visible.
	 *
	 * @return the isHorizontalGridVisible
	 */
	public boolean isHorizontalGridVisible() {
		return isHorizontalGridVisible;
	}
	
	/**
	 * Checks if is vertical grid visible.
	 *
	 * @return the isVerticalGridVisible
	 */
	public boolean isVerticalGridVisible() {
		return isVerticalGridVisible;
	}
	
	/**
	 * Gets the row separators indexes.
	 *
	 * @return the row separators indexes
	 */
	public int[] getRowSeparatorsIndexes() {
		return rowSeparatorsIndexes;
	}
	
	/**
	 * Sets the images.
	 *
	 * @param images the new images
	 */
	public void setImages(Image[][] images) {
		this.images = images;
	}
	
	/**
	 * Sets the images tooltips.
	 *
	 * @param imagesTooltips the new images tooltips
	 */
	public void setImagesTooltips(String[][] imagesTooltips) {
		this.imagesTooltips = imagesTooltips;
	}
	
	/**
	 * Sets the horizontal grid visible.
	 *
	 * @param isHorizontalGridVisible the isHorizontalGridVisible to set
	 */
	public void setHorizontalGridVisible(boolean isHorizontalGridVisible) {
		this.isHorizontalGridVisible = isHorizontalGridVisible;
	}
	
	/**
	 * Sets the vertical grid visible.
	 *
	 * @param isVerticalGridVisible the isVerticalGridVisible to set
	 */
	public void setVerticalGridVisible(boolean isVerticalGridVisible) {
		this.isVerticalGridVisible = isVerticalGridVisible;
	}
	
	/**
	 * Sets the row separators indexes.
	 *
	 * @param rowSeparatorsIndexes the new row separators indexes
	 */
	public void setRowSeparatorsIndexes(int[] rowSeparatorsIndexes) {
		this.rowSeparatorsIndexes = rowSeparatorsIndexes;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Item#getImage()
	 */
	@Override
	public Image getImage() {
		Image image = super.getImage();
		// The placeholder is hidden from callers: they see null whenever no image is chosen.
		if (image == noImage) {
			return null;
		}
		return image;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Item#setImage(org.eclipse.swt.graphics.Image)
	 */
	@Override
	public void setImage(Image image) {
		// Null is stored as the placeholder so the toolbar item always shows some icon.
		if (image == null) {
			image = noImage;
		}
		super.setImage(image);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.ui.controls.swt.basic.toolitems.ToolItemDecorator#addSelectionListener(org.eclipse.swt.events.SelectionListener)
	 */
	@Override
	public void addSelectionListener(SelectionListener listener) {
		// Duplicate listeners are ignored, so each one is notified at most once per event.
		if (!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.sap.ui.controls.swt.basic.toolitems.ToolItemDecorator#removeSelectionListener(org.eclipse.swt.events.SelectionListener)
	 */
	@Override
	public void removeSelectionListener(SelectionListener listener) {
		if (selectionListeners.contains(listener)) {
			selectionListeners.remove(listener);
		}
	}
}
