/*
 * Paints a tab-folder navigator (header strip, tabs, separators, footer and side borders) from a
 * set of RGB fields. Each paint method builds short-lived SWT Color objects from those fields and
 * disposes them before it returns. The selection font sizes both tab widths and header height, and
 * the footer and border painters draw exactly as many pixel rows or columns as the matching size
 * getters report. Every setter stores its value and then calls redraw.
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
import org.eclipse.swt.widgets.Display;

/**
 * This implementation of {@link AbstractTabFolderNavigator} draws the selected tab with a gradient background and a bordered frame.
 */
public class TabFolderNavigator extends AbstractTabFolderNavigator {

	/**
	 * A value of -1 turns off this limit in computeTabWidth.
	 */
	protected int tabsMinWidth = DEFAULT_TAB_MIN_WIDTH;
	protected int tabsMaxWidth = DEFAULT_TAB_MAX_WIDTH;

	/**
	 * Defaults come from the inherited scheme; the setters below replace them one by one.
	 */
	protected RGB textColor = scheme.text;
	protected RGB selectedTextColor = scheme.text;
	protected RGB gradientStartColor = scheme.primaryArea1;
	protected RGB gradientEndColor = scheme.primaryArea0;
	protected RGB separatorColor = scheme.primaryArea2;
	protected RGB borderColor = scheme.primaryArea5;
	protected RGB shadowColor = scheme.primaryArea2;
	protected RGB highlightColor = new RGB(255, 255, 255);

	/**
	 * When null, getSelectionFont falls back to the control's own font.
	 */
	protected Font selectionFont = null;

	protected static final int CLOSE_BUTTON_WIDTH = 8;
	protected static final int CLOSE_BUTTON_HEIGHT = 8;
	protected static final int LEFT_CORNER_RADIUS = 3;
	protected static final int DEFAULT_TAB_MIN_WIDTH = 30;
	protected static final int DEFAULT_TAB_MAX_WIDTH = -1;
	/**
	 * Padding in pixels, used around images and text, in tab widths and above and below the header
	 * text.
	 */
	protected static final int OFFSET = 5;

	public TabFolderNavigator(Composite parent, int style) {
		super(parent, style);
		// SWT.INHERIT_DEFAULT lets child controls inherit this background.
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		setBackground(scheme.primaryArea0Color);
	}

	/**
	 * Fills the header with the parent's background, then draws two bottom rows: the border one
	 * row above the highlight. Example: y 0, height 20 gives the border on row 18 and the
	 * highlight on row 19, with border pixels capping both ends of row 19.
	 */
	protected void paintHeaderBackground(GC gc, Rectangle headerRectangle) {
		// Colors hold native resources, so both are disposed at the end.
		Color border = new Color(Display.getCurrent(), borderColor);
		Color highlight = new Color(Display.getCurrent(), highlightColor);
		gc.setBackground(getParent().getBackground());
		gc.fillRectangle(headerRectangle);
		gc.setForeground(highlight);
		gc.drawLine(headerRectangle.x, headerRectangle.y + headerRectangle.height - 1, headerRectangle.width - 3, headerRectangle.y + headerRectangle.height - 1);
		gc.setForeground(border);
		gc.drawLine(headerRectangle.x, headerRectangle.y + headerRectangle.height - 2, headerRectangle.width - 2, headerRectangle.y + headerRectangle.height - 2);
		gc.drawPoint(headerRectangle.x, headerRectangle.y + headerRectangle.height - 1);
		gc.drawPoint(headerRectangle.x + headerRectangle.width - 2, headerRectangle.y + headerRectangle.height - 1);
		border.dispose();
		highlight.dispose();
	}

