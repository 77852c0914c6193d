/*
 * Draws a collapsible panel whose header is a bordered bar. The bar is filled with a solid colour
 * that fades into a second colour over its rightmost pixels, and carries optional left and right
 * images and a title; the footer and both sides get one-pixel lines. The abstract base drives
 * layout through the size getters and calls the paint methods with the rectangles it derives,
 * while the image and text rectangle methods place the header content. All instances share one
 * expanded/collapsed image pair, created by the first constructor and freed by the last onDispose,
 * tracked by a static count. Each paint builds its own Color objects from the stored RGB values
 * and disposes them before returning.
 */
package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * A panel, whose background, borders and text colors can change
 */
public class TablePanel extends AbstractPanel {

	/**
	 * Header fill colours: the start colour fills most of the bar, and the end colour is reached
	 * only at its right edge.
	 */
	protected RGB gradientStartColor = new RGB(0, 0, 0);
	protected RGB gradientEndColor = new RGB(150, 150, 150);
	protected RGB borderColor = new RGB(0, 0, 0);
	/**
	 * SWT line style for the header, footer and side border lines; every painter restores
	 * LINE_SOLID after using it.
	 */
	protected int borderLineStyle = SWT.LINE_SOLID;
	protected RGB textColor = new RGB(255, 255, 255);

	/**
	 * Shared by every instance; created lazily in the constructor and disposed in onDispose once
	 * refCount returns to zero.
	 */
	protected static Image imageExpanded = null;
	protected static Image imageCollapsed = null;
	/**
	 * Number of constructed instances not yet disposed; the shared images must stay alive while it
	 * is above zero.
	 */
	protected static int refCount = 0;

