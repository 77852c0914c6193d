package com.sap.ui.controls.swt.basic.popups;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

/**
 * A popup which contains a list of images.
 */
public class ImageSelectionPopup extends AbstractSelectionPopup {
	private static final int DEFAULT_HORIZONTAL_OFFSET = 16; 
	private static final int DEFAULT_VERTICAL_OFFSET = 16;
	
	private Image[] images = null;
	private List<ImageSection> imageSections = new ArrayList<ImageSection>();
	private Image selectedImage = null;
	private int selectedIndex = -1;
	
	public ImageSelectionPopup(Shell parentShell, Image[] images, String[] tooltips, int columns) {
		super(parentShell);
		this.images = images;
		if (images == null || images.length == 0) throw new IllegalArgumentException("You must pass a non empty Image array");
		if (tooltips != null && tooltips.length != images.length) throw new IllegalArgumentException("images and tooltips arrays must have the same size");
		
		//Calculate the number of columns (if not specified)
		if (columns == -1) columns = (int) Math.floor(Math.sqrt(images.length));
		// Rows round up for a partial last row, e.g. 7 images at 3 columns give 3 rows. With
		// columns -1 the square root floors, e.g. 10 images give 3 columns.
		int rows = (int) Math.ceil((double)images.length / columns);
		
		//Normalize all rectangles according to the first image size
		int hGridSize = images[0].getBounds().width + DEFAULT_HORIZONTAL_OFFSET;
		int vGridSize = images[0].getBounds().height + DEFAULT_VERTICAL_OFFSET;
		
		//Create the image slots
		int imageIndex = 0;
		// The count check stops the last row early when the images don't fill it.
		for (int i = 0; i < rows && imageIndex < images.length; i++) {
			for (int j = 0; j < columns && imageIndex < images.length; j++) {
				ImageSection section = new ImageSection(new Rectangle(j * hGridSize, i * vGridSize, hGridSize, vGridSize), images[imageIndex], imageIndex);
				section.setToolTipText(tooltips == null ? null : tooltips[imageIndex]);
				imageSections.add(section);
				sectionOwner.add(section);
				imageIndex++;
			}
		}
	}
	
	@Override
	protected void applySelection() {
		if (sectionOwner.getFocusedSection() instanceof ImageSection) {
			ImageSection section = (ImageSection)sectionOwner.getFocusedSection();
			selectedImage = section.getImage();
			selectedIndex = section.getIndex();
		} else {
			selectedImage = null;
			selectedIndex = -1;
		}
	}
	
	/**
	 * Gets the selected image. This method returns <code>null</code> 
	 * if nothing is selected.
	 * @return the currently selected image
	 */
	public Image getSelectedImage() {
		return selectedImage;
	}
	
	/**
	 * Gets the index of the selected image in the specified array. This 
	 * method returns -1 if nothing is selected.
	 * @return the index of the current image, or -1 if nothing is selected
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * Sets the selected image
	 * @param image the image to select
	 */
	public void setSelectedImage(Image image) {
		for (ImageSection section : imageSections) {
			// The null check skips empty cells, so a null argument selects nothing; among equal
			// images the first one wins.
			if (section.getImage() != null && section.getImage().equals(image)) {
				sectionOwner.setSelectedSection(section);
				updateBackgroundImage();
				break;
			}
		}
	}
	
	/**
	 * Sets the index of the selected image
	 * @param index the index of the image to select
	 */
	public void setSelectedIndex(int index) {
		for (ImageSection section : imageSections) {
			// Matches by image, not by position, so with duplicate images the first equal one is
			// chosen. An index outside the array throws.
			if (section.getImage() != null && section.getImage().equals(images[index])) {
				sectionOwner.setSelectedSection(section);
				updateBackgroundImage();
				break;
			}
		}
	}
	
	class ImageSection extends PopupSection {
		private Image image = null;
		private int index = -1;
		
		public ImageSection(Rectangle rectangle, Image image, int index) {
			super(rectangle);
			this.image = image;
			this.index = index;
			
			//We can't select an image if it is null
			if (image == null) setSelectable(false);
		}

		@Override
		protected void draw(GC gc) {
			if (image != null) {
				int offset = ImageSelectionPopup.this.isMouseDown ? 1 : 0;
				// Draws at half the padding from the cell corner, 8 pixels in each direction, plus
				// one more while the mouse is held down.
				gc.drawImage(image, offset + rectangle.x + (DEFAULT_HORIZONTAL_OFFSET / 2), offset + rectangle.y + (DEFAULT_VERTICAL_OFFSET / 2));
			}
		}
		
		public Image getImage() {
			return image;
		}
		
		public int getIndex() {
			return index;
		}
	}
}
