/*
 * Paints a flat tab band on a white background where each tab shows an optional image, its text, a
 * short separator line on its trailing edge, and a focus outline when focused; for left and right
 * placement the layout is turned on its side. computeTabWidth, getTabsHeight and getCloseBounds
 * derive geometry from the same OFFSET padding and close-button size that the draw methods use, so
 * changing either constant moves both measurement and painting. drawTab dispatches on placement to
 * one of four per-side painters. Each painter resolves text color and font from the item first and
 * from the band's own settings second. Every setter requests a repaint so its change shows at
 * once.
 */
package com.sap.ui.controls.swt.composites.tabs;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.Placement;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class AnotherTabFolderBand extends AbstractTabFolderBand {

	/**
	 * Lower bound applied to computed tab widths; -1 switches the bound off, and an item with its
	 * own width ignores it.
	 */
	protected int tabsMinWidth = DEFAULT_TAB_MIN_WIDTH;

	protected int tabsMaxWidth = DEFAULT_TAB_MAX_WIDTH;

	/**
	 * Kept as RGB; each paint call builds a Color from it and disposes that Color once the tab is
	 * drawn.
	 */
	protected RGB tabsTextColor = new RGB(0x0, 0x0, 0x0);

	protected RGB tabsSelectedTextColor = new RGB( 0x0, 0x0, 0x0);

	/**
	 * Null means the control's own font is used, see getTabsFont; the same fallback holds for
	 * tabsSelectionFont.
	 */
	protected Font tabsFont;

	protected Font tabsSelectionFont;

	/**
	 * The close button is a 6x6 square; computeTabWidth reserves its width and getCloseBounds
	 * places it.
	 */
	protected static final int CLOSE_BUTTON_WIDTH = 6;

	protected static final int CLOSE_BUTTON_HEIGHT = 6;

	protected static final int DEFAULT_TAB_MIN_WIDTH = 30;

	protected static final int DEFAULT_TAB_MAX_WIDTH = 100;

	/**
	 * Padding in pixels between tab edge, image, text and close button, shared by the width,
	 * height, close-area and painting computations.
	 */
	protected static final int OFFSET = 4;

	/**
	 * Standard SWT constructor
	 * 
	 * @param parent -
	 *            the parent control (must not be null)
	 * @param style -
	 *            the style for this control
	 */
	public AnotherTabFolderBand(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Computes the proper tab width for the given tab.
	 */
	@Override
	protected int computeTabWidth(ITabItem tabItem) {
		// A null item takes no space.
		if (tabItem == null)
			return 0;

		int width = 0;
		// Every tab is measured with the selection font, selected or not, so a tab's width does
		// not change when it becomes selected.
		Point textExtent = GraphicsHelper.measureString(tabItem.getText(), getTabsSelectionFont());

		// Example for TOP with a 16-pixel-wide image and text 40 pixels wide: 4+16+4+40+4+6 = 74.
		// For LEFT and RIGHT the image's height is summed instead, since the tab's length runs
		// vertically.
		switch (placement) {
			case TOP:
			case BOTTOM:
				if (tabItem.getImage() != null) {
					width = OFFSET + tabItem.getImage().getBounds().width + OFFSET + textExtent.x + OFFSET + CLOSE_BUTTON_WIDTH;
				} else {
					width = OFFSET + textExtent.x + OFFSET + CLOSE_BUTTON_WIDTH;
				}
				break;
			case LEFT:
			case RIGHT:
				if (tabItem.getImage() != null) {
					width = OFFSET + tabItem.getImage().getBounds().height + OFFSET + textExtent.x + OFFSET + CLOSE_BUTTON_WIDTH;
				} else {
					width = OFFSET + textExtent.x + OFFSET + CLOSE_BUTTON_WIDTH;
				}
				break;
		}

		// Minimum is applied before maximum, so if the minimum exceeds the maximum the maximum
		// wins, and a fixed item width then replaces both. Example: text 10 wide with no image
		// gives 4+10+4+6 = 24, raised to 30 by the default minimum.
		if (tabsMinWidth != -1) width = Math.max(tabsMinWidth, width);
		if (tabsMaxWidth != -1) width = Math.min(tabsMaxWidth, width);
		if (tabItem.getWidth() != -1) width = tabItem.getWidth();
		
		return width;
	}

	@Override
	public int getTabsHeight() {
		// Height is one line of the selection font, measured on a fixed sample string, plus OFFSET
		// above and below; a 13-pixel line gives 21. It does not depend on any tab's text.
		return OFFSET + GraphicsHelper.measureString("AAA", getTabsSelectionFont()).y + OFFSET;
	}

	@Override
	protected void drawTabFolderBackground(GC gc, Rectangle tabFolderBandBounds, Placement placement) {
		// The band is filled with fixed white rather than a scheme color before the tabs are
		// painted over it.
		gc.setBackground(Colors.White);
		gc.fillRectangle(tabFolderBandBounds);
	}

	@Override
	protected void drawTab(GC gc, Rectangle bounds, Placement placement, ITabItem tabItem, boolean isSelected, boolean isHovered, boolean isFocused, boolean isArmed) {
		switch (placement) {
			case TOP:
				drawTopTab(gc, bounds, tabItem, isSelected, isHovered, isFocused);
			break;
			case BOTTOM:
				drawBottomTab(gc, bounds, tabItem, isSelected, isHovered, isFocused);
			break;
			case LEFT:
				drawLeftTab(gc, bounds, tabItem, isSelected, isHovered, isFocused);
			break;
			case RIGHT:
				drawRightTab(gc, bounds, tabItem, isSelected, isHovered, isFocused);
			break;
		}
	}

	@Override
	protected void drawInsertMark(GC gc, Rectangle bounds, Placement placement) {
		// For top and bottom tabs the marker length is the height of the bounds, for side tabs
		// their width.
		boolean horizontal = (placement == Placement.TOP || placement == Placement.BOTTOM);
		GraphicsHelper.drawInsertionMarker(gc, horizontal, bounds.x, bounds.y, horizontal ? bounds.height : bounds.width);
	}

	@Override
	protected Rectangle getCloseBounds(ITabItem tabItem, Rectangle bounds) {
		// A tab that is not closeable, or a placement matching no case, gets an empty 0x0
		// rectangle at the origin rather than null.
		if (tabItem.isCloseable()) {
			switch (placement) {
				case TOP:
				case BOTTOM:
					// Top and bottom: right-aligned inside OFFSET and centered vertically; for
					// bounds x=0, width 74, height 21 this gives (64, 7, 6, 6).
					return new Rectangle( bounds.x + bounds.width - CLOSE_BUTTON_WIDTH - OFFSET, bounds.y + ((bounds.height - CLOSE_BUTTON_HEIGHT) / 2), CLOSE_BUTTON_WIDTH, CLOSE_BUTTON_HEIGHT);
				case LEFT:
					// Left tabs put the button at the top, centered across the width; right tabs
					// put it at the bottom.
					return new Rectangle(bounds.x + ((bounds.width - CLOSE_BUTTON_WIDTH) / 2),  bounds.y + OFFSET, CLOSE_BUTTON_WIDTH, CLOSE_BUTTON_HEIGHT);
				case RIGHT:
					return new Rectangle(bounds.x + ((bounds.width - CLOSE_BUTTON_WIDTH) / 2), bounds.y + bounds.height - CLOSE_BUTTON_HEIGHT - OFFSET, CLOSE_BUTTON_WIDTH, CLOSE_BUTTON_HEIGHT);
			}
		}

		return new Rectangle(0, 0, 0, 0);
	}

	/**
	 * Selected tabs use the item's selection color and font, falling back to tabsSelectedTextColor
	 * and getTabsSelectionFont; unselected tabs use the item's color and font, falling back to
	 * tabsTextColor and getTabsFont. The Color built here wraps a system resource and is disposed
	 * at the end; fonts are only borrowed and not disposed.
	 */
	protected void drawTopTab(GC gc, Rectangle bounds, ITabItem tabItem, boolean isSelected, boolean isHovered, boolean isFocused) {
		Color textColor;
		Font font;
		if (isSelected) {
			if (tabItem.getSelectionColor() != null)
				textColor = new Color(getDisplay(), tabItem.getSelectionColor());
			else
				textColor = new Color(getDisplay(), tabsSelectedTextColor);

			if (tabItem.getSelectionFont() != null) {
				font = tabItem.getSelectionFont();
			} else {
				font = getTabsSelectionFont();
			}
		} else {
			if (tabItem.getColor() != null)
				textColor = new Color(getDisplay(), tabItem.getColor());
			else
				textColor = new Color(getDisplay(), tabsTextColor);

			if (tabItem.getFont() != null) {
				font = tabItem.getFont();
			} else {
				font = getTabsFont();
			}
		}

		// Separator color comes from the scheme's primaryArea3Color; it is painted before image
		// and text, on the tab's right edge.
		drawTabSeparator(gc, bounds, scheme.primaryArea3Color, true);

		Rectangle imageAndTextRectangle;

		if (tabItem.getImage() != null) {
			gc.drawImage(tabItem.getImage(), bounds.x + OFFSET, bounds.y + ((bounds.height - tabItem.getImage().getBounds().height) / 2));
			// Text area starts after the image and its gaps and leaves OFFSET three times in its
			// width: a 74-wide tab with a 16-pixel image gets 74-16-12 = 46.
			imageAndTextRectangle = new Rectangle( bounds.x + OFFSET + tabItem.getImage().getBounds().width + OFFSET, bounds.y, bounds.width - tabItem.getImage().getBounds().width - OFFSET - OFFSET - OFFSET, bounds.height);
		} else {
			imageAndTextRectangle = new Rectangle(bounds.x + OFFSET, bounds.y, bounds.width - OFFSET - OFFSET, bounds.height);
		}

		gc.setForeground(textColor);
		gc.setFont(font);
		GraphicsHelper.drawText(gc, tabItem.getText(), imageAndTextRectangle,
				HorizontalAlignment.CENTER, VerticalAlignment.CENTER, !isSelected);
		// The focus outline follows the text area passed through expandRectangle with -1, not the
		// whole tab.
		if (isFocused) {
			Rectangle bounds2 = GraphicsHelper.expandRectangle(imageAndTextRectangle, -1);
			gc.drawFocus(bounds2.x, bounds2.y, bounds2.width, bounds2.height);
		}

		// Each branch above created exactly one Color, so this single dispose balances it.
		textColor.dispose();
	}

	/**
	 * Same color and font resolution and the same layout as drawTopTab; a bottom tab is painted
	 * exactly like a top one, separator included.
	 */
	protected void drawBottomTab(GC gc, Rectangle bounds, ITabItem tabItem, boolean isSelected, boolean isHovered, boolean isFocused) {
		Color textColor;
		Font font;
		if (isSelected) {
			if (tabItem.getSelectionColor() != null)
				textColor = new Color(getDisplay(), tabItem.getSelectionColor());
			else
				textColor = new Color(getDisplay(), tabsSelectedTextColor);

			if (tabItem.getSelectionFont() != null) {
				font = tabItem.getSelectionFont();
			} else {
				font = getTabsSelectionFont();
			}
		} else {
			if (tabItem.getColor() != null)
				textColor = new Color(getDisplay(), tabItem.getColor());
			else
				textColor = new Color(getDisplay(), tabsTextColor);

			if (tabItem.getFont() != null) {
				font = tabItem.getFont();
			} else {
				font = getTabsFont();
			}
		}

		drawTabSeparator(gc, bounds, scheme.primaryArea3Color, true);

		Rectangle imageAndTextRectangle;

		if (tabItem.getImage() != null) {
			gc.drawImage(tabItem.getImage(), bounds.x + OFFSET, bounds.y + ((bounds.height - tabItem.getImage().getBounds().height) / 2));
			imageAndTextRectangle = new Rectangle( bounds.x + OFFSET + tabItem.getImage().getBounds().width + OFFSET, bounds.y, bounds.width - tabItem.getImage().getBounds().width - OFFSET - OFFSET - OFFSET, bounds.height);
		} else {
			imageAndTextRectangle = new Rectangle(bounds.x + OFFSET, bounds.y, bounds.width - OFFSET - OFFSET, bounds.height);
		}

		gc.setForeground(textColor);
		gc.setFont(font);
		GraphicsHelper.drawText(gc, tabItem.getText(), imageAndTextRectangle,
				HorizontalAlignment.CENTER, VerticalAlignment.CENTER, !isSelected);
		if (isFocused) {
			Rectangle bounds2 = GraphicsHelper.expandRectangle(imageAndTextRectangle, -1);
			gc.drawFocus(bounds2.x, bounds2.y, bounds2.width, bounds2.height);
		}

		textColor.dispose();
	}

	/**
	 * Side tab: the separator lies along the bottom edge, and the image sits at the bottom,
	 * centered across the width, with the text drawn vertically in the space above it.
	 */
	protected void drawLeftTab(GC gc, Rectangle bounds, ITabItem tabItem, boolean isSelected, boolean isHovered, boolean isFocused) {
		Color textColor;
		Font font;
		if (isSelected) {
			if (tabItem.getSelectionColor() != null)
				textColor = new Color(getDisplay(), tabItem.getSelectionColor());
			else
				textColor = new Color(getDisplay(), tabsSelectedTextColor);

			if (tabItem.getSelectionFont() != null) {
				font = tabItem.getSelectionFont();
			} else {
				font = getTabsSelectionFont();
			}
		} else {
			if (tabItem.getColor() != null)
				textColor = new Color(getDisplay(), tabItem.getColor());
			else
				textColor = new Color(getDisplay(), tabsTextColor);

			if (tabItem.getFont() != null) {
				font = tabItem.getFont();
			} else {
				font = getTabsFont();
			}
		}

		drawTabSeparator(gc, bounds, scheme.primaryArea3Color, false);

		Rectangle imageAndTextRectangle;

		if (tabItem.getImage() != null) {
			// Text area runs from OFFSET below the top down to the image: for height 80 and a
			// 16-pixel image its height is 80-16-8 = 56.
			imageAndTextRectangle = new Rectangle(bounds.x, bounds.y + OFFSET, bounds.width, bounds.height - tabItem.getImage().getBounds().height - OFFSET - OFFSET);

			gc.drawImage(tabItem.getImage(), bounds.x + ((bounds.width - tabItem.getImage().getBounds().width) / 2), bounds.y + bounds.height - tabItem.getImage().getBounds().height - OFFSET);
		} else {
			imageAndTextRectangle = new Rectangle(bounds.x, bounds.y + OFFSET, bounds.width, bounds.height - OFFSET - OFFSET);
		}

		gc.setForeground(textColor);
		gc.setFont(font);
		// The boolean before !isSelected is false here and true in drawRightTab; it is the only
		// difference between the two sides' text calls.
		GraphicsHelper.drawVerticalText(gc, tabItem.getText(), imageAndTextRectangle,
				HorizontalAlignment.CENTER, VerticalAlignment.CENTER, false, !isSelected);
		if (isFocused) {
			Rectangle bounds2 = GraphicsHelper.expandRectangle(imageAndTextRectangle, -1);
			gc.drawFocus(bounds2.x, bounds2.y, bounds2.width, bounds2.height);
		}

		textColor.dispose();
	}

	/**
	 * Mirror of drawLeftTab: the image is at the top, centered across the width, and the text area
	 * begins right below it.
	 */
	protected void drawRightTab(GC gc, Rectangle bounds, ITabItem tabItem, boolean isSelected, boolean isHovered, boolean isFocused) {
		Color textColor;
		Font font;
		if (isSelected) {
			if (tabItem.getSelectionColor() != null)
				textColor = new Color(getDisplay(), tabItem.getSelectionColor());
			else
				textColor = new Color(getDisplay(), tabsSelectedTextColor);

			if (tabItem.getSelectionFont() != null) {
				font = tabItem.getSelectionFont();
			} else {
				font = getTabsSelectionFont();
			}
		} else {
			if (tabItem.getColor() != null)
				textColor = new Color(getDisplay(), tabItem.getColor());
			else
				textColor = new Color(getDisplay(), tabsTextColor);

			if (tabItem.getFont() != null) {
				font = tabItem.getFont();
			} else {
				font = getTabsFont();
			}
		}

		drawTabSeparator(gc, bounds, scheme.primaryArea3Color, false);

		Rectangle imageAndTextRectangle;

		if (tabItem.getImage() != null) {
			gc.drawImage(tabItem.getImage(), bounds.x + ((bounds.width - tabItem.getImage().getBounds().width) / 2), bounds.y + OFFSET);
			// Text area height matches drawLeftTab's, but it starts after the image instead of
			// ending before it.
			imageAndTextRectangle = new Rectangle(bounds.x, bounds.y + OFFSET + tabItem.getImage().getBounds().height, bounds.width, bounds.height - tabItem.getImage().getBounds().height - OFFSET - OFFSET);
		} else {
			imageAndTextRectangle = new Rectangle(bounds.x, bounds.y + OFFSET, bounds.width, bounds.height - OFFSET - OFFSET);
		}

		gc.setForeground(textColor);
		gc.setFont(font);
		GraphicsHelper.drawVerticalText(gc, tabItem.getText(), imageAndTextRectangle,
				HorizontalAlignment.CENTER, VerticalAlignment.CENTER, true, !isSelected);
		if (isFocused) {
			Rectangle bounds2 = GraphicsHelper.expandRectangle(imageAndTextRectangle, -1);
			gc.drawFocus(bounds2.x, bounds2.y, bounds2.width, bounds2.height);
		}

		textColor.dispose();
	}

	/**
	 * Draws a line half the tab's height (or half its width for side tabs), centered and raised by
	 * one pixel, on the trailing edge: the right edge for horizontal tabs, the bottom edge
	 * otherwise. Example: height 21 gives length 10, from y+4 to y+14 at x+width.
	 */
	protected void drawTabSeparator(GC gc, Rectangle bounds, Color color, boolean isHorizontal) {
		if (isHorizontal) {
			int width = bounds.height / 2;

			Point a = new Point(bounds.x + bounds.width, bounds.y + ((bounds.height - width) / 2) - 1);
			Point b = new Point(bounds.x + bounds.width, bounds.y + ((bounds.height - width) / 2) + width - 1);

			gc.setForeground(color);
			gc.drawLine(a.x, a.y, b.x, b.y);
		} else {
			// Here the local named height is the line's length along the bottom edge, taken as
			// half the width.
			int height = bounds.width / 2;

			Point a = new Point(bounds.x + ((bounds.width - height) / 2) - 1, bounds.y + bounds.height);
			Point b = new Point(bounds.x + ((bounds.width - height) / 2) + height - 1, bounds.y + bounds.height);

			gc.setForeground(color);
			gc.drawLine(a.x, a.y, b.x, b.y);
		}
	}

	/**
	 * @return the tabsMaxWidth
	 */
	public int getTabsMaxWidth() {
		return tabsMaxWidth;
	}

	/**
	 * @return the tabsMinWidth
	 */
	public int getTabsMinWidth() {
		return tabsMinWidth;
	}

	/**
	 * @return the tabsFont
	 */
	public Font getTabsFont() {
		// A null tabsFont falls back to the control's current font on each call, so a later font
		// change on the control also changes unselected tabs.
		if (tabsFont != null)
			return tabsFont;
		return getFont();
	}

	/**
	 * Same fallback as getTabsFont; this font also drives every tab width and the band height.
	 */
	public Font getTabsSelectionFont() {
		if (tabsSelectionFont != null)
			return tabsSelectionFont;

		return getFont();
	}

	/**
	 * @return the tabsSelectedTextColor
	 */
	public RGB getTabsSelectedTextColor() {
		// Returns the stored RGB object itself, not a copy.
		return tabsSelectedTextColor;
	}

	/**
	 * @return the tabsTextColor
	 */
	public RGB getTabsTextColor() {
		return tabsTextColor;
	}

	/**
	 * @param tabsFont the tabsFont to set
	 */
	public void setTabsFont(Font tabsFont) {
		// Only the reference is stored; neither the previous nor the new font is disposed here.
		// Tab widths are unaffected because they are measured with the selection font.
		this.tabsFont = tabsFont;
		redraw();
	}

	public void setTabsSelectionFont(Font tabsSelectionFont) {
		// This font sizes every tab and the band height, so changing it alters geometry as well as
		// text.
		this.tabsSelectionFont = tabsSelectionFont;
		redraw();
	}

	/**
	 * @param tabsSelectedTextColor the tabsSelectedTextColor to set
	 */
	public void setTabsSelectedTextColor(RGB tabsSelectedTextColor) {
		this.tabsSelectedTextColor = tabsSelectedTextColor;
		redraw();
	}

	/**
	 * @param tabsTextColor the tabsTextColor to set
	 */
	public void setTabsTextColor(RGB tabsTextColor) {
		this.tabsTextColor = tabsTextColor;
		redraw();
	}

	/**
	 * @param tabsMinWidth the tabsMinWidth to set
	 */
	public void setTabsMinWidth(int tabsMinWidth) {
		// -1 turns the minimum off; computeTabWidth reads the value on each call.
		this.tabsMinWidth = tabsMinWidth;
		redraw();
	}

	/**
	 * @param tabsMaxWidth the tabsMaxWidth to set
	 */
	public void setTabsMaxWidth(int tabsMaxWidth) {
		// -1 turns the maximum off.
		this.tabsMaxWidth = tabsMaxWidth;
		redraw();
	}
}
