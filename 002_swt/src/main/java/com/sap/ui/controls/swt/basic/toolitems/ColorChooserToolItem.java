package com.sap.ui.controls.swt.basic.toolitems;

import com.sap.ui.controls.swt.basic.popups.ColorPalettes;
import com.sap.ui.controls.swt.basic.popups.ColorSelectionPopup;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.RgbHelper;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;

/**
 * The Class ColorChooserToolItem.
 */
public class ColorChooserToolItem extends ToolItemDecorator {
	
	/**
	 * The Enum IconType.
	 */
	public static enum IconType { COLOR, COLOR_FONT, COLOR_FILL }
	
	/** The colors. */
	protected RGB[] colors = null;
	
	/** The colors tooltips. */
	protected String[] colorsTooltips = null;
	
	/** The columns. */
	protected int columns = -1;
	
	/** Is always showing popup? */
	protected boolean isAlwaysShowingPopup = false;
	
	/** The icon type. */
	protected IconType iconType = IconType.COLOR;
	
	/** The image fill color. */
	protected Image imageFillColor = null;
	
	/** The image font color. */
	protected Image imageFontColor = null;
	
	/** The color. */
	protected RGB color = null;
	
	/** The current image. */
	protected Image currentImage = null;
	
	/**
	 * Instantiates a new color chooser tool item.
	 *
	 * @param parent the parent
	 */
	public ColorChooserToolItem(ToolBar parent) {
		// Uses the shared default palette and appends the item at the end of the toolbar.
		this(parent, parent.getItemCount(), ColorPalettes.DEFAULT_COLORS, ColorPalettes.getDefaultColorsTooltips(), ColorPalettes.DEFAULT_COLORS_COLUMNS);
	}
	
	/**
	 * Instantiates a new color chooser tool item.
	 *
	 * @param parent the parent
	 * @param colors the colors
	 * @param colorsTooltips the colors tooltips
	 * @param columns the columns
	 */
	public ColorChooserToolItem(ToolBar parent, RGB[] colors, String[] colorsTooltips, int columns) {
		this(parent, parent.getItemCount(), colors, colorsTooltips, columns);
	}
	
