/*
 * Draws a collapsible panel with a glossy two-gradient header built from a six-shade palette
 * derived from the title background colour. The header carries optional left and right images and
 * a title, and solid bands of configurable width form the top, left, right and bottom borders. The
 * abstract base reads the header, footer and side sizes through the getters and calls the paint
 * methods with the rectangles it derives; the image and text rectangle methods position the header
 * content. The class keeps its own shared expanded/collapsed image pair with a static instance
 * count, created by the first constructor and disposed by the last onDispose. Border setters call
 * layout and the text colour setter calls redraw.
 */
package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.CommonPalette;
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

public class VistaPanel extends AbstractPanel {

	/**
	 * Shades 0 to 5 of this palette supply every header and border colour; shade 5 is used for all
	 * border bands.
	 */
	private CommonPalette palette = new CommonPalette(Colors.TitleBackground.getRGB(), CommonPalette.Brightness.MEDIUM);
	private RGB textColor = new RGB(255, 255, 255);
	/**
	 * Lower bound for getHeaderHeight, so small text or no images still yields a 26-pixel header.
	 */
	private int minimumHeaderHeight = DEFAULT_MIN_HEADER_HEIGHT;
	/**
	 * By default only the top border is drawn; the other widths start at zero, so the footer and
	 * side strips take no space.
	 */
	private int topBorderWidth = 1;
	private int leftBorderWidth = 0;
	private int rightBorderWidth = 0;
	private int bottomBorderWidth = 0;

	/**
	 * Separate from TablePanel's pair, so each class loads its own copy of the same resources.
	 */
	private static Image imageExpanded = null;
	private static Image imageCollapsed = null;
	private static int refCount = 0;

	private static final int DEFAULT_MIN_HEADER_HEIGHT = 26;

	/**
	 * Constructs a new instance of this class given its parent and a style value describing its behavior and appearance.
	 * 
	 * @param parent
	 *            a widget which will be the parent of the new instance (cannot be null)
	 * @param expandable
	 *            {@link Panel#PANEL_EXPANDABLE}
	 * @see AbstractPanel
	 */
	public VistaPanel(Composite parent, int expandable) {
		super(parent, expandable);

		// Loaded only when absent, because onDispose nulls them once the last instance is gone.
		if (imageExpanded == null) {
			imageExpanded = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderExpanded.png"));
		}
		if (imageCollapsed == null) {
			imageCollapsed = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderClosed.png"));
		}

		// Balanced by the single decrement in onDispose.
		refCount++;

		setExpandedImage(imageExpanded);
		setCollapsedImage(imageCollapsed);
	}

	@Override
	protected void paintClientArea(GC gc, Rectangle clientRectangle) {
		/**
		 * This panel doesn't render anything in its client area.
		 */
	}

