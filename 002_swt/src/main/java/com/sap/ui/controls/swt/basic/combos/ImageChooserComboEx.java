package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.basic.popups.ImageSelectionPopup;
import com.sap.ui.controls.swt.basic.popups.ImageSelectionPopupEx;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Combo Control displaying an image instead of a text and displaying a {@link ImageSelectionPopupEx} popup when it is clicked.
 * 
 */
public class ImageChooserComboEx extends CustomComboComposite {
	/**
	 * Two-dimensional grid; imagesTooltips is indexed with the same x and y as the selected
	 * location.
	 */
	protected Image[][] images = null;
	protected String[][] imagesTooltips = null;
	protected int[] rowSeparatorsIndexes = null;
	protected boolean isVerticalGridVisible = true;
	protected boolean isHorizontalGridVisible = true;
	protected Point selectedLocation = null;

	/**
	 * Kept apart from ImageChooserCombo's own image and count, so each class manages its own
	 * placeholder.
	 */
	private static Image noImage = null;
	
	static int refCount = 0;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent Composite
	 * @param style
	 *            SWTStyle for the control
	 */
	public ImageChooserComboEx(Composite parent, int style) {
		super(parent, style);
		
		// Init a static noImage when first combo is constructed
		if(refCount == 0) {
			// Loaded with the same resource as ImageChooserCombo but as a separate Image instance.
			noImage = new Image(getDisplay(), ImageSelectionPopup.class.getResourceAsStream("NoImage.png"));
		}
		refCount++;
		
		// Use a refCount to dispose the noImage at once when the last combo is
		// disposed
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Disposal mirrors the constructor count; the last instance disposed frees the
				// image.
				refCount--;
				if (refCount == 0) {
					noImage.dispose();
				}
			}
		});

		// Open Image Selection Popup when drop down is selected
		addDropDownListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				final ImageSelectionPopupEx imageSelectionPopup = new ImageSelectionPopupEx(getShell(), images, imagesTooltips);
				imageSelectionPopup.setVerticalGridVisible(isVerticalGridVisible);
				imageSelectionPopup.setHorizontalGridVisible(isHorizontalGridVisible);
				imageSelectionPopup.setRowSeparatorsIndexes(rowSeparatorsIndexes);
				// The placeholder is passed as null so the popup treats it as no selection.
				imageSelectionPopup.setSelectedImage(getImage() == noImage ? null : getImage());
				imageSelectionPopup.addSelectionChangedListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						if (imageSelectionPopup.getSelectedImage() != null) {
							Image selectedImage = imageSelectionPopup.getSelectedImage();
							selectedLocation = imageSelectionPopup.getSelectedLocation();
							setImage(selectedImage);
							// The tooltip grid must cover the selected location; a null entry
							// leaves the label text unchanged.
							if (imagesTooltips != null && imagesTooltips[selectedLocation.x][selectedLocation.y] != null) {
								setText(imagesTooltips[selectedLocation.x][selectedLocation.y]);
							}
							// Fired only for a real image; clearing resets the location to null
							// without notifying.
							fireSelectionListeners();
						}
						else {
							setImage(noImage);
							selectedLocation = null;
						}
					}
				});
				imageSelectionPopup.open(getBounds(), getParent());
			}
		});
	}

	/**
	 * @return Images of the popup grid
	 */
	public Image[][] getImages() {
		return images;
	}

	/**
	 *
	 * @return Image tips the popup grid. Those texts will be displayed in a tooltip and in the label
	 * 	when selected.
	 */
	public String[][] getImagesTooltips() {
		return imagesTooltips;
	}
	
	/**
	 * @return The location of the selected image in the popup grid, or null if none is selected
	 */
	public Point getSelectedLocation() {
		return selectedLocation;
	}

	/**
	 * @return the isHorizontalGridVisible
	 */
	public boolean isHorizontalGridVisible() {
		return isHorizontalGridVisible;
	}

	/**
	 * @return the isVerticalGridVisible
	 */
	public boolean isVerticalGridVisible() {
		return isVerticalGridVisible;
	}

	/**
	 * @return the indexes which line split the grid
	 */
	public int[] getRowSeparatorsIndexes(){
		return this.rowSeparatorsIndexes;
	};

	/**
	 * @param images The Images contained in the popup grid
	 */
	public void setImages(Image[][] images) {
		this.images = images;
	}

	/**
	 * @param imagesTooltips The Images' tooltips contained in the popup grid
	 */
	public void setImagesTooltips(String[][] imagesTooltips) {
		this.imagesTooltips = imagesTooltips;
	}
	
	/**
	 * @param isHorizontalGridVisible the isHorizontalGridVisible to set
	 */
	public void setHorizontalGridVisible(boolean isHorizontalGridVisible) {
		this.isHorizontalGridVisible = isHorizontalGridVisible;
	}

	/**
	 * @param isVerticalGridVisible the isVerticalGridVisible to set
	 */
	public void setVerticalGridVisible(boolean isVerticalGridVisible) {
		this.isVerticalGridVisible = isVerticalGridVisible;
	}

	/**
	 * @param rowSeparatorsIndexes the indexes which line split the grid
	 */
	public void setRowSeparatorsIndexes(int[] rowSeparatorsIndexes){
		this.rowSeparatorsIndexes = rowSeparatorsIndexes;
	};
}