	/**
	 * Instantiates a new color chooser tool item.
	 *
	 * @param parent the parent
	 * @param index the index
	 * @param colors the colors
	 * @param colorsTooltips the colors tooltips
	 * @param columns the columns
	 */
	public ColorChooserToolItem(ToolBar parent, int index, RGB[] colors, String[] colorsTooltips, int columns) {
		// The item is always created with SWT.DROP_DOWN, so a selection event can tell an arrow
		// click from a click on the button body.
		super (parent, SWT.DROP_DOWN, index);
		this.colors = colors;
		this.colorsTooltips = colorsTooltips;
		this.columns = columns;
		
		// Initialize the selection listener
		this.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// The popup opens on an arrow click, or on any click when always-showing is set; a
				// plain body click otherwise does nothing here.
				if (isAlwaysShowingPopup || event.detail == SWT.ARROW) {
					// The popup is built from the current field values, so later calls to
					// setColors, setColorsTooltips or setColumns change what it shows.
					final ColorSelectionPopup colorSelectionPopup = new ColorSelectionPopup(parent.getShell(), getColors(), getColorsTooltips(), getColumns());
					colorSelectionPopup.setSelectedColor(getColor());
					colorSelectionPopup.addSelectionChangedListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							// A null selection leaves the current color unchanged, so the popup
							// cannot clear it to "none" through this path.
							if (colorSelectionPopup.getSelectedColor() != null) {
								setColor(colorSelectionPopup.getSelectedColor());
							}
						}
					});
					colorSelectionPopup.open(getDecoratedToolItem().getBounds(), parent);
				}
			}
		});
		
		// Initialize the images
		this.imageFontColor = new Image(getDisplay(), ColorChooserToolItem.class.getResourceAsStream("FontColor.png"));
		// Both icon bases are loaded even when the icon type is COLOR; they are released in the
		// dispose listener below.
		this.imageFillColor = new Image(getDisplay(), ColorChooserToolItem.class.getResourceAsStream("BackColor.png"));
		
		// Initialize the dispose listener
		this.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Each image is disposed only when not already disposed, then the field is nulled,
				// so a repeated dispose event is harmless.
				if (currentImage != null && !currentImage.isDisposed()) {
					currentImage.dispose();
					currentImage = null;
				}
				
				if (imageFontColor != null && !imageFontColor.isDisposed()) {
					imageFontColor.dispose();
					imageFontColor = null;
				}
				
				if (imageFillColor != null && !imageFillColor.isDisposed()) {
					imageFillColor.dispose();
					imageFillColor = null;
				}
			}
		});
	}
	
	/**
	 * Gets the color name.
	 *
	 * @param color the color
	 * @return the color name
	 */
	protected String getColorName(RGB color) {
		// Null means no color and is shown with the localized "none" label.
		if (color == null) {
			return Messages.getString("CONTROL_NONE");
		}
		
		if (colorsTooltips != null) {
			// This walks colors by index and reads colorsTooltips at the same index, so the
			// tooltip array must be at least as long as colors, and colors must be non-null
			// whenever tooltips are set.
			for (int i = 0; i < colors.length; i++) {
				// Empty or null tooltip entries fall through to the numeric form.
				if (colors[i].equals(color) && colorsTooltips[i] != null && colorsTooltips[i].length() != 0) {
					return colorsTooltips[i];
				}
			}
		}
		
		// Colors not found in the palette are shown as an RGB triple, for example "(255,128,0)".
		return String.format("(%d,%d,%d)",color.red, color.green, color.blue);
	}
	
	/**
	 * Refresh image.
	 */
	protected void refreshImage() {
		// Dispose the current image
		if (currentImage != null && !currentImage.isDisposed()) {
			// The previous image is disposed before replacement because only the newest one is
			// kept in currentImage.
			currentImage.dispose();
		}
		
		// Create the new image
		switch (iconType) {
		case COLOR:
			// In COLOR mode a fresh 16x16 swatch is drawn; the other modes paint a bar onto a copy
			// of the font or fill icon.
			currentImage = createColorImage(color, 16, 16);
			break;
		case COLOR_FONT:
			currentImage = createColorImage(imageFontColor, color);
			break;
		case COLOR_FILL:
			currentImage = createColorImage(imageFillColor, color);
			break;
		}
		
		// setImage runs even when the switch matched nothing, for example a null icon type, which
		// then leaves a disposed image assigned.
		setImage(currentImage);
	}
		
	/**
	 * Creates the color image.
	 *
	 * @param color the color
	 * @param width the width
	 * @param height the height
	 * @return the image
	 */
	protected Image createColorImage(RGB color, int width, int height) {
		Image image = new Image(getDisplay(), width, height);
		GC gc = new GC(image);
		// The toolbar background is painted first, so the area around the swatch blends into the
		// toolbar.
		gc.setBackground(getParent().getBackground());
		gc.fillRectangle(0, 0, width, height);
		
		// The swatch is two thirds of the width, centered; for 16x16 that gives size 10 at offset
		// (3,3).
		int otherSize = width * 2 / 3;
		Rectangle rectangle = new Rectangle((width - otherSize) / 2, (height - otherSize) / 2, otherSize, otherSize);
		
		if (color != null) {
			Color internal = new Color(getDisplay(), color);
			// The border uses the same color darkened by 0.4 so the swatch stays visible against a
			// background of similar color.
			Color external = new Color(getDisplay(), RgbHelper.darkenColor(color, 0.4));
			gc.setBackground(internal);
			gc.setForeground(external);
			gc.fillRectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			gc.drawRectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			// Colors created here are disposed straight after drawing, since the GC keeps no use
			// for them past this method.
			internal.dispose();
			external.dispose();
		}
		else {
			// With no color only an outline is drawn, marking the "none" state.
			gc.setForeground(Colors.Black);
			gc.drawRectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		}
		
		gc.dispose();
		return image;
	}
	
	/**
	 * Creates the color image.
	 *
	 * @param original the original
	 * @param rgb the color
	 * @return the image
	 */
	protected Image createColorImage(Image original, RGB rgb) {
		ImageData imageData = original.getImageData();
		// The color bar is a 4-pixel high strip along the bottom, inset 2 pixels at each side; a
		// 16x16 icon gives x=2, y=12, width 12.
		Rectangle rectangle = new Rectangle(2, imageData.height - 4, imageData.width - 4, 4);
		
		// Only for per-pixel alpha: the strip is made fully opaque first, otherwise the painted
		// bar would keep the icon's transparency there.
		if (imageData.alpha == -1 && imageData.alphaData != null) {
			for (int x = 0; x < rectangle.width; x++) {
				for (int y = 0; y < rectangle.height; y++) {
					imageData.alphaData[(y + rectangle.y) * imageData.width + (x + rectangle.x)] = (byte) 0xff;
				}
			}
		}
		
		Image newImage = new Image(getDisplay(), imageData);
		GC gc = new GC(newImage);
		
		if (rgb != null) {
			Color internal = new Color(getDisplay(), rgb);
			Color external = new Color(getDisplay(), RgbHelper.darkenColor(rgb, 0.4));
			gc.setBackground(internal);
			gc.setForeground(external);
			gc.fillRectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			// width - 1 and height - 1 keep the outline inside the strip, since drawRectangle
			// covers one pixel more than its size.
			gc.drawRectangle(rectangle.x, rectangle.y, rectangle.width - 1, rectangle.height - 1);
			internal.dispose();
			external.dispose();
		}
		else {
			gc.setForeground(Colors.Black);
			gc.drawRectangle(rectangle.x, rectangle.y, rectangle.width - 1, rectangle.height - 1);
		}
		
		gc.dispose();
		return newImage;
	}
	
	/**
	 * Gets the color.
	 *
	 * @return the color
	 */
	public RGB getColor() {
		return color;
	}
	
	/**
	 * Gets the colors.
	 *
	 * @return the colors
	 */
	public RGB[] getColors() {
		return colors;
	}
	
	/**
	 * Gets the colors tooltips.
	 *
	 * @return the colors tooltips
	 */
	public String[] getColorsTooltips() {
		return colorsTooltips;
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
	 * Checks if is always showing popup.
	 *
	 * @return the isAlwaysShowingPopup
	 */
	public boolean isAlwaysShowingPopup() {
		return isAlwaysShowingPopup;
	}
	
	/**
	 * Gets the icon type.
	 *
	 * @return the icon type
	 */
	public IconType getIconType() {
		return iconType;
	}
	
	/**
	 * Sets the colors.
	 *
	 * @param colors the new colors
	 */
	public void setColors(RGB[] colors) {
		this.colors = colors;
	}
	
	/**
	 * Sets the colors tooltips.
	 *
	 * @param colorsTooltips the new colors tooltips
	 */
	public void setColorsTooltips(String[] colorsTooltips) {
		this.colorsTooltips = colorsTooltips;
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
	 * Sets the color.
	 *
	 * @param color the new color
	 */
	public void setColor(RGB color) {
		// The tooltip and icon are always refreshed together with the color, so they never show a
		// stale value.
		this.color = color;
		setToolTipText(getColorName(color));
		refreshImage();
	}
	
	/**
	 * Sets the icon type.
	 *
	 * @param iconType the new icon type
	 */
	public void setIconType(IconType iconType) {
		this.iconType = iconType;
		// The icon is rebuilt at once so the new type takes effect without waiting for a color
		// change.
		refreshImage();
	}
	
	/**
	 * Sets the always showing popup.
	 *
	 * @param isAlwaysShowingPopup the isAlwaysShowingPopup to set
	 */
	public void setAlwaysShowingPopup(boolean isAlwaysShowingPopup) {
		this.isAlwaysShowingPopup = isAlwaysShowingPopup;
	}
}
