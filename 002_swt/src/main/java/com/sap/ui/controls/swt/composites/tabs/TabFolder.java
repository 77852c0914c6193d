/*
 * Overrides the size and paint hooks of AbstractTabFolder2. Tab widths come from the text, the
 * image and the close cross plus margins. The header height comes from a sample string in the
 * folder font. The footer and both side borders are one pixel wide. The paint hooks fill the
 * header, then draw each tab, the separators and the frame in colours from the scheme. The client
 * area is left unpainted.
 */
package com.sap.ui.controls.swt.composites.tabs;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * The plain tab folder: flat tabs in the colours of the colour scheme, the selected one joined to
 * the client area, with a one-pixel frame. A closeable tab shows a small cross at its right.
 */
public class TabFolder extends AbstractTabFolder2 {

	protected static final int MARGIN = 6;
	protected static final int CLOSE_SIZE = 7;

	public TabFolder(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected int computeTabWidth(ITabItem item) {
		// A width set on the item, meaning any value other than -1, replaces the measured width.
		if (item.getWidth() != -1) {
			return item.getWidth();
		}
		// For example, text 40 pixels wide with a 16-pixel image and a close cross gives 6 + 40 +
		// 6, plus 16 + DEFAULT_MARGIN, plus 7 + DEFAULT_MARGIN.
		int width = MARGIN + GraphicsHelper.measureString(item.getText(), getFont()).x + MARGIN;
		if (item.getImage() != null) {
			width += item.getImage().getBounds().width + DEFAULT_MARGIN;
		}
		if (item.isCloseable()) {
			width += CLOSE_SIZE + DEFAULT_MARGIN;
		}
		return width;
	}

	@Override
	protected int getHeaderHeight() {
		// This is the height of a sample string in the folder font plus MARGIN above and below it,
		// so a 13-pixel line height gives 13 + 12 = 25.
		return GraphicsHelper.measureString("AAA", getFont()).y + 2 * MARGIN;
	}

	@Override
	protected int getFooterHeight() {
		return 1;
	}

	@Override
	protected int getLeftBorderWidth() {
		return 1;
	}

	@Override
	protected int getRightBorderWidth() {
		return 1;
	}

	@Override
	protected Rectangle getCloseBounds(ITabItem item, Rectangle tabRect) {
		// An item that cannot be closed gets an empty rectangle instead of close bounds.
		if (!item.isCloseable()) {
			return new Rectangle(0, 0, 0, 0);
		}
		// The cross is a CLOSE_SIZE square ending MARGIN from the tab's right edge and centred
		// vertically; paintTab draws it from these same bounds.
		return new Rectangle(tabRect.x + tabRect.width - MARGIN - CLOSE_SIZE, tabRect.y + (tabRect.height - CLOSE_SIZE) / 2, CLOSE_SIZE,
				CLOSE_SIZE);
	}

	@Override
	protected void paintHeaderBackground(GC gc, Rectangle rect) {
		gc.setBackground(scheme.primaryArea1Color);
		gc.fillRectangle(rect);
		gc.setForeground(scheme.primaryArea4Color);
		gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
	}

	@Override
	protected void paintTab(GC gc, Rectangle rect, ITabItem item, boolean isSelected, boolean isHot, boolean isFocused, boolean isClosePressed) {
		// A selected tab is filled with the folder background, and a hot tab with the scheme's
		// second area colour. Both fills leave the top two rows of the tab unfilled.
		if (isSelected || isHot) {
			gc.setBackground(isSelected ? getBackground() : scheme.primaryArea2Color);
			gc.fillRectangle(rect.x, rect.y + 2, rect.width, rect.height - 2);
		}
		// Only the left, top and right edges are drawn. With no bottom line, the selected tab
		// stays open towards the client area.
		if (isSelected) {
			gc.setForeground(scheme.primaryArea4Color);
			gc.drawLine(rect.x, rect.y + 2, rect.x, rect.y + rect.height - 1);
			gc.drawLine(rect.x, rect.y + 2, rect.x + rect.width - 1, rect.y + 2);
			gc.drawLine(rect.x + rect.width - 1, rect.y + 2, rect.x + rect.width - 1, rect.y + rect.height - 1);
		}
		// The text area is inset by MARGIN on both sides. An image then takes its width plus
		// DEFAULT_MARGIN from the left of the text area.
		Rectangle textRect = new Rectangle(rect.x + MARGIN, rect.y, rect.width - 2 * MARGIN, rect.height);
		if (item.getImage() != null) {
			GraphicsHelper.drawImage(gc, item.getImage(), textRect, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
			textRect.x += item.getImage().getBounds().width + DEFAULT_MARGIN;
			textRect.width -= item.getImage().getBounds().width + DEFAULT_MARGIN;
		}
		gc.setForeground(getForeground());
		// The item's selection font is used only when the tab is selected and the item actually
		// has one; otherwise the folder font is used.
		gc.setFont(isSelected && item.getSelectionFont() != null ? item.getSelectionFont() : getFont());
		GraphicsHelper.drawText(gc, item.getText(), textRect, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		if (item.isCloseable()) {
			Rectangle close = getCloseBounds(item, rect);
			// A pressed cross is drawn one pixel further right and down than an unpressed one.
			if (isClosePressed) {
				close.x++;
				close.y++;
			}
			gc.drawLine(close.x, close.y, close.x + close.width, close.y + close.height);
			gc.drawLine(close.x + close.width, close.y, close.x, close.y + close.height);
		}
		if (isFocused) {
			// The focus rectangle uses the text area, shrunk by three pixels at the top and three
			// at the bottom.
			gc.drawFocus(textRect.x, textRect.y + 3, textRect.width, textRect.height - 6);
		}
	}

	@Override
	protected void paintTabSeparator(GC gc, Rectangle rect) {
		gc.setForeground(scheme.primaryArea4Color);
		// The separator is the tab's rightmost column and stops MARGIN short of both the top and
		// the bottom.
		gc.drawLine(rect.x + rect.width - 1, rect.y + MARGIN, rect.x + rect.width - 1, rect.y + rect.height - MARGIN);
	}

	/**
	 * The footer and both side borders are one-pixel lines in the border colour.
	 */
	@Override
	protected void paintFooter(GC gc, Rectangle rect) {
		gc.setBackground(scheme.primaryArea4Color);
		gc.fillRectangle(rect);
	}

	@Override
	protected void paintLeftBorder(GC gc, Rectangle rect) {
		paintFooter(gc, rect);
	}

	@Override
	protected void paintRightBorder(GC gc, Rectangle rect) {
		paintFooter(gc, rect);
	}

	/**
	 * The client area gets no painting of its own here.
	 */
	@Override
	protected void paintClientArea(GC gc, Rectangle rect) {
	}
}