	/**
	 * Only a highlighted tab gets a frame: a vertical gradient fill, a border with cut corners, an
	 * inner highlight and a right shadow. Every tab then gets an optional image, text and an
	 * optional focus ring.
	 */
	protected void paintTab(GC gc, Rectangle bounds, INavigatorItem tab, boolean tabHighlighted, boolean cursorMouseOver, boolean hasFocus, boolean showClose) {
		Color gradientStartColorRGB = new Color(Display.getCurrent(), gradientStartColor);
		Color gradientEndColorRGB = new Color(Display.getCurrent(), gradientEndColor);
		Color borderRGB = new Color(Display.getCurrent(), borderColor);
		Color shadowRGB = new Color(Display.getCurrent(), shadowColor);
		Color highlightRGB = new Color(Display.getCurrent(), highlightColor);
		Color textColorRGB = null;

		Font font = getFont();
		// Text color: a highlighted tab uses selectedTextColor and the selection font; otherwise
		// the item's own color, if set; otherwise textColor. One branch always assigns
		// textColorRGB, so the dispose at the end is reached with a live color.
		if (tabHighlighted) {
			textColorRGB = new Color(getDisplay(), selectedTextColor);
			font = getSelectionFont();
		} else if (tab.getColor() != null) {
			textColorRGB = new Color(getDisplay(), tab.getColor());
		} else {
			textColorRGB = new Color(getDisplay(), textColor);
		}

		if (tabHighlighted) {
			gc.setBackground(gradientEndColorRGB);
			gc.setForeground(gradientStartColorRGB);
			// With vertical true, SWT blends from the foreground (start color) at the top to the
			// background (end color) at the bottom. The 2 px inset and width - 5 keep clear of the
			// border, highlight and shadow columns drawn next.
			gc.fillGradientRectangle(bounds.x + 2, bounds.y + 2, bounds.width - 5, bounds.height - 2, true);

			gc.setForeground(borderRGB);
			gc.drawLine(bounds.x, bounds.y + 2, bounds.x, bounds.y + bounds.height - 2); // left border.
			gc.drawLine(bounds.x + bounds.width - 2, bounds.y + 2, bounds.x + bounds.width - 2, bounds.y + bounds.height - 2); // right border.
			gc.drawLine(bounds.x + 2, bounds.y, bounds.x + bounds.width - 4, bounds.y); // top border.
			// The side lines start at y + 2 and the top line at x + 2, so these single points
			// round off the corners.
			gc.drawPoint(bounds.x + 1, bounds.y + 1); // upper left rounded corner.
			gc.drawPoint(bounds.x + bounds.width - 3, bounds.y + 1); // upper right rounded corner.

			gc.setForeground(highlightRGB);
			gc.drawLine(bounds.x + 1, bounds.y + 2, bounds.x + 1, bounds.y + bounds.height - 1); // highlight left border.
			gc.drawLine(bounds.x + bounds.width - 3, bounds.y + 2, bounds.x + bounds.width - 3, bounds.y + bounds.height - 1); // highlight right border.
			gc.drawLine(bounds.x + 2, bounds.y + 1, bounds.x + bounds.width - 4, bounds.y + 1); // highlight top border.

			gc.setForeground(shadowRGB);
			// The shadow runs from y + 4 to height - 3, shorter than the border, so it tapers at
			// both ends.
			gc.drawLine(bounds.x + bounds.width - 1, bounds.y + 4, bounds.x + bounds.width - 1, bounds.y + bounds.height - 3); // shadow right border.
		}

		Rectangle textBounds;

		// The image sits OFFSET in and is centred vertically; text starts OFFSET past it. Example:
		// x 0, width 100, image width 16 gives text x 26 and width 100 - 16 - 15 = 69, ending
		// OFFSET before the right edge.
		if (tab.getImage() != null) {
			gc.drawImage(tab.getImage(), bounds.x + OFFSET, bounds.y + (bounds.height - tab.getImage().getBounds().height) / 2);
			textBounds = new Rectangle(bounds.x + OFFSET + tab.getImage().getBounds().width + 5, bounds.y, bounds.width - tab.getImage().getBounds().width - (OFFSET * 3), bounds.height);
		} else {
			// Without an image, the text keeps OFFSET padding on both sides.
			textBounds = new Rectangle(bounds.x + OFFSET, bounds.y, bounds.width - (OFFSET * 2), bounds.height);
		}

		gc.setForeground(textColorRGB);
		gc.setFont(font);
		GraphicsHelper.drawText(gc, tab.getText(), textBounds, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);

		// The focus ring follows the text area, not the whole tab.
		if (hasFocus) {
			Rectangle r = GraphicsHelper.expandRectangle(textBounds, -1);
			gc.drawFocus(r.x, r.y, r.width, r.height);
		}

		gradientStartColorRGB.dispose();
		gradientEndColorRGB.dispose();
		borderRGB.dispose();
		shadowRGB.dispose();
		highlightRGB.dispose();
		textColorRGB.dispose();
	}

