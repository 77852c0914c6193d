package com.sap.ui.controls.swt.basic.popups;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.RgbHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;
import com.sap.ui.controls.swt.internal.Messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * A popup dialog that shows a list of colors (and two extra entries).
 */
public class ColorSelectionPopup extends AbstractSelectionPopup {
	private static final int DEFAULT_COLOR_CELL_WIDTH		= 24;
	private static final int DEFAULT_COLOR_CELL_HEIGHT	 	= 24;	
	private static final int DEFAULT_COLOR_BUTTON_WIDTH		= 12;
	private static final int DEFAULT_COLOR_BUTTON_HEIGHT 	= 12;
	
	private PopupSection automaticColorSection = null;
	private PopupSection otherColorsSection = null;
	private List<ColorSection> colorSections = new ArrayList<ColorSection>();
	private RGB selectedColor = null;
	
	/**
	 * Creates a new color selection popup.
	 * @param parentShell the parent shell of the popup
	 * @param rgbs an array containing the colors to display
	 * @param tooltips an array containing the tooltips to display for each color
	 * @param columns the number of columns to display
	 */
	public ColorSelectionPopup(Shell parentShell, RGB[] rgbs, String[] tooltips, int columns) {
		this(parentShell, rgbs, tooltips, columns, false, true);
	}
	
	/**
	 * Creates a new color selection popup.
	 * @param parentShell the parent shell of the popup
	 * @param rgbs an array containing the colors to display
	 * @param tooltips an array containing the tooltips to display for each color
	 * @param columns the number of columns to display
	 * @param showAutomaticColor whether the "Automatic" entry is shown
	 * @param showOtherColors whether the entry opening the color dialog is shown
	 */
	public ColorSelectionPopup(Shell parentShell, RGB[] rgbs, String[] tooltips, int columns, boolean showAutomaticColor, boolean showOtherColors) {
		super(parentShell);
		if (rgbs == null || rgbs.length == 0) throw new IllegalArgumentException("You must pass a non empty RGB array");
		if (tooltips != null && tooltips.length != rgbs.length) throw new IllegalArgumentException("RGB and tooltips arrays must have the same size");
		
		//Calculate the number of columns (if not specified)
		if (columns == -1) columns = (int) Math.floor(Math.sqrt(rgbs.length));
		// Rows round up so a partial last row still gets cells, e.g. 10 colors at 3 columns give 4
		// rows. With columns -1 and two or three colors the square root floors to 1, giving one
		// column.
		int rows = (int) Math.ceil((double)rgbs.length / columns);
		
		//Create the automatic color section
		automaticColorSection = new PopupSection(getRectangle(0, 0, columns, 1)) {

			@Override
			protected void draw(GC gc) {
				gc.setForeground(Colors.Black);
				GraphicsHelper.drawText(gc, Messages.getString("COLOR_AUTOMATIC"), rectangle, HorizontalAlignment.CENTER, VerticalAlignment.CENTER); //$NON-NLS-1$
			}
		};
		automaticColorSection.setVisible(showAutomaticColor);
		sectionOwner.add(automaticColorSection);
		
		// Grid rows shift down one cell only when the "Automatic" row is visible, so hiding it
		// leaves no empty band at the top.
		int rowsOffset = (automaticColorSection.isVisible() ? 1 : 0);
		
		//Create the "Other colors" section
		otherColorsSection = new PopupSection(getRectangle(0, rowsOffset + rows, columns, 1)) {
			
			@Override
			protected void draw(GC gc) {
				gc.setForeground(Colors.Black);
				GraphicsHelper.drawText(gc, Messages.getString("CONTROL_SHOWMORE"), rectangle, HorizontalAlignment.CENTER, VerticalAlignment.CENTER); //$NON-NLS-1$
			}
		};
		otherColorsSection.setVisible(showOtherColors);
		sectionOwner.add(otherColorsSection);
		
		//Create the RGB slots
		int rgbIndex = 0;
		for (int i = 0; i < rows; i++) {
			// The count check stops the last row early when the colors don't fill it, so no cell
			// is made past the end of the array.
			for (int j = 0; j < columns && rgbIndex < rgbs.length; j++) {
				ColorSection section = new ColorSection(getRectangle(j, rowsOffset + i, 1, 1), rgbs[rgbIndex]);
				// The constructor only accepts tooltips that are null or the same length as the
				// colors, so this index stays in range.
				section.setToolTipText(tooltips == null ? null : tooltips[rgbIndex]);
				colorSections.add(section);
				sectionOwner.add(section);
				rgbIndex++;
			}
		}
	}
	
