/*
 * Draws a collapsible panel's header as a bordered vertical gradient with white highlight lines,
 * optional left and right images and left-aligned text, and fills the footer and side borders with
 * the border color. The panel base receives this class's header sizes and border widths through
 * the overridden getters, and it calls the paint methods with the areas to draw into. The expanded
 * and collapsed arrow images are static and shared by every instance. The constructor loads them
 * when they are missing and counts instances, and onDispose frees them when the count returns to
 * zero. Setters that change sizes call layout(), and setters that only change colors call
 * redraw().
 */
package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Panel with advanced support for colors, borders, fonts and text
 * The panel can contain a single control or a composite body
 * In addition it can be collapsed to show the header only
 */
public class EditorPanel extends AbstractPanel {
	
	/**
	 * Colors of the header gradient. When the panel is disabled, the start color is used for both
	 * ends, so the header is painted in one flat color.
	 */
	protected RGB gradientStartColor     = scheme.primaryArea1;
	protected RGB gradientEndColor       = new RGB(255, 255, 255);
	protected RGB borderColor            = scheme.primaryArea3;
	protected RGB textColor              = new RGB(0, 0, 0);
	/**
	 * Lower bound that getHeaderHeight applies after adding the padding.
	 */
	protected int minimumHeaderHeight    = DEFAULT_MIN_HEADER_HEIGHT;
	/**
	 * Border thicknesses in pixels. Top, left and right are filled as bands inside the header
	 * area, and bottom is reported as the footer height. midTop is a band across the last rows of
	 * the header area.
	 */
	protected int topBorderWidth         = 1;
	protected int leftBorderWidth        = 0;
	protected int rightBorderWidth       = 0;
	protected int bottomBorderWidth      = 0;
	protected int midTopBorderWidth      = 1;
	protected boolean gradientIsVertical = true;
	
	/**
	 * Shared by all instances. refCount counts the constructed panels so the images are loaded
	 * once and disposed only when the count drops back to zero.
	 */
	protected static Image imageExpanded  = null;
	protected static Image imageCollapsed = null;
	protected static int   refCount       = 0;
	protected static final int DEFAULT_MIN_HEADER_HEIGHT = 16;
	
	public EditorPanel(Composite parent, int style) {
		super(parent, style);
		
		// Loaded only when null. onDispose nulls the images after the last panel goes away, so a
		// panel created later reloads them. Both resources are looked up relative to the Panel
		// class.
		if(imageExpanded == null)
			imageExpanded = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderExpanded.png"));
		
		if(imageCollapsed == null)
			imageCollapsed = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderClosed.png"));
		// Each constructed panel adds one, and the decrement in onDispose must balance it.
		refCount++;
		
		// Set button images		
		this.setExpandedImage(imageExpanded);
		this.setCollapsedImage(imageCollapsed);
	}
	
	/* Overrides method from superclass */
	@Override
	protected void paintClientArea(GC gc, Rectangle clientArea) {}
	