	protected void paintTabSeparator(GC gc, Rectangle bounds) {
		Color color = new Color(getDisplay(), separatorColor);
		int separatorHeight = bounds.height / 2;
		Point start = new Point(bounds.x + bounds.width - 3, bounds.y + (bounds.height - separatorHeight) / 2 - 1);
		Point end = new Point(bounds.x + bounds.width - 3, bounds.y + (bounds.height - separatorHeight) / 2 + separatorHeight - 1);
		gc.setForeground(color);
		gc.drawLine(start.x, start.y, end.x, end.y);
		color.dispose();
	}

	/**
	 * Nothing is drawn, so the client area shows only the control background.
	 */
	protected void paintClientArea(GC gc, Rectangle bounds) {
	}

	/**
	 * Paints three rows, matching getFooterHeight: highlight, then border, then shadow. The point
	 * at (x, y + 2) takes the parent's background to cut the bottom-left corner.
	 */
	protected void paintFooter(GC gc, Rectangle bounds) {
		Color border = new Color(Display.getCurrent(), borderColor);
		Color shadow = new Color(Display.getCurrent(), shadowColor);
		Color highlight = new Color(Display.getCurrent(), highlightColor);
		gc.setForeground(getParent().getBackground());
		gc.drawPoint(bounds.x, bounds.y + 2);
		gc.setForeground(highlight);
		gc.drawLine(bounds.x + 1, bounds.y, bounds.x + bounds.width - 3, bounds.y);
		gc.setForeground(border);
		gc.drawLine(bounds.x, bounds.y + 1, bounds.x + bounds.width - 2, bounds.y + 1);
		gc.drawPoint(bounds.x, bounds.y); // left border rounded corner.
		gc.drawPoint(bounds.x + bounds.width - 2, bounds.y); // right border rounded corner.
		gc.setForeground(shadow);
		gc.drawLine(bounds.x + 1, bounds.y + 2, bounds.x + bounds.width - 1, bounds.y + 2);
		gc.drawPoint(bounds.x + bounds.width - 1, bounds.y); // right shadow.
		gc.drawPoint(bounds.x + bounds.width - 1, bounds.y + 1); // right shadow.
		border.dispose();
		shadow.dispose();
		highlight.dispose();
	}

	/**
	 * Two columns, border then highlight, matching getLeftBorderWidth.
	 */
	protected void paintLeftBorder(GC gc, Rectangle bounds) {
		Color border = new Color(Display.getCurrent(), borderColor);
		Color highlight = new Color(Display.getCurrent(), highlightColor);
		gc.setForeground(border);
		gc.drawLine(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height - 1);
		gc.setForeground(highlight);
		gc.drawLine(bounds.x + 1, bounds.y, bounds.x + 1, bounds.y + bounds.height - 1);
		border.dispose();
		highlight.dispose();
	}

	/**
	 * Three columns, highlight, border and shadow, matching getRightBorderWidth.
	 */
	protected void paintRightBorder(GC gc, Rectangle bounds) {
		Color border = new Color(Display.getCurrent(), borderColor);
		Color shadow = new Color(Display.getCurrent(), shadowColor);
		Color highlight = new Color(Display.getCurrent(), highlightColor);
		gc.setForeground(highlight);
		gc.drawLine(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height - 1);
		gc.setForeground(border);
		gc.drawLine(bounds.x + 1, bounds.y, bounds.x + 1, bounds.y + bounds.height - 1);
		gc.setForeground(shadow);
		gc.drawLine(bounds.x + 2, bounds.y, bounds.x + 2, bounds.y + bounds.height - 1);
		border.dispose();
		shadow.dispose();
		highlight.dispose();
	}

