/*
 * Paints a tab navigator in a gradient style by filling in the paint and measuring hooks of
 * AbstractTabFolderNavigator. The header gets a two-band gradient framed by border lines; each tab
 * is painted by state, with a double frame and dark fill when selected, a light frame when
 * hovered, and plain text otherwise. Tab widths and header height are measured with the selection
 * font, and widths are clamped to the min and max settings. Color and font setters only repaint,
 * while border setters lay the control out again, since borders change the header, footer and side
 * widths the base class reads.
 */
package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class VistaTabFolderNavigator extends AbstractTabFolderNavigator {

	/**
	 * Lower bound for computed tab widths; -1 turns the bound off.
	 */
	protected int tabsMinWidth = DEFAULT_TAB_MIN_WIDTH;

	/**
	 * Upper bound for computed tab widths; the default -1 means tabs are never shortened.
	 */
	protected int tabsMaxWidth = DEFAULT_TAB_MAX_WIDTH;

	protected RGB textColor = new RGB(0, 0, 0);

	protected RGB selectedTextColor = new RGB(0, 0, 0);

	protected Font selectionFont = null;

	/**
	 * Only the outer top line is skipped at zero; the inner header line and the gradient bands are
	 * always offset by this width.
	 */
	private int topBorderWidth = 1;

	private int leftBorderWidth = 1;

	private int rightBorderWidth = 1;

	private int bottomBorderWidth = 1;

	protected static final int DEFAULT_TAB_MIN_WIDTH = 30;

	protected static final int DEFAULT_TAB_MAX_WIDTH = -1;

	protected static final int HOFFSET = 6;

	protected static final int VOFFSET = 11;

	public VistaTabFolderNavigator(Composite parent, int style) {
		super(parent, style);

		// Children are set to inherit this control's background, so the scheme color set next
		// shows through them.
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		setBackground(scheme.primaryArea1Color);
	}

	@Override
	protected void paintHeaderBackground(GC gc, Rectangle r) {
		gc.setForeground(scheme.primaryArea4Color);
		if (topBorderWidth > 0) {
			gc.drawLine(r.x, r.y, r.x + r.width - 1, r.y);
		}
		gc.setForeground(scheme.primaryArea0Color);
		gc.drawLine(r.x, r.y + topBorderWidth, r.x + r.width - 1, r.y + topBorderWidth);

		gc.setForeground(scheme.primaryArea0Color);
		gc.setBackground(scheme.primaryArea2Color);

		// Upper band, fading from primaryArea0 to primaryArea2. With r.height 40 and a top border
		// of 1, it covers rows y+2 to y+19, and the lower band below covers y+20 to y+38. The line
		// at height-2 then overdraws the last row of the lower band.
		gc.fillGradientRectangle(r.x, r.y + topBorderWidth + 1, r.width, (r.height - 4) / 2, true);

		gc.setBackground(scheme.primaryArea0Color);
		gc.setForeground(scheme.primaryArea3Color);

		// The lower band swaps the colors, fading from primaryArea3 back to primaryArea0, so the
		// two bands meet in the middle.
		gc.fillGradientRectangle(r.x, r.y + topBorderWidth + 1 + (r.height - 4) / 2, r.width, (r.height - 4) / 2 + 1, true);

		gc.setForeground(scheme.primaryArea0Color);
		gc.drawLine(r.x, r.y + r.height - 2, r.x + r.width - 1, r.y + r.height - 2);
		gc.setForeground(scheme.primaryArea4Color);
		gc.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1);

		// Side borders are filled last so they cover the ends of the horizontal lines and
		// gradients.
		if (leftBorderWidth > 0) {
			gc.setBackground(scheme.primaryArea4Color);
			gc.fillRectangle(new Rectangle(r.x, r.y, leftBorderWidth, r.height));
		}

		if (rightBorderWidth > 0) {
			gc.setBackground(scheme.primaryArea4Color);
			gc.fillRectangle(new Rectangle(r.x + r.width - rightBorderWidth, r.y, rightBorderWidth, r.height));
		}
	}

	@Override
	protected void paintTab(GC gc, Rectangle r, INavigatorItem item, boolean selected, boolean hovered, boolean focused, boolean within) {

		Rectangle r2 = null;
		Color color = null;
		Font font = null;

		if (selected) {

			// selected tab: double-framed box with a dark gradient fill
			r2 = new Rectangle(r.x + 2, r.y + 5, r.width - 4, r.height - 10);

			gc.setForeground(scheme.primaryArea0Color);
			gc.drawLine(r2.x, r2.y, r2.x + r2.width - 1, r2.y);
			gc.drawLine(r2.x, r2.y, r2.x, r2.y + r2.height - 1);
			gc.drawLine(r2.x + r2.width - 1, r2.y, r2.x + r2.width - 1, r2.y + r2.height - 1);
			gc.drawLine(r2.x, r2.y + r2.height - 1, r2.x + r2.width - 1, r2.y + r2.height - 1);

			gc.setForeground(Colors.Black);
			gc.drawLine(r2.x + 1, r2.y + 1, r2.x + r2.width - 2, r2.y + 1);
			gc.drawLine(r2.x + 1, r2.y + 1, r2.x + 1, r2.y + r2.height - 2);
			gc.drawLine(r2.x + r2.width - 2, r2.y + 1, r2.x + r2.width - 2, r2.y + r2.height - 2);
			gc.drawLine(r2.x + 1, r2.y + r2.height - 2, r2.x + r2.width - 2, r2.y + r2.height - 2);

			gc.setBackground(scheme.primaryArea0Color);
			gc.setForeground(scheme.primaryArea3Color);
			// The fill sits inside the two 1 px frame lines, hence the 2 px inset on every side.
			gc.fillGradientRectangle(r2.x + 2, r2.y + 2, r2.width - 4, r2.height - 4, true);

			gc.setForeground(scheme.primaryArea0Color);
			gc.drawLine(r2.x + 2, r2.y + r2.height - 3, r2.x + r2.width - 3, r2.y + r2.height - 3);

			// Every branch allocates a fresh Color, so the dispose at the end of the method is
			// always reached with a non-null color.
			color = new Color(getDisplay(), selectedTextColor);
			font = getSelectionFont();

		} else {

			if (hovered) {

				// hovered tab: light frame with a two-part gradient fill
				r2 = new Rectangle(r.x + 2, r.y + 5, r.width - 4, r.height - 10);

				gc.setForeground(scheme.primaryArea4Color);
				gc.drawLine(r2.x, r2.y, r2.x + r2.width - 1, r2.y);
				gc.drawLine(r2.x, r2.y, r2.x, r2.y + r2.height - 1);
				gc.drawLine(r2.x + r2.width - 1, r2.y, r2.x + r2.width - 1, r2.y + r2.height - 1);
				gc.drawLine(r2.x, r2.y + r2.height - 1, r2.x + r2.width - 1, r2.y + r2.height - 1);

				gc.setForeground(Colors.White);
				gc.drawLine(r2.x + 1, r2.y + 1, r2.x + r2.width - 2, r2.y + 1);
				gc.drawLine(r2.x + 1, r2.y + 1, r2.x + 1, r2.y + r2.height - 2);
				gc.drawLine(r2.x + r2.width - 2, r2.y + 1, r2.x + r2.width - 2, r2.y + r2.height - 2);
				gc.drawLine(r2.x + 1, r2.y + r2.height - 2, r2.x + r2.width - 2, r2.y + r2.height - 2);

				gc.setForeground(Colors.White);
				gc.setBackground(scheme.primaryArea1Color);
				gc.fillGradientRectangle(r2.x + 2, r2.y + 2, r2.width - 4, r2.height / 2, true);

				gc.setBackground(scheme.primaryArea0Color);
				gc.setForeground(scheme.primaryArea3Color);
				gc.fillGradientRectangle(r2.x + 2, r2.y + 2 + (r2.height - 4) / 2, r2.width - 4, (r2.height - 4) / 2 + 1, true);

				// Hovered tabs use the control text color and ignore any per-item color, unlike
				// plain tabs.
				color = new Color(getDisplay(), textColor);
				if (item.getFont() != null) {
					font = item.getFont();
				} else {
					font = getFont();
				}
			} else {

				if (item.getColor() != null) {
					color = new Color(getDisplay(), item.getColor());
				} else {
					color = new Color(getDisplay(), textColor);
				}

				if (item.getFont() != null) {
					font = item.getFont();
				} else {
					font = getFont();
				}
			}
		}

		Rectangle r3;

		if (item.getImage() != null) {
			// The image is placed HOFFSET from the left edge and centred vertically within the
			// full tab height.
			gc.drawImage(item.getImage(), r.x + HOFFSET, r.y + (r.height - item.getImage().getBounds().height) / 2);

			// Text starts after the image plus a gap and keeps HOFFSET on the right. With r.width
			// 100 and a 16 px image, it runs from x+28 with width 66, ending at x+94. These
			// margins match computeTabWidth, so the text gets exactly its measured width.
			r3 = new Rectangle(r.x + HOFFSET + item.getImage().getBounds().width + HOFFSET, r.y, r.width - item.getImage().getBounds().width - 3 * HOFFSET, r.height);
		} else {
			r3 = new Rectangle(r.x + HOFFSET, r.y, r.width - 2 * HOFFSET, r.height);
		}

		gc.setForeground(color);
		gc.setFont(font);

		GraphicsHelper.drawText(gc, item.getText(), r3, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);

		if (focused) {
			// The focus rectangle is GraphicsHelper.expandRectangle applied to the text rectangle
			// with -1, drawn in the current text color.
			Rectangle r4 = GraphicsHelper.expandRectangle(r3, -1);
			gc.drawFocus(r4.x, r4.y, r4.width, r4.height);
		}

		color.dispose();
	}

	@Override
	protected void paintTabSeparator(GC gc, Rectangle r) {
	}

	@Override
	protected int computeTabWidth(INavigatorItem item) {

		if (item == null) {
			return 0;
		}

		int tabWidth = 0;
		int tabWidth0 = 0;

		// Tabs are sized with the selection font whether or not they are selected, so a tab keeps
		// the same width when it is selected.
		Point ts = GraphicsHelper.measureString(item.getText(), getSelectionFont());

		if (item.getImage() != null) {
			// Example: text 50 px wide with a 16 px image gives 6+16+6+50+6 = 84. The default
			// minimum of 30 leaves it at 84, and the default maximum of -1 applies no cap.
			tabWidth0 = HOFFSET + item.getImage().getBounds().width + HOFFSET + ts.x + HOFFSET;
		} else {
			tabWidth0 = HOFFSET + ts.x + HOFFSET;
		}

		// -1 means no limit
		if (tabsMinWidth != -1) {
			tabWidth = Math.max(tabsMinWidth, tabWidth0);
		} else {
			tabWidth = tabWidth0;
		}

		if (tabsMaxWidth != -1) {
			tabWidth = Math.min(tabsMaxWidth, tabWidth);
		}

		return tabWidth;
	}

	@Override
	protected Rectangle getCloseBounds(INavigatorItem item, Rectangle tabBounds) {
		// A zero-sized rectangle, so tabs in this style reserve no close area.
		return new Rectangle(0, 0, 0, 0);
	}

	@Override
	public int getHeaderHeight() {
		// Only the line height of this sample string is used. A font 15 px high gives a header of
		// 11+15+11 = 37.
		Point ts = GraphicsHelper.measureString("AAA", getSelectionFont());

		return VOFFSET + ts.y + VOFFSET;
	}

	@Override
	protected int getFooterHeight() {
		// The footer is just the bottom border, filled by paintFooter in primaryArea4.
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
	protected void paintClientArea(GC gc, Rectangle r) {
	}

	@Override
	protected void paintFooter(GC gc, Rectangle r) {
		gc.setBackground(scheme.primaryArea4Color);
		gc.fillRectangle(r);
	}

	@Override
	protected void paintLeftBorder(GC gc, Rectangle r) {
		gc.setBackground(scheme.primaryArea4Color);
		gc.fillRectangle(r);
	}

	@Override
	protected void paintRightBorder(GC gc, Rectangle r) {
		gc.setBackground(scheme.primaryArea4Color);
		gc.fillRectangle(r);
	}

	/**
	 * Draws an X across the bounds from getCloseBounds; when hovered, the X is shifted one pixel
	 * right and down.
	 */
	protected void drawCloseButton(GC gc, Rectangle closeBounds, INavigatorItem item, boolean hovered) {

		gc.setForeground(Colors.Black);
		Rectangle r = getCloseBounds(item, closeBounds);

		if (hovered) {
			r.x++;
			r.y++;
		}

		gc.drawLine(r.x, r.y, r.x + r.width, r.y + r.height);
		gc.drawLine(r.x + r.width, r.y, r.x, r.y + r.height);
	}

	public int getTabsMaxWidth() {
		return tabsMaxWidth;
	}

	public int getTabsMinWidth() {
		return tabsMinWidth;
	}

	/**
	 * Falls back to the control's own font when no selection font is set.
	 */
	public Font getSelectionFont() {
		if (selectionFont != null) {
			return selectionFont;
		}
		return getFont();
	}

	public RGB getSelectedTextColor() {
		return selectedTextColor;
	}

	public RGB getTextColor() {
		return textColor;
	}

	public void setSelectionFont(Font selectionFont) {
		// Only a redraw follows, even though this font also drives tab widths and header height.
		this.selectionFont = selectionFont;
		redraw();
	}

	public void setSelectedTextColor(RGB selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		redraw();
	}

	public void setTextColor(RGB textColor) {
		this.textColor = textColor;
		redraw();
	}

	public void setTabsMinWidth(int tabsMinWidth) {
		this.tabsMinWidth = tabsMinWidth;
		redraw();
	}

	public void setTabsMaxWidth(int tabsMaxWidth) {
		this.tabsMaxWidth = tabsMaxWidth;
		redraw();
	}

	public void setTopBorderWidth(int borderWidth) {
		this.topBorderWidth = borderWidth;
		// A layout follows because border widths change the areas the base class reserves.
		this.layout();
	}

	public void setBottomBorderWidth(int borderWidth) {
		this.bottomBorderWidth = borderWidth;
		this.layout();
	}

	public void setLeftBorderWidth(int borderWidth) {
		this.leftBorderWidth = borderWidth;
		this.layout();
	}

	public void setRightBorderWidth(int borderWidth) {
		this.rightBorderWidth = borderWidth;
		this.layout();
	}

	/**
	 * Sets all four borders with a single layout pass; note the argument order of left, right,
	 * top, bottom.
	 */
	public void setBordersWidth(int left, int right, int top, int bottom) {
		this.leftBorderWidth = left;
		this.rightBorderWidth = right;
		this.topBorderWidth = top;
		this.bottomBorderWidth = bottom;

		this.layout();

	}

}