	/**
	 * Constructs a new instance of this class given its parent and a style value describing its behavior and appearance.
	 * 
	 * @param parent
	 *            a widget which will be the parent of the new instance (cannot be null)
	 * @param expandable
	 *            {@link Panel#PANEL_EXPANDABLE}
	 * @see AbstractPanel
	 */
	public TablePanel(Composite parent, int expandable) {
		super(parent, expandable);
		// The null checks make only the first instance, or the first after all were disposed, load
		// the images, because onDispose nulls them out again.
		if (imageExpanded == null)
			imageExpanded = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderExpanded.png"));

		if (imageCollapsed == null)
			imageCollapsed = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderClosed.png"));

		// Each increment must be matched by exactly one decrement in onDispose, or the shared
		// images are freed while in use or never freed.
		refCount++;

		setExpandedImage(imageExpanded);
		setCollapsedImage(imageCollapsed);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.AbstractPanel#paintClientArea(org.eclipse.swt.graphics.GC, org.eclipse.swt.graphics.Rectangle)
	 */
	protected void paintClientArea(GC gc, Rectangle clientRectangle) {
		/**
		 * This panel doesn't render anything in its client area.
		 */
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.Panel#paintHeader(org.eclipse.swt.graphics.GC, org.eclipse.swt.graphics.Rectangle)
	 */
	protected void paintHeader(GC gc, Rectangle headerRectangle) {
		// Colors are operating-system resources, so they are created per paint and disposed at the
		// end of this method.
		Color borderBrush = new Color(getDisplay(), this.borderColor);
		Color gradientStartBrush = new Color(getDisplay(), this.gradientStartColor);
		Color gradientEndBrush = new Color(getDisplay(), this.gradientEndColor);

		gc.setForeground(borderBrush);
		gc.setLineStyle(borderLineStyle);
		// drawRectangle covers width+1 by height+1 pixels, so subtracting one keeps the outline
		// inside the header.
		gc.drawRectangle(new Rectangle(headerRectangle.x, headerRectangle.y, headerRectangle.width - 1, headerRectangle.height - 1));
		// Resetting the style keeps the fills and text below, and later painters, from inheriting
		// a dashed pen.
		gc.setLineStyle(SWT.LINE_SOLID);

		gc.setForeground(gradientEndBrush);
		gc.setBackground(gradientStartBrush);
		// Solid start-colour fill inside the border that stops 32 pixels before the right edge;
		// with x=0 and width 200 it covers columns 1 to 168.
		gc.fillRectangle(headerRectangle.x + 1, headerRectangle.y + 1, headerRectangle.width - 32, headerRectangle.height - 2);

		gc.setForeground(gradientStartBrush);
		gc.setBackground(gradientEndBrush);
		// fillGradientRectangle runs from foreground to background, so these 31 columns fade
		// horizontally from start to end colour; for width 200 they span columns 168 to 198,
		// leaving column 199 to the border.
		gc.fillGradientRectangle(headerRectangle.x + headerRectangle.width - 32, headerRectangle.y + 1,
		        31, headerRectangle.height - 2, false);

		// A disabled panel draws the matching disabled image variant.
		if (this.leftImage != null)
			GraphicsHelper.drawImage(gc, getEnabled() ? this.leftImage : this.leftImageDisabled, getLeftImageRectangle(), HorizontalAlignment.LEFT,
			        VerticalAlignment.CENTER);

		// The rectangle comes from getRightImageRectangle, which uses the shared indicator image
		// size whenever collapsing is allowed.
		if (this.rightImage != null)
			GraphicsHelper.drawImage(gc, getEnabled() ? this.rightImage : this.rightImageDisabled, getRightImageRectangle(), HorizontalAlignment.LEFT,
			        VerticalAlignment.CENTER);

		// Disabled text takes its colour from the colour scheme rather than textColor.
		Color textColorBrush = null;
		if (getEnabled())
			textColorBrush = new Color(getDisplay(), this.textColor);
		else
			textColorBrush = new Color(getDisplay(), getScheme().primaryArea4);

		gc.setForeground(textColorBrush);
		gc.setFont(getFont());
		GraphicsHelper.drawText(gc, this.text, getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);

		textColorBrush.dispose();
		borderBrush.dispose();
		gradientStartBrush.dispose();
		gradientEndBrush.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.AbstractPanel#paintFooter(org.eclipse.swt.graphics.GC, org.eclipse.swt.graphics.Rectangle)
	 */
	protected void paintFooter(GC gc, Rectangle footerRectangle) {
		Color borderBrush = new Color(getDisplay(), this.borderColor);

		gc.setForeground(borderBrush);
		gc.setLineStyle(borderLineStyle);
		// The footer is one pixel high, so this line along its top row forms the whole bottom
		// border.
		gc.drawLine(footerRectangle.x, footerRectangle.y, footerRectangle.x + footerRectangle.width - 1, footerRectangle.y);
		gc.setLineStyle(SWT.LINE_SOLID);

		borderBrush.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.AbstractPanel#paintLeftBorder(org.eclipse.swt.graphics.GC, org.eclipse.swt.graphics.Rectangle)
	 */
	protected void paintLeftBorder(GC gc, Rectangle leftRectangle) {
		Color borderBrush = new Color(getDisplay(), this.borderColor);

		gc.setForeground(borderBrush);
		gc.setLineStyle(borderLineStyle);
		// A vertical line down the one-pixel-wide side strip, ending on its last row.
		gc.drawLine(leftRectangle.x, leftRectangle.y, leftRectangle.x, leftRectangle.y + leftRectangle.height - 1);
		gc.setLineStyle(SWT.LINE_SOLID);

		borderBrush.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.AbstractPanel#paintRightBorder(org.eclipse.swt.graphics.GC, org.eclipse.swt.graphics.Rectangle)
	 */
	protected void paintRightBorder(GC gc, Rectangle rightRectangle) {
		Color borderBrush = new Color(getDisplay(), this.borderColor);

		gc.setForeground(borderBrush);
		gc.setLineStyle(borderLineStyle);
		gc.drawLine(rightRectangle.x, rightRectangle.y, rightRectangle.x, rightRectangle.y + rightRectangle.height - 1);
		gc.setLineStyle(SWT.LINE_SOLID);

		borderBrush.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.Panel#getLeftImageRectangle()
	 */
	protected Rectangle getLeftImageRectangle() {
		Rectangle headerRectangle = getHeaderRectangle();
		// The image slot sits 6 pixels in from the header's left edge and spans the full header
		// height, so drawImage can centre the image vertically.
		return new Rectangle(headerRectangle.x + 6, headerRectangle.y, this.leftImage.getBounds().width, headerRectangle.height);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.Panel#getRightImageRectangle()
	 */
	protected Rectangle getRightImageRectangle() {
		Rectangle headerRectangle = getHeaderRectangle();

		// When collapsing is allowed, the right slot holds the collapsed or expanded indicator and
		// is sized from that shared image. Otherwise it holds the right image, and with neither it
		// is an empty rectangle. Every non-empty slot ends 6 pixels before the header's right
		// edge.
		if (isCollapseAllowed() && isCollapsed())
			return new Rectangle(headerRectangle.x + headerRectangle.width - imageCollapsed.getBounds().width - 6, headerRectangle.y,
			        imageCollapsed.getBounds().width, headerRectangle.height);
		else if (isCollapseAllowed() && isCollapsed() == false)
			return new Rectangle(headerRectangle.x + headerRectangle.width - imageExpanded.getBounds().width - 6, headerRectangle.y,
			        imageExpanded.getBounds().width, headerRectangle.height);
		else if (this.rightImage != null)
			return new Rectangle(headerRectangle.x + headerRectangle.width - this.rightImage.getBounds().width - 6, headerRectangle.y,
			        this.rightImage.getBounds().width, headerRectangle.height);
		else
			return new Rectangle(0, 0, 0, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.AbstractPanel#getHeaderWidth()
	 */
	protected int getHeaderWidth() {
		// Text width plus each image with a 6-pixel gap, plus 6 pixels of margin per side; text 80
		// wide with a 16-pixel left image gives 6+102+6 = 114.
		int width = GraphicsHelper.measureString(this.text, getFont()).x;
		if (this.leftImage != null)
			width += this.leftImage.getBounds().width + 6;

		if (this.rightImage != null)
			width += this.rightImage.getBounds().width + 6;

		return 6 + width + 6;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.AbstractPanel#getHeaderHeight()
	 */
	protected int getHeaderHeight() {
		// The tallest of text and images, plus 3 pixels above and below; text 15 high with a
		// 16-pixel image gives 22.
		int height = GraphicsHelper.measureString(this.text, getFont()).y;
		if (this.leftImage != null)
			height = Math.max(height, this.leftImage.getBounds().height);

		if (this.rightImage != null)
			height = Math.max(height, this.rightImage.getBounds().height);

		return 3 + height + 3;
	}

	/**
	 * One-pixel footer and side borders, matching the single lines drawn by the border painters.
	 */
	protected int getFooterHeight() {
		return 1;
	}

	protected int getLeftBorderWidth() {
		return 1;
	}

	protected int getRightBorderWidth() {
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.ui.controls.swt.composites.panels.AbstractPanel#onDispose()
	 */
	@Override
	@SuppressWarnings("synthetic-access")
	protected void onDispose() {
		// The last instance to be disposed frees the shared images and nulls them, so a later
		// constructor recreates them.
		refCount--;
		if (refCount == 0) {
			imageCollapsed.dispose();
			imageExpanded.dispose();
			imageCollapsed = null;
			imageExpanded = null;
		}

		super.onDispose();
	}

	/**
	 * Returns the rectangle in which the title text is drawn
	 * 
	 * @return the rectangle of the title text
	 */
	protected Rectangle getTextRectangle() {
		// Starts from the header minus a 6-pixel margin on each side, then removes each image slot
		// and its 6-pixel gap; with x=0, width 200 and 16-pixel images on both sides, left is 28
		// and width 144.
		Rectangle headerRectangle = getHeaderRectangle();
		int left = headerRectangle.x + 6;
		int width = headerRectangle.width - 12;
		if (this.leftImage != null) {
			left += this.leftImage.getBounds().width + 6;
			width = width - this.leftImage.getBounds().width - 6;
		}

		if (this.rightImage != null)
			width = width - this.rightImage.getBounds().width - 6;

		return new Rectangle(left, headerRectangle.y, width, headerRectangle.height);
	}

	/**
	 * The getters return the stored RGB objects themselves.
	 */
	public RGB getBorderColor() {
		return this.borderColor;
	}

	public int getBorderLineStyle() {
		return borderLineStyle;
	}

	public RGB getGradientStartColor() {
		return this.gradientStartColor;
	}

	public RGB getGradientEndColor() {
		return this.gradientEndColor;
	}

	public RGB getTextColor() {
		return this.textColor;
	}

	/**
	 * Only stores the style; it shows the next time the panel paints.
	 */
	public void setBorderLineStyle(int lineStyle) {
		borderLineStyle = lineStyle;
	}

	/**
	 * Each colour setter stores the value and calls redraw, so the header and borders repaint with
	 * it.
	 */
	public void setBorderColor(RGB newBorderColor) {
		this.borderColor = newBorderColor;
		redraw();
	}

	public void setGradientStartColor(RGB newGradientStartColor) {
		this.gradientStartColor = newGradientStartColor;
		redraw();
	}

	public void setGradientEndColor(RGB newGradientEndColor) {
		this.gradientEndColor = newGradientEndColor;
		redraw();
	}

	public void setTextColor(RGB newTextColor) {
		this.textColor = newTextColor;
		redraw();
	}
}