	/**
	 * Measures with the selection font whether or not the tab is selected, so a tab's width does
	 * not change when it becomes selected. The image branch adds 3 × OFFSET plus the image width,
	 * which equals the text area paintTab leaves. Example: text 40 px, no image gives 50; text 10
	 * px gives 20, raised to the minimum of 30. The maximum is applied last, so it wins if it is
	 * below the minimum.
	 */
	protected int computeTabWidth(INavigatorItem tab) {
		if (tab == null) {
			return 0;
		}

		int tabWidth = 0;
		Point textSize = GraphicsHelper.measureString(tab.getText(), getSelectionFont());

		if (tab.getImage() != null) {
			tabWidth += OFFSET + tab.getImage().getBounds().width + OFFSET + textSize.x + OFFSET;
		} else {
			tabWidth += OFFSET + textSize.x + OFFSET;
		}

		if (tabsMinWidth != -1) {
			tabWidth = Math.max(tabsMinWidth, tabWidth);
		}
		if (tabsMaxWidth != -1) {
			tabWidth = Math.min(tabsMaxWidth, tabWidth);
		}

		return tabWidth;
	}

	/**
	 * Every tab gets a zero-size rectangle at the origin.
	 */
	protected Rectangle getCloseBounds(INavigatorItem tab, Rectangle tabRectangle) {
		return new Rectangle(0, 0, 0, 0);
	}

	/**
	 * Measured on a fixed sample string, so the height depends on the selection font and not on
	 * any tab's text. Example: a text height of 13 gives 5 + 13 + 5 = 23.
	 */
	public int getHeaderHeight() {
		return OFFSET + GraphicsHelper.measureString("AAA", getSelectionFont()).y + OFFSET;
	}

	protected int getFooterHeight() {
		return 3;
	}

	protected int getLeftBorderWidth() {
		return 2;
	}

	protected int getRightBorderWidth() {
		return 3;
	}

	/**
	 * Draws an X from the two diagonals of the close bounds, moved 1 px right and down when
	 * highlighted. The shared black color is not created here, so it is not disposed here.
	 */
	protected void drawCloseButton(GC gc, Rectangle tabRectangle, INavigatorItem tab, boolean isHighlighted) {
		gc.setForeground(Colors.Black);
		Rectangle closeButtonBounds = getCloseBounds(tab, tabRectangle);

		if (isHighlighted) {
			closeButtonBounds.x++;
			closeButtonBounds.y++;
		}

		gc.drawLine(closeButtonBounds.x, closeButtonBounds.y, closeButtonBounds.x + closeButtonBounds.width, closeButtonBounds.y + closeButtonBounds.height);
		gc.drawLine(closeButtonBounds.x + closeButtonBounds.width, closeButtonBounds.y, closeButtonBounds.x, closeButtonBounds.y + closeButtonBounds.height);
	}

	public int getTabsMaxWidth() {
		return tabsMaxWidth;
	}

	public int getTabsMinWidth() {
		return tabsMinWidth;
	}

	public Font getSelectionFont() {
		if (selectionFont != null) {
			return selectionFont;
		}
		return this.getFont();
	}

	public RGB getGradientStartColor() {
		return gradientStartColor;
	}

	public RGB getGradientEndColor() {
		return gradientEndColor;
	}

	public RGB getSelectedTextColor() {
		return selectedTextColor;
	}

	public RGB getTextColor() {
		return textColor;
	}

	public RGB getSeparatorColor() {
		return separatorColor;
	}

	public RGB getBorderColor() {
		return borderColor;
	}

	public RGB getHighlightColor() {
		return highlightColor;
	}

	public RGB getShadowColor() {
		return shadowColor;
	}

	/**
	 * Each setter below only stores the value and requests a repaint.
	 */
	public void setSelectionFont(Font selectionFont) {
		this.selectionFont = selectionFont;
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

	public void setHighlightColor(RGB highlightColor) {
		this.highlightColor = highlightColor;
		redraw();
	}

	public void setShadowColor(RGB shadowColor) {
		this.shadowColor = shadowColor;
		redraw();
	}

	public void setSeparatorColor(RGB separatorColor) {
		this.separatorColor = separatorColor;
		redraw();
	}

	public void setBorderColor(RGB borderColor) {
		this.borderColor = borderColor;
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

	/**
	 * Pass -1 to remove the minimum.
	 */
	public void setTabsMinWidth(int tabsMinWidth) {
		this.tabsMinWidth = tabsMinWidth;
		redraw();
	}

	/**
	 * Pass -1 to remove the maximum.
	 */
	public void setTabsMaxWidth(int tabsMaxWidth) {
		this.tabsMaxWidth = tabsMaxWidth;
		redraw();
	}
}
