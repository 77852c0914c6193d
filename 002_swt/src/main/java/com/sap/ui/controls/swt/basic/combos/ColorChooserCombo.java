package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.basic.popups.ColorPalettes;
import com.sap.ui.controls.swt.basic.popups.ColorSelectionPopup;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;

/**
 * Combo Control displaying a color preview instead of a text and displaying a {@link ColorSelectionPopup} popup when it is
 * clicked.
 * 
 */
public class ColorChooserCombo extends CustomComboComposite {
	/**
	 * Grid colors handed to each popup; getColorName assumes colorsTooltips, when set, has at
	 * least as many entries as this array.
	 */
	protected RGB[] colors = null;
	protected String[] colorsTooltips = null;
	protected int columns = -1;
	
	protected boolean isAutomaticColorSupported = true;
	protected boolean isShowMoreSupported = true;
	protected boolean isTextDisplayable = true;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent Composite
	 * @param style
	 *            SWTStyle for the control
	 */
	public ColorChooserCombo(Composite parent, int style) {
		this(parent, style, ColorPalettes.DEFAULT_COLORS, ColorPalettes.getDefaultColorsTooltips(), ColorPalettes.DEFAULT_COLORS_COLUMNS);
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent Composite
	 * @param style
	 *            SWTStyle for the control
	 * @param colors
	 *            Colors for the popup grid
	 * @param colorsTooltips
	 *            Color tips for the popup grid (can be null). Those texts will be displayed in a tooltip and in the label
	 *            when selected.
	 * @param columns
	 *            Number of columns in colors display.
	 */
	public ColorChooserCombo(Composite parent, int style, RGB[] colors, String[] colorsTooltips, int columns) {
		super(parent, style);
		this.colors = colors;
		this.colorsTooltips = colorsTooltips;
		this.columns = columns;

		// Open Color Selection Popup when drop down is selected
		addDropDownListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The popup is built fresh on every drop-down and reads the current fields, so
				// setters take effect on the next opening.
				final ColorSelectionPopup colorSelectionPopup = new ColorSelectionPopup(getShell(),
						ColorChooserCombo.this.colors, ColorChooserCombo.this.colorsTooltips,
						ColorChooserCombo.this.columns, isAutomaticColorSupported, isShowMoreSupported);

				// Preselects the color currently shown; null stands for the automatic color.
				colorSelectionPopup.setSelectedColor(getColor());
				colorSelectionPopup.addSelectionChangedListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						setColor(colorSelectionPopup.getSelectedColor());
					}
				});
				// The popup is placed from these bounds, which are relative to the parent, so the
				// parent is passed for the conversion.
				colorSelectionPopup.open(getBounds(), getParent());
				// Selection listeners are fired once per opening, right after open returns, not
				// once per color picked in the popup.
				fireSelectionListeners();
			}
		});
		
		// Keeps the color shape drawn even when no color is set.
		label.setAlwaysDrawShape(true);
	}
	
	/**
	 * Control if an automatic color (no color) can be set. Default is <code>true</code>.
	 * 
	 * @param isAutomaticColorSupported
	 */
	public void setAutomaticColorSupported(boolean isAutomaticColorSupported) {
		this.isAutomaticColorSupported = isAutomaticColorSupported;
	}

	/**
	 * Control if the "More" button is present in the palette. Default is <code>true</code>.
	 * 
	 * @param isShowMoreSupported
	 */
	public void setShowMoreSupported(boolean isShowMoreSupported) {
		this.isShowMoreSupported = isShowMoreSupported;
	}
	
	/**
	 * Control if the name of the color (including its RGB values) will be displayed. Default is <code>true</code>.
	 * 
	 * @param isTextDisplayable
	 */
	public void setTextDisplayable(boolean isTextDisplayable) {
		this.isTextDisplayable = isTextDisplayable;
	}
	
	/**
	 * Returns "name (r,g,b)" when a non-empty tooltip matches the color, else just "(r,g,b)"; for
	 * example red 255,0,0 with tooltip "Red" gives "Red (255,0,0)".
	 */
	protected String getColorName(RGB color) {
		if(color == null){
			return Messages.getString("CONTROL_NONE");
		}
		
		String rgb = String.format("(%d,%d,%d)", color.red, color.green, color.blue);
		if ((colorsTooltips != null)) {
			// Loops over colors, so a tooltips array shorter than colors raises an index error
			// when the color is in the tail; the first matching entry wins on duplicates.
			for (int i = 0; i < colors.length; ++i) {
				if (colors[i].equals(color) && colorsTooltips[i] != null && colorsTooltips[i].length() != 0) {
					return colorsTooltips[i] + " " + rgb;
				}
			}
			return rgb;
		} else {
			return rgb;
		}
	}

	/**
	 * @return Colors for the popup grid
	 */
	public RGB[] getColors() {
		return colors;
	}

	/**
	 * @return Color tips for the popup grid
	 */
	public String[] getColorsTooltips() {
		return colorsTooltips;
	}
	

	/**
	 * @return Number of columns in colors display
	 */
	public int getColumns() {
		return columns;
	}

	/**
	 * @param colors
	 *            Colors for the popup grid
	 */
	public void setColors(RGB[] colors) {
		this.colors = colors;
	}

	/**
	 * @param colorsTooltips
	 *            Color tips for the popup grid
	 */
	public void setColorsTooltips(String[] colorsTooltips) {
		this.colorsTooltips = colorsTooltips;
	}

	/**
	 * @param columns
	 *            Number of columns in colors display
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	@Override
	public void setColor(RGB color) {
		super.setColor(color);
		// The color preview is updated even when text display is off; only the label text is
		// skipped.
		if(isTextDisplayable) {
			// A null color shows the automatic-color text rather than the "none" text from
			// getColorName.
			if(color == null){
				setText(Messages.getString("COLOR_AUTOMATIC"));
			}
			else {
				setText(getColorName(color));
			}
		}
	}

}
