/*
 * A color swatch button that opens a palette popup below itself when selected and labels the
 * swatch with the chosen color's name. Each selection builds a fresh popup from the current
 * palette, tooltip and column fields and seeds it with the current color. Any non-null choice
 * comes back through setColor, which also rewrites the label.
 */
package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.basic.popups.ColorPalettes;
import com.sap.ui.controls.swt.basic.popups.ColorSelectionPopup;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class ColorChooserButton extends ColorButton {

	protected RGB[] colors = null;
	protected String[] colorsTooltips = null;
	protected int columns = -1;
	
	public ColorChooserButton(Composite parent, int style) {
		this(parent, style, ColorPalettes.DEFAULT_COLORS, ColorPalettes.getDefaultColorsTooltips(), ColorPalettes.DEFAULT_COLORS_COLUMNS);
	}
	
	public ColorChooserButton(Composite parent, int style, final RGB[] colors, final String[] colorsTooltips, final int columns) {
		super(parent, style);

		this.colors = colors;
		this.colorsTooltips = colorsTooltips;
		this.columns = columns;
		
		// Selection listener for opening color selection popup
		this.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The palette fields are read at click time, so setColors, setColorsTooltips and
				// setColumns take effect on the next opening without redrawing the button.
				final ColorSelectionPopup colorSelectionPopup = new ColorSelectionPopup(getShell(), ColorChooserButton.this.colors, ColorChooserButton.this.colorsTooltips, ColorChooserButton.this.columns);
				colorSelectionPopup.setSelectedColor(getColor());
				colorSelectionPopup.addSelectionChangedListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent popupEvent) {
						// A null selection leaves the current color and label unchanged.
						if(colorSelectionPopup.getSelectedColor() != null) {
							setColor(colorSelectionPopup.getSelectedColor());
						}
					}
				});
				
				Rectangle rectangle = getBounds();
				// Converts the button's bottom-left corner to display coordinates so the popup
				// opens directly beneath the button.
				Point point = toDisplay(0, rectangle.height);
				colorSelectionPopup.open(point.x, point.y);
			}
		});
	}
	
	protected String getColorName(RGB color) {
		if(color == null) {
			return Messages.getString("CONTROL_NONE"); //$NON-NLS-1$
		}
		else {
			if(colorsTooltips != null) {
				// Returns the tooltip at the first palette index whose color equals the given one
				// and whose tooltip is non-empty; matching entries with empty tooltips are
				// skipped.
				for(int i = 0; i < colors.length; i++) {
					if(colors[i].equals(color)) {
						if(this.colorsTooltips[i] != null && this.colorsTooltips[i].length() != 0) { 
							return this.colorsTooltips[i];
						}
					}
				}
			}
			
			// Fallback label, e.g. red 255, green 128, blue 0 becomes "(255,128,0)".
			return String.format("(%d,%d,%d)", color.red, color.green, color.blue); //$NON-NLS-1$
		}
	}
	
	public RGB[] getColors() {
		return colors;
	}
	
	public String[] getColorsTooltips() {
		return colorsTooltips;
	}
	
	public int getColumns() {
		return columns;
	}
	
	public void setColors(RGB[] colors) {
		this.colors = colors;
	}
	
	public void setColorsTooltips(String[] colorsTooltips) {
		this.colorsTooltips = colorsTooltips;
	}
	
	public void setColumns(int columns) {
		this.columns = columns;
	}

	/* (non-Javadoc)
	 * @see com.sap.ui.controls.swt.basic.buttons.ColorButton#setColor(org.eclipse.swt.graphics.RGB)
	 */
	public void setColor(RGB color) {
		super.setColor(color);
		
		// Until setColor is first called the text stays null, so ColorButton draws only the
		// centered swatch; afterwards the name is drawn beside it.
		setText(getColorName(color));
	}
	
	
}
