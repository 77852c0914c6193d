/*
 * Mutable holder for one cell's display settings: user data, text, image, font, colors, alignment,
 * indents, selectability, and a width and color for each border side. Setters store values as
 * given, with no checks and no repaint. AbstractColumn redraws its parent after changing them, and
 * CustomGrid builds a fresh instance for each cell with only the text set.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class CellInfo {

	/**
	 * Stored for callers only; nothing in this class reads it.
	 */
	private Object data = null;
	private String text = null;
	private Image image = null;
	private Font font = null;
	/**
	 * Colors stay null until set; no fallback color is applied here.
	 */
	private RGB foregroundColor = null;
	private RGB backgroundColor = null;
	/**
	 * By default, content is left-aligned and vertically centered.
	 */
	private HorizontalAlignment hAlignment = HorizontalAlignment.LEFT;
	private VerticalAlignment vAlignment = VerticalAlignment.CENTER;
	/**
	 * Indents start at 0 and accept any int; nothing here clamps them.
	 */
	private int vIndent = 0;
	private int hIndent = 0;
	/**
	 * Cells are selectable unless setSelectable(false) is called.
	 */
	private boolean isSelectable = true;
	/**
	 * Border widths default to 0 and are independent of the border colors, which start null.
	 */
	private int leftBorderWidth = 0;
	private int rightBorderWidth = 0;
	private int topBorderWidth = 0;
	private int bottomBorderWidth = 0;
	private RGB leftBorderColor = null;
	private RGB rightBorderColor = null;
	private RGB topBorderColor = null;
	private RGB bottomBorderColor = null;

	/**
	 * Leaves every field at its default, including a null text.
	 */
	public CellInfo() {		
	}
	
	/**
	 * Sets only the text; all other fields keep their defaults.
	 */
	public CellInfo(String text) {
		this.text = text;
	}

	public Object getData() {
		return data;
	}
	
	public RGB getBackgroundColor() {
		return backgroundColor;
	}

	public Font getFont() {
		return font;
	}

	public RGB getForegroundColor() {
		return foregroundColor;
	}

	public Image getImage() {
		return image;
	}

	public String getText() {
		return text;
	}

	public HorizontalAlignment getHAlignment() {
		return hAlignment;
	}

	public VerticalAlignment getVAlignment() {
		return vAlignment;
	}

	public int getVIndent() {
		return vIndent;
	}
	
	public int getHIndent() {
		return hIndent;
	}
	
	public boolean isSelectable() {
		return isSelectable;
	}
	
	public int getLeftBorderWidth() {
		return leftBorderWidth;
	}

	public int getRightBorderWidth() {
		return rightBorderWidth;
	}
	
	public int getTopBorderWidth() {
		return topBorderWidth;
	}
	
	public int getBottomBorderWidth() {
		return bottomBorderWidth;
	}

	public RGB getLeftBorderColor() {
		return leftBorderColor;
	}
	
	public RGB getRightBorderColor() {
		return rightBorderColor;
	}

	public RGB getTopBorderColor() {
		return topBorderColor;
	}

	public RGB getBottomBorderColor() {
		return bottomBorderColor;
	}
	
	public void setData(Object data) {
		this.data = data;
	}
	
	public void setBackgroundColor(RGB backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setForegroundColor(RGB foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	/**
	 * Font and Image objects are kept by reference and are never disposed here, so the caller
	 * keeps ownership of them.
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setHAlignment(HorizontalAlignment hAlignment) {
		this.hAlignment = hAlignment;
	}

	/**
	 * Writes the same field as setVAlignment, so either call has the same effect.
	 */
	public void setVAlignement(VerticalAlignment vAlignment) {
		this.vAlignment = vAlignment;
	}

	public void setVIndent(int vIndent) {
		this.vIndent = vIndent;
	}
	
	public void setHIndent(int hIndent) {
		this.hIndent = hIndent;
	}

	public void setVAlignment(VerticalAlignment vAlignment) {
		this.vAlignment = vAlignment;
	}

	public void setLeftBorderWidth(int leftBorderWidth) {
		this.leftBorderWidth = leftBorderWidth;
	}

	public void setRightBorderWidth(int rightBorderWidth) {
		this.rightBorderWidth = rightBorderWidth;
	}
	
	public void setTopBorderWidth(int topBorderWidth) {
		this.topBorderWidth = topBorderWidth;
	}
	
	public void setBottomBorderWidth(int bottomBorderWidth) {
		this.bottomBorderWidth = bottomBorderWidth;
	}
	
	public void setLeftBorderColor(RGB leftBorderColor) {
		this.leftBorderColor = leftBorderColor;
	}
	
	public void setRightBorderColor(RGB rightBorderColor) {
		this.rightBorderColor = rightBorderColor;
	}

	public void setTopBorderColor(RGB topBorderColor) {
		this.topBorderColor = topBorderColor;
	}

	public void setBottomBorderColor(RGB bottomBorderColor) {
		this.bottomBorderColor = bottomBorderColor;
	}

	public void setSelectable(boolean isSelectable) {
		this.isSelectable = isSelectable;
	}

}
