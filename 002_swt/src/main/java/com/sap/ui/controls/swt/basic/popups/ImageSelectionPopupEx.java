/*
 * Shows a grid of images as selectable sections, with an optional "none" row on top that spans
 * every column, and reports which image the user picked. The constructor checks that the array is
 * rectangular and sizes every cell from the first image. It then registers one section per cell
 * with the inherited sectionOwner. applySelection copies the focused section's image and indices
 * into the selection fields. setSelectedImage goes the other way, finding the section that holds a
 * given image and marking it selected in the owner.
 */
package com.sap.ui.controls.swt.basic.popups;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;
import com.sap.ui.controls.swt.internal.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

public class ImageSelectionPopupEx extends AbstractSelectionPopup {

	private Image[][] images = null;
	private Image selectedImage = null;
	/**
	 * Both indices stay -1 when nothing in the grid is selected, including when the "none" row is
	 * chosen.
	 */
	private int selectedImageColumnIndex = -1;
	private int selectedImageRowIndex = -1;

	/**
	 * This is the total padding per cell. Half of it goes before the image, so a cell's image is
	 * drawn 7 pixels in from its top-left corner.
	 */
	private static final int DEFAULT_HORIZONTAL_OFFSET = 14;
	private static final int DEFAULT_VERTICAL_OFFSET = 14;
	private List<ImageSection> imageSections = new ArrayList<ImageSection>();
	private RGB separatorLinesRGB = new RGB(222, 222, 222);
	/**
	 * Each index n draws a line at y = n * itemHeight. Index 1 therefore falls between the "none"
	 * row and grid row 0, because grid rows start one itemHeight down.
	 */
	private int[] rowSeparatorsIndexes = null;
	
