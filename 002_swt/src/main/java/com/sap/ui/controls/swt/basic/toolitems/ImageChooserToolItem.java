package com.sap.ui.controls.swt.basic.toolitems;

import com.sap.ui.controls.swt.basic.popups.ImageSelectionPopup;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;

/**
 * The Class ImageChooserToolItem.
 */
public class ImageChooserToolItem extends ToolItemDecorator {
	
	/** The images. */
	protected Image[] images = null;
	
	/** The images tooltips. */
	protected String[] imagesTooltips = null;
	
	/** The columns. */
	protected int columns = -1;
	
	/** The selected index. */
	protected int selectedIndex = -1;
	
	/** Is always showing popup? */
	protected boolean isAlwaysShowingPopup = false;
	
	/** Is the vertical grid visible? */
	protected boolean isVerticalGridVisible = true;
	
	/** Is the horizontal grid visible? */
	protected boolean isHorizontalGridVisible = true;
	
	/** The selection listeners. */
	protected List<SelectionListener> selectionListeners = new ArrayList<>();
	
	/** The placeholder image shown when no image is selected. */
	private static Image noImage = null;
	
	/** The reference count. */
	static int refCount = 0;
	
	/**
	 * Instantiates a new image chooser tool item.
	 *
	 * @param parent the parent
	 */
	public ImageChooserToolItem(ToolBar parent) {
		this(parent,parent.getItemCount());
	}
	
	/**
	 * Instantiates a new image chooser tool item.
	 *
	 * @param parent the parent
	 * @param index the index
	 */
	public ImageChooserToolItem(ToolBar parent, int index) {
		super (parent, SWT.DROP_DOWN, index);
		
		// Initialize the image (manage the reference count)
		if (refCount == 0) {
			// noImage is shared by all instances of this class and created only by the first one;
			// this count is separate from the one in ImageChooserExToolItem.
			noImage = new Image(getDisplay(), ImageSelectionPopup.class.getResourceAsStream("NoImage.png"));
		}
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
					// The popup reads images, tooltips and columns at open time, so setter changes
					// take effect on the next open.
					final ImageSelectionPopup imageSelectionPopup = new ImageSelectionPopup(parent.getShell(), images, imagesTooltips, columns);
					imageSelectionPopup.setHorizontalGridVisible(isHorizontalGridVisible);
					imageSelectionPopup.setVerticalGridVisible(isVerticalGridVisible);
					imageSelectionPopup.setSelectedImage(getImage() == noImage ? null : getImage());
					imageSelectionPopup.addSelectionChangedListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							if (imageSelectionPopup.getSelectedImage() != null) {
								// The selected index is stored before setImage, and the shown
								// image comes from this item's own array at that index.
								selectedIndex = imageSelectionPopup.getSelectedIndex();
								setImage(images[selectedIndex]);
								fireSelectionChanged();
							}
							else {
								// Choosing no image resets to the placeholder and index -1 without
								// notifying listeners.
								setImage(noImage);
								selectedIndex = -1;
							}
						}
					});
					imageSelectionPopup.open(getDecoratedToolItem().getBounds(), parent);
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
		for (SelectionListener listener : selectionListeners) {
			Event event = new Event();
			event.widget = getDecoratedToolItem();
			listener.widgetSelected(new SelectionEvent(event));
		}
	}
	
	/**
	 * Checks if is always showing popup.
	 *
	 * @return the isAlwaysShowingPopup
	 */
	public boolean isAlwaysShowingPopup() {
		return isAlwaysShowingPopup;
	}
	
	/**
	 * Gets the images.
	 *
	 * @return the images
	 */
	public Image[] getImages() {
		return images;
	}
	
	/**
	 * Gets the images tooltips.
	 *
	 * @return the images tooltips
	 */
	public String[] getImagesTooltips() {
		return imagesTooltips;
	}
	
	/**
	 * Gets the columns.
	 *
	 * @return the columns
	 */
	public int getColumns() {
		return columns;
	}
	
	/**
	 * Gets the selected index.
	 *
	 * @return the selectedIndex
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * Sets the selected index.
	 *
	 * @param selectedIndex the selectedIndex to set
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// The index is not range-checked: -1 or a value past the end of images throws, and images
		// must be set first.
		setImage(images[this.selectedIndex]);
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
	 * Sets the always showing popup.
	 *
	 * @param isAlwaysShowingPopup the isAlwaysShowingPopup to set
	 */
	public void setAlwaysShowingPopup(boolean isAlwaysShowingPopup) {
		this.isAlwaysShowingPopup = isAlwaysShowingPopup;
	}
	
	/**
	 * Sets the images.
	 *
	 * @param images the new images
	 */
	public void setImages(Image[] images) {
		this.images = images;
	}
	
	/**
	 * Sets the images tooltips.
	 *
	 * @param imagesTooltips the new images tooltips
	 */
	public void setImagesTooltips(String[] imagesTooltips) {
		this.imagesTooltips = imagesTooltips;
	}
	
	/**
	 * Sets the columns.
	 *
	 * @param columns the new columns
	 */
	public void setColumns(int columns) {
		this.columns = columns;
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