	@Override
	protected void paintHeader(GC gc, Rectangle headerRectangle) {
		// These brushes are created per paint and disposed before the images and text are drawn.
		Color brushArea0 = new Color(getDisplay(), palette.getPrimaryArea0());
		Color brushArea1 = new Color(getDisplay(), palette.getPrimaryArea1());
		Color brushArea2 = new Color(getDisplay(), palette.getPrimaryArea2());
		Color brushArea3 = new Color(getDisplay(), palette.getPrimaryArea3());
		Color brushArea4 = new Color(getDisplay(), palette.getPrimaryArea4());
		Color brushArea5 = new Color(getDisplay(), palette.getPrimaryArea5());

		// Top border band in shade 5, topBorderWidth rows high, at the top of the header.
		if (topBorderWidth > 0) {
			gc.setBackground(brushArea5);
			gc.fillRectangle(headerRectangle.x, headerRectangle.y, headerRectangle.width, topBorderWidth);
		}

		// A one-pixel shade-0 line directly under the top band.
		gc.setForeground(brushArea0);
		gc.drawLine(headerRectangle.x, headerRectangle.y + topBorderWidth, headerRectangle.x + headerRectangle.width - 1, headerRectangle.y
		        + topBorderWidth);

		gc.setForeground(brushArea0);
		gc.setBackground(brushArea1);
		// Upper half is a vertical gradient from shade 0 down to shade 1; for height 26 and a
		// 1-pixel top border it starts at row 2 and is (26-1-3)/2 = 11 rows high.
		gc.fillGradientRectangle(headerRectangle.x, headerRectangle.y + topBorderWidth + 1, headerRectangle.width, (headerRectangle.height - topBorderWidth - 3) / 2, true);
		gc.setBackground(brushArea0);
		gc.setForeground(brushArea3);
		// Lower half is a vertical gradient from shade 3 down to shade 0; in the same example it
		// starts at row 2+(26-4)/2 = 13 and is 12 rows high, meeting the upper half without a gap.
		gc.fillGradientRectangle(headerRectangle.x, headerRectangle.y + 2 + (headerRectangle.height - 4) / 2, headerRectangle.width, (headerRectangle.height - topBorderWidth - 3) / 2 + 1, true);
		gc.setForeground(brushArea0);
		// A shade-0 line on the second-to-last row paints over the lower gradient's last row, and
		// a shade-5 line on the last row closes the header.
		gc.drawLine(headerRectangle.x, headerRectangle.y + headerRectangle.height - 2, headerRectangle.x + headerRectangle.width - 1, headerRectangle.y
		        + headerRectangle.height - 2);
		gc.setForeground(brushArea5);
		gc.drawLine(headerRectangle.x, headerRectangle.y + headerRectangle.height - 1, headerRectangle.x + headerRectangle.width - 1, headerRectangle.y
		        + headerRectangle.height - 1);

		// The side bands are repeated across the header's full height so they join the side border
		// strips below it.
		if (getLeftBorderWidth() > 0) {
			gc.setBackground(brushArea5);
			gc.fillRectangle(headerRectangle.x, headerRectangle.y, getLeftBorderWidth(), headerRectangle.height);
		}
		
		if (getRightBorderWidth() > 0) {
			gc.setBackground(brushArea5);
			gc.fillRectangle(headerRectangle.x + headerRectangle.width - getRightBorderWidth(), headerRectangle.y, getRightBorderWidth(), headerRectangle.height);
		}
		
		brushArea0.dispose();
		brushArea1.dispose();
		brushArea2.dispose();
		brushArea3.dispose();
		brushArea4.dispose();
		brushArea5.dispose();

		// now paint images and text
		if (leftImage != null) {
			GraphicsHelper.drawImage(gc, getEnabled() ? leftImage : leftImageDisabled, getLeftImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		}
		if (rightImage != null) {
			GraphicsHelper.drawImage(gc, getEnabled() ? rightImage : rightImageDisabled, getRightImageRectangle(), HorizontalAlignment.LEFT,
			        VerticalAlignment.CENTER);
		}
		// Disabled text uses the scheme's colour instead of textColor.
		Color textColorBrush = null;
		if (getEnabled()) {
			textColorBrush = new Color(getDisplay(), this.textColor);
		} else {
			textColorBrush = new Color(getDisplay(), getScheme().primaryArea4);
		}

		gc.setForeground(textColorBrush);
		gc.setFont(getFont());
		GraphicsHelper.drawText(gc, this.text, getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);

		textColorBrush.dispose();
	}

	@Override
	protected void paintFooter(GC gc, Rectangle footerRectangle) {
		// The footer and side borders are solid shade-5 fills of the rectangle the base passes, so
		// their thickness comes from the width fields.
		Color brushArea5 = new Color(getDisplay(), palette.getPrimaryArea5());
		gc.setBackground(brushArea5);
		gc.fillRectangle(footerRectangle);
		brushArea5.dispose();
	}

	@Override
	protected void paintLeftBorder(GC gc, Rectangle leftRectangle) {
		Color brushArea5 = new Color(getDisplay(), palette.getPrimaryArea5());
		gc.setBackground(brushArea5);
		gc.fillRectangle(leftRectangle);
		brushArea5.dispose();
	}

	@Override
	protected void paintRightBorder(GC gc, Rectangle rightRectangle) {
		Color brushArea5 = new Color(getDisplay(), palette.getPrimaryArea5());
		gc.setBackground(brushArea5);
		gc.fillRectangle(rightRectangle);
		brushArea5.dispose();
	}

	@Override
	protected Rectangle getLeftImageRectangle() {
		Rectangle headerRectangle = getHeaderRectangle();
		// The left image slot sits 6 pixels in from the header edge and spans the full header
		// height, so the image centres vertically.
		return new Rectangle(headerRectangle.x + 6, headerRectangle.y, this.leftImage.getBounds().width, headerRectangle.height);
	}

	@Override
	protected Rectangle getRightImageRectangle() {
		Rectangle headerRectangle = getHeaderRectangle();
		// The slot holds the collapse indicator when collapsing is allowed, otherwise the right
		// image, otherwise an empty rectangle; each non-empty slot is right-aligned with a 6-pixel
		// margin.
		if (isCollapseAllowed() && isCollapsed()) {
			return new Rectangle(headerRectangle.x + headerRectangle.width - imageCollapsed.getBounds().width - 6, headerRectangle.y,
			        imageCollapsed.getBounds().width, headerRectangle.height);
		} else if (isCollapseAllowed() && !isCollapsed()) {
			return new Rectangle(headerRectangle.x + headerRectangle.width - imageExpanded.getBounds().width - 6, headerRectangle.y,
			        imageExpanded.getBounds().width, headerRectangle.height);
		} else if (this.rightImage != null) {
			return new Rectangle(headerRectangle.x + headerRectangle.width - this.rightImage.getBounds().width - 6, headerRectangle.y,
			        this.rightImage.getBounds().width, headerRectangle.height);
		} else {
			return new Rectangle(0, 0, 0, 0);
		}
	}

	@Override
	protected int getHeaderWidth() {
		// Text width plus each image and its 6-pixel gap, plus 6 pixels on each side.
		int width = GraphicsHelper.measureString(this.text, getFont()).x;
		if (leftImage != null) {
			width += leftImage.getBounds().width + 6;
		}
		if (rightImage != null) {
			width += rightImage.getBounds().width + 6;
		}
		return 6 + width + 6;
	}

	@Override
	protected int getHeaderHeight() {
		int height = GraphicsHelper.measureString(this.text, getFont()).y;
		if (leftImage != null) {
			height = Math.max(height, leftImage.getBounds().height);
		}
		if (rightImage != null) {
			height = Math.max(height, rightImage.getBounds().height);
		}
		// The tallest content plus 5 pixels above and below, raised to at least
		// minimumHeaderHeight; text 15 high with no images gives 25, so 26 is returned.
		return Math.max(5 + height + 5, minimumHeaderHeight);
	}

	@Override
	protected int getFooterHeight() {
		// The bottom border width doubles as the footer height, so a zero width removes the footer
		// strip.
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

	@Override
	@SuppressWarnings("synthetic-access")
	protected void onDispose() {
		// The last instance to be disposed frees the shared images and nulls them, so a later
		// constructor reloads them.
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
		// Header minus its 6-pixel margins, then minus each image slot and gap; with x=0, width
		// 200 and only a 16-pixel left image, left is 28 and width 166.
		Rectangle headerRectangle = getHeaderRectangle();
		int left = headerRectangle.x + 6;
		int width = headerRectangle.width - 12;
		if (this.leftImage != null) {
			left += this.leftImage.getBounds().width + 6;
			width = width - this.leftImage.getBounds().width - 6;
		}

		if (this.rightImage != null)
			width -= this.rightImage.getBounds().width + 6;

		return new Rectangle(left, headerRectangle.y, width, headerRectangle.height);
	}

	public RGB getTextColor() {
		return textColor;
	}

	public void setTextColor(RGB textColor) {
		this.textColor = textColor;
		redraw();
	}

	/**
	 * Each border setter calls layout so the base recomputes the panel's areas from the changed
	 * widths.
	 */
	public void setTopBorderWidth(int topBorderSize) {
		this.topBorderWidth = topBorderSize;
		layout();
	}

	public void setBottomBorderWidth(int bottomBorderSize) {
		this.bottomBorderWidth = bottomBorderSize;
		layout();
	}

	public void setLeftBorderWidth(int leftBorderSize) {
		this.leftBorderWidth = leftBorderSize;
		layout();
	}

	public void setRightBorderWidth(int rightBorderSize) {
		this.rightBorderWidth = rightBorderSize;
		layout();
	}

	/**
	 * Sets all four widths before one layout call instead of one layout per side.
	 */
	public void setBordersWidth(int leftBorderSize, int rightBorderSize, int topBorderSize, int bottomBorderSize) {
		this.leftBorderWidth = leftBorderSize;
		this.rightBorderWidth = rightBorderSize;
		this.topBorderWidth = topBorderSize;
		this.bottomBorderWidth = bottomBorderSize;
		layout();
	}
}
