package com.sap.ui.controls.swt.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Default implementation of the IColorScheme that makes only use of the SWT-environment colors.
 * 
 */
public class DynamicColorScheme extends AbstractColorScheme {

	/**
	 * The listener is kept in a field so that dispose() can unregister the same instance.
	 */
	private Listener displayListener = null;
	/**
	 * This lazy singleton is not synchronized, so getInstance() must be called only on the UI
	 * thread.
	 */
	private static IColorScheme instance = null;

	/**
	 * Constructor creating the color scheme and listening on settings events
	 * of the current display
	 * 
	 */
	public DynamicColorScheme() {
		super();

		// dispose colors and update them again on a settings change
		displayListener = new Listener() {

			public void handleEvent(Event event) {
				// Colors are disposed before they are recomputed so that Color objects created for
				// the old settings are released.
				disposeColors();
				updateColors();
				// Listeners are notified last, after every constant holds its new value.
				fireColorSchemeChanged();
			}
		};

		// register to settings event at the current display
		Display.getCurrent().addListener(SWT.Settings, displayListener);
	}

	/**
	 * removes the listener from the current display and disposes the parent
	 */
	@Override
	public void dispose() {

		// remove the listener
		Display.getCurrent().removeListener(SWT.Settings, displayListener);

		// dispose the parent
		super.dispose();
	}

	/**
	 * Internal method updating all colors with the current palette
	 * 
	 */
	protected void updateColors() {
		// create shades
		setConstantRGB(PRIMARY_AREA0, RgbHelper.changeLightness(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB(), 0.05));
		// PRIMARY_AREA1 is the widget background itself; area0 is lighter, and areas 2 to 5 become
		// darker in steps of 0.1 brightness.
		setConstantRGB(PRIMARY_AREA1, Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB());
		setConstantRGB(PRIMARY_AREA2, RgbHelper.changeBrightness(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB(), -0.1));
		setConstantRGB(PRIMARY_AREA3, RgbHelper.changeBrightness(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB(), -0.2));
		setConstantRGB(PRIMARY_AREA4, RgbHelper.changeBrightness(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB(), -0.3));
		setConstantRGB(PRIMARY_AREA5, RgbHelper.changeBrightness(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB(), -0.4));

		//
		// Lightness gradient of the title background color,
		// keeping its hue and saturation.
		//
		double[] hsl = RgbHelper.rgbToHsl(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND).getRGB());

		// SECONDARY_AREA1 to 5 reuse the title hue with fixed lightness values from 0.98 down to
		// 0.40.
		setConstantRGB(SECONDARY_AREA1, RgbHelper.hslToRgb(hsl[0], hsl[1], 0.98));
		setConstantRGB(SECONDARY_AREA2, RgbHelper.hslToRgb(hsl[0], hsl[1], 0.90));
		setConstantRGB(SECONDARY_AREA3, RgbHelper.hslToRgb(hsl[0], hsl[1], 0.80));
		setConstantRGB(SECONDARY_AREA4, RgbHelper.hslToRgb(hsl[0], hsl[1], 0.60));
		setConstantRGB(SECONDARY_AREA5, RgbHelper.hslToRgb(hsl[0], hsl[1], 0.40));

		RGB result1 = null;

		// fill both color values
		RGB base = Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND).getRGB();

		// if title background is grey scale only, modify the lightness
		// less than for a colored background
		if (RgbHelper.isGrayscale(base, 5)) {
			// The tolerance of 5 treats nearly equal RGB channels as gray; gray bases are
			// lightened by only 0.1 instead of 0.3.
			result1 = RgbHelper.changeLightness(base, 0.1);

		} else {
			result1 = RgbHelper.changeLightness(base, 0.3);
		}

		// group area 1
		setConstantRGB(GROUP_AREA1, base);

		// group area 2
		setConstantRGB(GROUP_AREA2, result1);

		// group select 1, saturation dependent on the base color
		if (RgbHelper.isGrayscale(base, 5)) {
			// A gray base has no usable hue to complement, so saturation is set to 0.5 instead.
			setConstantRGB(GROUP_SELECT1, RgbHelper.setSaturation(base, 0.5));
		} else {
			setConstantRGB(GROUP_SELECT1, RgbHelper.complementColor(base));
		}

		// group select 2
		if (RgbHelper.isGrayscale(result1, 5)) {
			// result1 is tested on its own, because lightening can change whether it counts as
			// grayscale.
			setConstantRGB(GROUP_SELECT2, RgbHelper.setSaturation(result1, 0.5));
		} else {
			setConstantRGB(GROUP_SELECT2, RgbHelper.complementColor(result1));
		}

		setConstantRGB(SELECTED_ITEMS, Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION).getRGB());

		// text color
		setConstantRGB(TEXT, Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND).getRGB());

		// selected text color
		setConstantRGB(TEXT_SELECTED, Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT).getRGB());

		// grayed out text color
		setConstantRGB(TEXT_GRAYED, RgbHelper.changeBrightness(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB(), -0.3));

	}

	/**
	 * Gets the singleton instance of that class.
	 * 
	 * @return the shared color scheme
	 */
	public static IColorScheme getInstance() {

		if (instance == null) {
			instance = new DynamicColorScheme();
		}

		return instance;
	}
}
