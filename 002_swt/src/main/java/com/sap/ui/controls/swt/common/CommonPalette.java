package com.sap.ui.controls.swt.common;

import org.eclipse.swt.graphics.RGB;

/**
 * This class is used to calculate the different shadows of a color by changing
 * the lightness.
 * 
 */
public class CommonPalette {

	/**
	 * Selects which band of HSL lightness values updateColors() uses for the six shades.
	 */
	public enum Brightness {
		LOW, MEDIUM, HIGH
	};

	private RGB baseColor = null;
	private Brightness brightness = null;
	private RGB primaryArea0 = null;
	private RGB primaryArea1 = null;
	private RGB primaryArea2 = null;
	private RGB primaryArea3 = null;
	private RGB primaryArea4 = null;
	private RGB primaryArea5 = null;

	/**
	 * Constructor, creating a CommonPalette instance based on a given base
	 * color. The other fields of this pallette undergo a lightness change
	 * according to the given brightness.
	 * 
	 * @param baseColor
	 *            the origin Color
	 * @param newBrightness
	 *            indicates whether the palette colors should be
	 *            bright, medium bright or dark
	 */
	public CommonPalette(RGB baseColor, Brightness newBrightness) {
		// save the origin RGB color
		this.baseColor = baseColor;

		// save the given brightness
		brightness = newBrightness;
		// Runs at construction time, so baseColor and brightness must be non-null here; a null
		// brightness makes the switch throw a NullPointerException.
		updateColors();
	}

	/**
	 * Default constructor, initialized with the title background color and
	 * the brightness set to MEDIUM.
	 *
	 */
	public CommonPalette() {
		// Reads Colors, so it also needs a current Display.
		this(Colors.TitleBackground.getRGB(), Brightness.MEDIUM);
	}

	/**
	 * Internal method updating all colors with the current palette
	 * 
	 */
	protected void updateColors() {
		// Only hue and saturation of the base color are kept; its own lightness is discarded, so
		// two bases that differ only in lightness give the same palette.
		double[] hsl = RgbHelper.rgbToHsl(baseColor);
		double h = hsl[0];
		double s = hsl[1];

		// keep hue and saturation, change lightness
		switch (brightness) {
		case LOW:
			// Each brightness step lowers lightness by 0.1 from area0 to area5; LOW ends at 0.0,
			// which is pure black whatever the hue.
			primaryArea0 = RgbHelper.hslToRgb(h, s, 0.5);
			primaryArea1 = RgbHelper.hslToRgb(h, s, 0.4);
			primaryArea2 = RgbHelper.hslToRgb(h, s, 0.3);
			primaryArea3 = RgbHelper.hslToRgb(h, s, 0.2);
			primaryArea4 = RgbHelper.hslToRgb(h, s, 0.1);
			primaryArea5 = RgbHelper.hslToRgb(h, s, 0.0);
			break;

		case MEDIUM:
			// MEDIUM spans lightness 0.7 down to 0.2, for example area2 is the hue at lightness
			// 0.5.
			primaryArea0 = RgbHelper.hslToRgb(h, s, 0.7);
			primaryArea1 = RgbHelper.hslToRgb(h, s, 0.6);
			primaryArea2 = RgbHelper.hslToRgb(h, s, 0.5);
			primaryArea3 = RgbHelper.hslToRgb(h, s, 0.4);
			primaryArea4 = RgbHelper.hslToRgb(h, s, 0.3);
			primaryArea5 = RgbHelper.hslToRgb(h, s, 0.2);
			break;

		case HIGH:
			// HIGH spans lightness 0.9 down to 0.4 and overlaps MEDIUM in its lower four shades.
			primaryArea0 = RgbHelper.hslToRgb(h, s, 0.9);
			primaryArea1 = RgbHelper.hslToRgb(h, s, 0.8);
			primaryArea2 = RgbHelper.hslToRgb(h, s, 0.7);
			primaryArea3 = RgbHelper.hslToRgb(h, s, 0.6);
			primaryArea4 = RgbHelper.hslToRgb(h, s, 0.5);
			primaryArea5 = RgbHelper.hslToRgb(h, s, 0.4);
			break;
		}
	}

	/**
	 * Returns the brightest color of the palette
	 * 
	 * @return the brightest RGB color
	 */
	public RGB getPrimaryArea0() {
		return primaryArea0;
	}

	/**
	 * Returns the second brightest color
	 * 
	 * @return the second brightest RGB color
	 */
	public RGB getPrimaryArea1() {
		return primaryArea1;
	}

	/**
	 * Returns the third brightest color
	 * 
	 * @return the third brightest RGB color
	 */
	public RGB getPrimaryArea2() {
		return primaryArea2;
	}

	/**
	 * Returns the third darkest color
	 * 
	 * @return the third darkest RGB color
	 */
	public RGB getPrimaryArea3() {
		return primaryArea3;
	}

	/**
	 * Returns the second darkest color
	 * 
	 * @return the second darkest RGB color
	 */
	public RGB getPrimaryArea4() {
		return primaryArea4;
	}

	/**
	 * Returns the darkest color of the palette
	 * 
	 * @return the darkest RGB color
	 */
	public RGB getPrimaryArea5() {
		return primaryArea5;
	}

	/**
	 * Returns the base color of this palette
	 * 
	 * @return the origin RGB color
	 */
	public RGB getBaseColor() {
		return baseColor;
	}

	/**
	 * Returns the currently set brightness
	 *
	 * @return the brightness
	 */
	public Brightness getBrightness() {
		return brightness;
	}

	/**
	 * Sets a new base color and recalculates the palette
	 * 
	 * @param theColor
	 *            the new base color of the palette
	 */
	public void setBaseColor(RGB theColor) {
		this.baseColor = theColor;
		// The palette is recomputed right away, so the getters never return shades for a previous
		// base color.
		updateColors();
	}

	/**
	 * Sets the new brightness
	 * 
	 * @param newBrightness
	 *            new brightness to be set
	 */
	public void setBrightness(Brightness newBrightness) {
		this.brightness = newBrightness;
		updateColors();
	}
}