	/**
	 * Every cell uses these sizes, taken from images[0][0] plus the offsets. A 16x16 first image
	 * gives 30x30 cells.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	private PopupSection noImageSection = null;

	class ImageSection extends PopupSection {

		private Image image = null;
		private int columnIndex = -1;
		private int rowIndex = -1;

		public ImageSection(Rectangle rectangle, Image image, int columnIndex, int rowIndex) {
			super(rectangle);
			this.image = image;
			this.columnIndex = columnIndex;
			this.rowIndex = rowIndex;
			// A null cell is not selectable, so getPointedSection skips it and drawSection never
			// draws it.
			if (image == null)
				setSelectable(false);
		}

		protected void draw(GC gc) {
			if (image != null) {
				// Shifts the image one pixel right and down while isMouseDown is true, which gives
				// a pressed look.
				int margin = isMouseDown ? 1 : 0;
				gc.drawImage(image, margin + rectangle.x + DEFAULT_HORIZONTAL_OFFSET / 2, margin + rectangle.y + DEFAULT_VERTICAL_OFFSET / 2);
			}
		}

		public Image getImage() {
			return image;
		}

		public int getColumnIndex() {
			return columnIndex;
		}

		public int getRowIndex() {
			return rowIndex;
		}

	}

	public ImageSelectionPopupEx(Shell parent, Image[][] images, String[][] tooltips) {
		this(parent, images, tooltips, true);
	}
	public ImageSelectionPopupEx(Shell parent, Image[][] images, String[][] tooltips, boolean displayNoneImage) {
		super(parent);

		// Validate arrays
		this.images = images;
		if (images == null || images.length == 0) 
			throw new IllegalArgumentException("You must pass a non empty Image array");

		// Validate arrays dimensions
		int rowCount = images.length;
		// The first row sets the expected column count, and each later row must match it exactly.
		int columnCount = -1;
	
		for(int rowIndex = 0; rowIndex < images.length; rowIndex++) {
			if (columnCount == -1)
				columnCount = images[rowIndex].length;
			else if (images[rowIndex].length != columnCount) 
				throw new IllegalArgumentException("Images array must have the same number of columns for each row");
		}
		// Only the number of tooltip rows is checked. Each tooltip row must still have at least
		// columnCount entries, or the lookup below throws.
		if (tooltips != null && tooltips.length != images.length)
			throw new IllegalArgumentException("Tooltips array must either be null or the same size as the images array");

		itemWidth = images[0][0].getBounds().width + DEFAULT_HORIZONTAL_OFFSET;
		itemHeight = images[0][0].getBounds().height + DEFAULT_VERTICAL_OFFSET;
		
		// Add none section
		noImageSection = new PopupSection(new Rectangle(0, 0, columnCount * itemWidth, itemHeight)) {
			@Override
			protected void draw(GC gc) {
				gc.setForeground(Colors.Black);
				GraphicsHelper.drawText(gc, Messages.getString("CONTROL_NONE2"), rectangle, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
			}

		};
		// The grid below always starts one itemHeight down. When this row is hidden, the owner's
		// rectangle therefore begins at y = itemHeight.
		noImageSection.setVisible(displayNoneImage);
		sectionOwner.add(noImageSection);
		
		// Compute section
		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
				ImageSection imageSection = new ImageSection(new Rectangle(columnIndex * itemWidth, (rowIndex + 1) * itemHeight, itemWidth, itemHeight), images[rowIndex][columnIndex], columnIndex, rowIndex);
				imageSection.setToolTipText(tooltips == null ? null : tooltips[rowIndex][columnIndex]);
				imageSections.add(imageSection);
				sectionOwner.add(imageSection);
			}
		}
	}

	@Override
	protected void applySelection() {
		// Any other focus clears all three fields, whether it is the "none" section or nothing at
		// all.
		if (sectionOwner.getFocusedSection() instanceof ImageSection) {
			ImageSection focusedSection = (ImageSection) sectionOwner.getFocusedSection();
			selectedImage = focusedSection.getImage();
			selectedImageColumnIndex = focusedSection.getColumnIndex();
			selectedImageRowIndex = focusedSection.getRowIndex();
		}
		else {
			selectedImageColumnIndex = -1;
			selectedImageRowIndex = -1;
			selectedImage = null;
		}
	}

	protected void drawBackgroundImage(GC gc) {
		super.drawBackgroundImage(gc);
		
		if (rowSeparatorsIndexes != null) {
			// A new Color is made on each repaint and disposed after the lines are drawn.
			Color separatorLinesColor = new Color(gc.getDevice(), separatorLinesRGB);
			gc.setForeground(separatorLinesColor);
			Rectangle sectionRectangle = sectionOwner.getRectangle();
			for (int rowSeparatorIndex : rowSeparatorsIndexes) {
				gc.drawLine(sectionRectangle.x, itemHeight * rowSeparatorIndex, sectionRectangle.x  + sectionRectangle.width - 1, itemHeight * rowSeparatorIndex);
			}
			separatorLinesColor.dispose();
		}
		
		// The selection is drawn after the separators, so it appears on top of them.
		drawSelection(gc);
	}

	public Image getSelectedImage() {
		return selectedImage;
	}

	public Point getSelectedLocation() {
		// The point's x holds the row and its y holds the column.
		return new Point(selectedImageRowIndex, selectedImageColumnIndex);
	}

	public int getSelectedRowIndex() {
		return selectedImageRowIndex;
	}

	public int getSelectedColumnIndex() {
		return selectedImageColumnIndex;
	}
	
	public void setSeparatorLinesColor(RGB separatorLinesRGB) {
		this.separatorLinesRGB = separatorLinesRGB;
		updateBackgroundImage();
	}

	public void setRowSeparatorsIndexes(int[] rowSeparatorsIndexes) {
		// The array reference is stored as is, and no repaint is requested here.
		this.rowSeparatorsIndexes = rowSeparatorsIndexes;
	}

	public void setSelectedIndex(int columnIndex, int rowIndex) {
		// The arguments come column first but the array is indexed row first. Out-of-range values
		// throw ArrayIndexOutOfBoundsException.
		setSelectedImage(images[rowIndex][columnIndex]);
	}
	
	/**
	 * Sections are matched by identity (==). If no section holds the image, the image is still
	 * stored but the owner's selection is left unchanged. The indices stay -1 even on a match,
	 * until applySelection runs.
	 */
	public void setSelectedImage(Image image) {
		selectedImage = image;
		selectedImageColumnIndex = -1;
		selectedImageRowIndex = -1;
		if (image != null) {
			for (ImageSection section : imageSections) {
				if (section.getImage() == image) {
					sectionOwner.setSelectedSection(section);
					return;
				}
			}
		}
		else {
			sectionOwner.setSelectedSection(noImageSection);
		}
	}

}