	/**
	 * Gets the selected color. This property can be null if the 
	 * automatic button was selected.
	 */
	public RGB getSelectedColor() {
		return selectedColor;
	}
	
	/**
	 * Sets the selected color. 
	 * @param rgb if null the "Automatic color" will be selected.
	 */
	public void setSelectedColor(RGB rgb) {
		if (rgb == null) {
			sectionOwner.setSelectedSection(automaticColorSection);
			updateBackgroundImage();
		} else {
			// A color not in the list leaves the current selection unchanged; the first cell with
			// an equal RGB wins when a color repeats.
			for (ColorSection section : colorSections) {
				if (section.getRGB().equals(rgb)) {
					sectionOwner.setSelectedSection(section);
					updateBackgroundImage();
					break;
				}
			}
		}
	}
	
	@Override
	protected void applySelection() {
		// The "Other colors" entry opens the system color dialog; cancelling it leaves the
		// selected color null, the same as "Automatic".
		if (sectionOwner.getFocusedSection() == otherColorsSection) {
			ColorDialog dialog = new ColorDialog(parentShell);
			selectedColor = dialog.open();
		} else if (sectionOwner.getFocusedSection() == automaticColorSection) {
			selectedColor = null;
		} else if (sectionOwner.getFocusedSection() instanceof ColorSection) {
			selectedColor = ((ColorSection)sectionOwner.getFocusedSection()).getRGB();
		}
	}
	
	/**
	 * Helper procedure to get a rectangle from 2 integers representing
	 * rows and columns.
	 */
	private Rectangle getRectangle(int column, int row, int colSpan, int rowSpan) {
		// Converts grid cells to pixels at 24 pixels per cell, e.g. column 2, row 1, span 1 by 1
		// gives (48, 24, 24, 24).
		return new Rectangle(DEFAULT_COLOR_CELL_WIDTH * column, DEFAULT_COLOR_CELL_HEIGHT * row, DEFAULT_COLOR_CELL_WIDTH * colSpan, DEFAULT_COLOR_CELL_HEIGHT * rowSpan);
	}
	
	class ColorSection extends PopupSection {
		private RGB rgb = null;
		
		public ColorSection(Rectangle rectangle, RGB rgb) {
			super(rectangle);
			this.rgb = rgb;
		}

		@Override
		protected void draw(GC gc) {
			//Create the small rectangle that needs to be drawn
			int offset = ColorSelectionPopup.this.isMouseDown ? 1 : 0;
			// Centers the 12 by 12 swatch in its 24 by 24 cell, a 6 pixel inset on each side.
			Rectangle small = new Rectangle(offset + rectangle.x + (DEFAULT_COLOR_CELL_WIDTH - DEFAULT_COLOR_BUTTON_WIDTH) / 2, offset + rectangle.y + (DEFAULT_COLOR_CELL_HEIGHT - DEFAULT_COLOR_BUTTON_HEIGHT)/ 2, DEFAULT_COLOR_BUTTON_WIDTH, DEFAULT_COLOR_BUTTON_HEIGHT);
			
			// Both colors are created for this one paint and disposed right after, so no system
			// color handles build up across repaints.
			Color fill = new Color(gc.getDevice(), rgb);
			// The border is the same color darkened by the factor 0.4, so light colors keep a
			// visible edge.
			Color border = new Color(gc.getDevice(), RgbHelper.darkenColor(rgb, 0.4));
			gc.setBackground(fill);
			gc.setForeground(border);
			gc.fillRectangle(small.x, small.y, small.width, small.height);
			gc.drawRectangle(small.x, small.y, small.width, small.height);
			fill.dispose();
			border.dispose();
		}
		
		public RGB getRGB() {
			return rgb;
		}
	}
}