	/**
	 * Paints in a fixed order so that later steps overlay earlier ones: border bands, gradient, a
	 * line in the start color two rows above the bottom, the midTop band, white highlight lines,
	 * images, then text. Every Color is created for this call and disposed at the end.
	 */
	@Override
	protected void paintHeader(GC gc, Rectangle headerArea) {
		Color borderCol        = new Color(getDisplay(), this.borderColor);
		Color textCol          = null;
		Color gradientStartCol = null;
		Color gradientEndCol   = null;
		
		/* Update colors if panel is disabled */
		if(this.getEnabled()) {
			gradientStartCol = new Color(getDisplay(), this.gradientStartColor);
			gradientEndCol   = new Color(getDisplay(), this.gradientEndColor);
		}
		else {
			gradientStartCol = new Color(getDisplay(), this.gradientStartColor);
			gradientEndCol   = new Color(getDisplay(), this.gradientStartColor);
		}
		
		/* Fill borders */
		if(topBorderWidth != 0) {
			gc.setBackground(borderCol);
			gc.fillRectangle(new Rectangle(headerArea.x, headerArea.y, headerArea.width, topBorderWidth));
		}
		
		if(leftBorderWidth != 0) {		
			gc.setBackground(borderCol);
			gc.fillRectangle(new Rectangle(headerArea.x, headerArea.y, leftBorderWidth, headerArea.height));		
		}
		
		if(rightBorderWidth != 0) {
			gc.setBackground(borderCol);
			gc.fillRectangle(new Rectangle(headerArea.x + headerArea.width - rightBorderWidth, headerArea.y, rightBorderWidth, headerArea.height));
		}
		
		/* Set background colors and fill rectangle */
		gc.setForeground(gradientStartCol);
		gc.setBackground(gradientEndCol);
		
		// The gradient starts one row below the top border, and the white highlight drawn later
		// covers that row. The true argument makes it vertical, running from the start color at
		// the top to the end color at the bottom.
		gc.fillGradientRectangle(headerArea.x + leftBorderWidth, headerArea.y + topBorderWidth + 1, headerArea.width - leftBorderWidth - rightBorderWidth, headerArea.height - topBorderWidth - 1, true);
		
		gc.setForeground(gradientStartCol);
		// This line sits on row height - 2, so with midTopBorderWidth 1 it lies just above the
		// band drawn next.
		gc.drawLine(headerArea.x + leftBorderWidth, headerArea.y + headerArea.height - 1 - 1, headerArea.x + headerArea.width - rightBorderWidth - 1, headerArea.y + headerArea.height - 1 - 1);
		
		if(midTopBorderWidth != 0) {
			gc.setBackground(borderCol);
			// Spans the full width over the side bands and covers the last midTopBorderWidth rows
			// of the header.
			gc.fillRectangle(new Rectangle(headerArea.x, headerArea.y + headerArea.height - midTopBorderWidth, headerArea.width, midTopBorderWidth));
		}
		
		/* Draw highlight lines */
		gc.setForeground(Colors.White);
		// The highlights run just inside the borders. The side lines stop at row height - 2, so
		// they stay clear of a one-pixel bottom band.
		gc.drawLine(headerArea.x + leftBorderWidth, headerArea.y + topBorderWidth, headerArea.x + headerArea.width - rightBorderWidth - 1, headerArea.y + topBorderWidth);
		gc.drawLine(headerArea.x + leftBorderWidth, headerArea.y + topBorderWidth, headerArea.x + leftBorderWidth, headerArea.y + headerArea.height - 2);		
		gc.drawLine(headerArea.x + headerArea.width - rightBorderWidth - 1, headerArea.y + topBorderWidth, headerArea.x + headerArea.width - rightBorderWidth - 1, headerArea.y + headerArea.height - 2);
		
		if(leftImage != null) {
			// Placement comes from getLeftImageRectangle, which reads leftImage's bounds and so
			// needs leftImage to be non-null.
			GraphicsHelper.drawImage(gc, this.getEnabled() ? leftImage : leftImageDisabled, getLeftImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		}
		
		if(rightImage != null) {
			// Placement comes from getRightImageRectangle, which may size the slot from the
			// collapse images instead of rightImage.
			GraphicsHelper.drawImage(gc, this.getEnabled() ? rightImage : rightImageDisabled, getRightImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		}
		
		textCol = null;
		
		if(this.getEnabled())
			textCol = new Color(getDisplay(), this.textColor);
		else {
			// Disabled text uses the scheme's primaryArea4 instead of textColor.
			textCol = new Color(getDisplay(), this.getScheme().primaryArea4);
		}
		gc.setForeground(textCol);
		gc.setFont(getFont());
		// getTextRectangle already leaves room for both images, so the text does not overlap them.
		GraphicsHelper.drawText(gc, text, getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		textCol.dispose();
		
		/* Dispose of resources */
		borderCol.dispose();
		gradientStartCol.dispose();
		gradientEndCol.dispose();
	}
	
	@Override
	protected void paintFooter(GC gc, Rectangle footerArea) {
		// The footer and both side border areas are filled solid with borderColor. Their
		// thicknesses are the values the getters below report.
		Color bgCol = new Color(getDisplay(), borderColor);
		
		gc.setBackground(bgCol);
		gc.fillRectangle(footerArea);
					
		bgCol.dispose();
	}
	
	@Override
	protected void paintLeftBorder(GC gc, Rectangle leftBorderArea) {
		Color bgCol = new Color(getDisplay(), borderColor);
		
		gc.setBackground(bgCol);
		gc.fillRectangle(leftBorderArea);
					
		bgCol.dispose();
	}
	
	@Override
	protected void paintRightBorder(GC gc, Rectangle rightBorderArea) {
		Color bgCol = new Color(getDisplay(), borderColor);
		
		gc.setBackground(bgCol);
		gc.fillRectangle(rightBorderArea);
					
		bgCol.dispose();
	}
	
	@Override
	protected Rectangle getLeftImageRectangle() {
		Rectangle headerArea = getHeaderRectangle();
		
		// The image sits 6 pixels from the header's left edge and spans the full header height, so
		// drawImage can center it vertically.
		return new Rectangle(headerArea.x + 6, headerArea.y, leftImage.getBounds().width, headerArea.height);
	}
	
	@Override
	protected Rectangle getRightImageRectangle() {
		// The slot width comes from the collapsed or expanded image when collapsing is allowed,
		// otherwise from rightImage, otherwise the slot is an empty rectangle. Its right edge is
		// always 6 pixels inside the header. For example, a header at x 0 with width 200 and a
		// 16-pixel image gives x = 178.
		Rectangle headerArea = getHeaderRectangle();
		
		if(isCollapseAllowed() && isCollapsed())
		        return new Rectangle(headerArea.x + headerArea.width - imageCollapsed.getBounds().width - 6, headerArea.y, imageCollapsed.getBounds().width, headerArea.height);
		else if(isCollapseAllowed() && !isCollapsed())
			return new Rectangle(headerArea.x + headerArea.width - imageExpanded.getBounds().width - 6, headerArea.y, imageExpanded.getBounds().width, headerArea.height);
		else if(this.rightImage != null)
		        return new Rectangle(headerArea.x + headerArea.width - rightImage.getBounds().width - 6, headerArea.y, rightImage.getBounds().width, headerArea.height);
		else
			return new Rectangle(0, 0, 0, 0);
	}
	
	@Override
	protected int getHeaderWidth() {
		// Text width plus each present image with a 6-pixel gap, plus 6 pixels of padding on each
		// side. For example, text 50 wide with a 16-pixel left image gives 50 + 22 = 72, and 84
		// after padding.
		int headerWidth = GraphicsHelper.measureString(text, getFont()).x;
		
		if(leftImage != null)
			headerWidth += leftImage.getBounds().width + 6;
		
		if(rightImage != null)
			headerWidth += rightImage.getBounds().width + 6;
		
		return 6 + headerWidth + 6;
	}
	
	@Override
	protected int getHeaderHeight() {
		// Tallest of the text and images plus 5 pixels above and below, never less than
		// minimumHeaderHeight. For example, text 13 high with a 16-pixel image gives 26, while
		// text 4 high alone gives 14, which is raised to 16.
		int headerHeight = GraphicsHelper.measureString(text, getFont()).y;
		
		if(leftImage != null)
			headerHeight = Math.max(headerHeight, leftImage.getBounds().height);
		
		if(rightImage != null)
			headerHeight = Math.max(headerHeight, rightImage.getBounds().height);
		
		return Math.max(5 + headerHeight + 5, minimumHeaderHeight);
	}
	
	@Override
	protected int getFooterHeight() {
		return bottomBorderWidth;
	}
	
	@Override
	protected int getLeftBorderWidth() {
		return leftBorderWidth;
	}
	
	@Override
	protected int getRightBorderWidth() {
		return rightBorderWidth;
	}
	
	/* Releases the shared header images once the last panel is disposed */
	@Override
	protected void onDispose() {
		// Pairs with the constructor's increment. At zero the images are disposed and nulled, so
		// the next constructor reloads them.
		refCount--;
		
		if(refCount == 0) {
			imageCollapsed.dispose();
			imageExpanded.dispose();
			
			imageCollapsed = null;
			imageExpanded  = null;
		}
		
		super.onDispose();
	}
	
	protected Rectangle getTextRectangle() {
		// Starts 6 pixels inside both edges, then gives up each image's width plus a 6-pixel gap.
		// For example, with width 200 and two 16-pixel images, x moves by 28 and the width becomes
		// 188 - 22 - 22 = 144.
		Rectangle headerArea = getHeaderRectangle();
		int x     = headerArea.x + 6;
		int width = headerArea.width - 12;
		
		if(leftImage != null) {
			x     += leftImage.getBounds().width + 6;
			width -= leftImage.getBounds().width + 6;
		}
		
		if(rightImage != null) {
			width -= rightImage.getBounds().width + 6;
		}
		
		return new Rectangle(x, headerArea.y, width, headerArea.height);
	}
	
	@Override
	public void setText(String text) {
		// Text and images change the header size, so layout() follows the base setter.
		super.setText(text);
		
		layout();
	}
	
	@Override
	public void setLeftImage(Image img) {
		super.setLeftImage(img);
		
		layout();
	}
	
	@Override
	public void setRightImage(Image img) {
		super.setRightImage(img);
		
		layout();
	}
	
	public RGB getBorderColor() {
		return borderColor;
	}

	public RGB getGradientStartColor() {
		return gradientStartColor;
	}
	
	public RGB getGradientEndColor() {
		return gradientEndColor;
	}
	
	public RGB getTextColor() {
		return textColor;
	}
	
	public boolean isGradientIsVertical() {
		return gradientIsVertical;
	}
	
	public void setBorderColor(RGB borderColor) {
		this.borderColor = borderColor;
		
		redraw();
	}
	
	public void setGradientStartColor(RGB gradientStartColor) {
		this.gradientStartColor = gradientStartColor;
		
		redraw();
	}
	
	public void setGradientEndColor(RGB gradientEndColor) {
		this.gradientEndColor = gradientEndColor;
		
		redraw();
	}
	
	public void setGradientIsVertical(boolean gradientIsVertical) {
		this.gradientIsVertical = gradientIsVertical;
		
		redraw();
	}
	
	public void setTextColor(RGB textColor) {
		this.textColor = textColor;
		
		redraw();
	}
	
	/**
	 * Border widths change the sizes the getters report, so these setters call layout() rather
	 * than only redraw().
	 */
	public void setTopBorderWidth(int width) {
		this.topBorderWidth = width;
		
		layout();
	}
	
	public void setMidTopBorderWidth(int width) {
		this.midTopBorderWidth = width;
		
		layout();
	}
	
	public void setBottomBorderWidth(int width) {
		this.bottomBorderWidth = width;
		
		layout();
	}
	
	public void setLeftBorderWidth(int width) {
		this.leftBorderWidth = width;
		
		layout();
	}
	
	public void setRightBorderWidth(int width) {
		this.rightBorderWidth = width;
		
		layout();
	}
	
	/**
	 * The argument order is left, right, top, bottom.
	 */
	public void setBordersWidth(int left, int right, int top, int bottom) {
		this.leftBorderWidth = left;
		this.rightBorderWidth = right;
		this.topBorderWidth = top;
		this.bottomBorderWidth = bottom;
		
		layout();
	}
}
