package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.basic.popups.ImageSelectionPopup;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Combo Control displaying an image instead of a text and displaying a {@link ImageSelectionPopup} popup when it is clicked.
 * 
 */
public class ImageChooserCombo extends CustomComboComposite {
	protected Image[] images = null;
	protected String[] imagesTooltips = null;
	protected int columns = -1;
	protected boolean isVerticalGridVisible = true;
	protected boolean isHorizontalGridVisible = true;
	protected int selectedIndex = -1;

	/**
	 * One placeholder image shared by every instance and reference-counted through refCount.
	 */
	private static Image noImage = null;
	
	/**
	 * Number of live instances; the shared image is created at 0 and disposed when the count
	 * returns to 0.
	 */
	static int refCount = 0;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent Composite
	 * @param style
	 *            SWTStyle for the control
	 */
	public ImageChooserCombo(Composite parent, int style) {
		super(parent, style);
		
		// Init a static noImage when first combo is constructed
		if(refCount == 0) {
			noImage = new Image(getDisplay(), ImageSelectionPopup.class.getResourceAsStream("NoImage.png"));
		}
		refCount++;
		
		// Use a refCount to dispose the noImage at once when the last combo is
		// disposed
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Runs once per disposed instance, keeping the count in step with the
				// constructor's increment.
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
				final ImageSelectionPopup imageSelectionPopup = new ImageSelectionPopup(getShell(), images, imagesTooltips, columns);
				imageSelectionPopup.setHorizontalGridVisible(isHorizontalGridVisible);
				imageSelectionPopup.setVerticalGridVisible(isVerticalGridVisible);
				// The placeholder is passed as null so the popup treats it as no selection.
				imageSelectionPopup.setSelectedImage(getImage() == noImage ? null : getImage());
				imageSelectionPopup.addSelectionChangedListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						if (imageSelectionPopup.getSelectedImage() != null) {
							selectedIndex = imageSelectionPopup.getSelectedIndex();
							// Assumes the popup index is valid for the images array.
							setImage(images[selectedIndex]);
							if (imagesTooltips != null) {
								// Tooltips shorter than the image array are allowed; in that case
								// the label text is left unchanged.
								if(selectedIndex < imagesTooltips.length) {
									setText(imagesTooltips[selectedIndex]);
								}
							}
							// Listeners fire only for a real image; clearing the selection shows
							// the placeholder silently.
							fireSelectionListeners();
						}
						else {
							// The placeholder marks an empty choice, and selectedIndex goes back
							// to -1.
							setImage(noImage);
							selectedIndex = -1;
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
	public Image[] getImages() {
		return images;
	}

	/**
	 *
	 * @return Image tips the popup grid. Those texts will be displayed in a tooltip and in the label
	 * 	when selected.
	 */
	public String[] getImagesTooltips() {
		return imagesTooltips;
	}

	/**
	 * @return Number of columns in images display
	 */
	public int getColumns() {
		return columns;
	}

	/**
	 * @return The index of the selected item
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * @return true if horizontal grid lines are shown
	 */
	public boolean isHorizontalGridVisible() {
		return isHorizontalGridVisible;
	}

	/**
	 * @return true if vertical grid lines are shown
	 */
	public boolean isVerticalGridVisible() {
		return isVerticalGridVisible;
	}

	/**
	 * @param images Images of the popup grid
	 */
	public void setImages(Image[] images) {
		this.images = images;
	}

	/**
	 * @param imagesTooltips Image tips the popup grid.
	 */
	public void setImagesTooltips(String[] imagesTooltips) {
		this.imagesTooltips = imagesTooltips;
	}

	/**
	 * @param columns Number of columns in images display
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	/**
	 * @param isHorizontalGridVisible
	 */
	public void setHorizontalGridVisible(boolean isHorizontalGridVisible) {
		this.isHorizontalGridVisible = isHorizontalGridVisible;
	}

	/**
	 * @param isVerticalGridVisible
	 */
	public void setVerticalGridVisible(boolean isVerticalGridVisible) {
		this.isVerticalGridVisible = isVerticalGridVisible;
	}

}
