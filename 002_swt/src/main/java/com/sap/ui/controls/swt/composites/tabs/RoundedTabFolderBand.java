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
import org.eclipse.swt.widgets.Display;

public class RoundedTabFolderBand extends AbstractTabFolderBand {

    static private final int         DEFAULT_UPPER_MARGIN  = 1;
    /**
     * The size of the close cross in pixels; computeTabWidth reserves it with OFFSET as the
     * constant 11.
     */
    static protected final int       CLOSE_BUTTON_WIDTH    = 6;
    static protected final int       CLOSE_BUTTON_HEIGHT   = 6;
    static protected final int       DEFAULT_TAB_MIN_WIDTH = 30;
    static protected final int       DEFAULT_TAB_MAX_WIDTH = -1;
    /**
     * Common gap between tab edges, image, text and close button.
     */
    static protected final int       OFFSET                = 5;

    protected int                    tabsMinWidth          = DEFAULT_TAB_MIN_WIDTH;
    protected int                    tabsMaxWidth          = DEFAULT_TAB_MAX_WIDTH;
    /**
     * Rows of band background left between the band edge and the tab shape; added to
     * getTabsHeight.
     */
    protected int                    tabsUpperMargin       = DEFAULT_UPPER_MARGIN;          // 1 pixel
    protected RGB                    tabsTextColor;
    protected RGB                    tabsSelectedTextColor;
    protected RGB                    tabsUnselectedBackgroundColor;
    protected RGB                    tabsSelectedBackgroundColor1;
    protected RGB                    tabsSelectedBackgroundColor2;
    protected RGB                    tabsSeparatorColor;
    protected RGB                    tabsOutlineColor;
    protected Font                   tabsFont              = null;
    protected Font                   tabsSelectionFont     = null;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent composite.
     * @param style
     *            the styles for this composite.
     */
    public RoundedTabFolderBand(Composite parent, int style) {
	super(parent, style);

	// Specific to this style.
	tabsTextColor = scheme.text;
	tabsSelectedTextColor = scheme.text;
	tabsUnselectedBackgroundColor = scheme.primaryArea1;
	tabsSelectedBackgroundColor1 = scheme.primaryArea2;
	// Colour 2 is a fixed light grey, also used as the content background below the tabs.
	tabsSelectedBackgroundColor2 = new RGB(247, 247, 247);
	tabsSeparatorColor = new RGB(255, 255, 255);
	tabsOutlineColor = scheme.primaryArea5;
    }

    @Override
    protected int computeTabWidth(ITabItem item) {
	// Init variables.
	int width = 0;
	if (item == null)
	    return width;

	int leftMargin = OFFSET;
	int rightMargin = OFFSET;
	int textWidth = 0;

	// Compute needed size.
	Point size = GraphicsHelper.measureString(item.getText(), getTabsSelectionFont());
	textWidth = size.x;
	switch (placement) {
	case BOTTOM:
	case TOP:
	    if (item.getImage() != null)
		width = leftMargin + item.getImage().getBounds().width + leftMargin + textWidth + leftMargin
		        + (item.isCloseable() ? 11 : 0) + rightMargin;
	    else
		width = leftMargin + textWidth + leftMargin + (item.isCloseable() ? 11 : 0) + rightMargin;
	    break;
	case LEFT:
	case RIGHT:
	    if (item.getImage() != null)
		width = leftMargin + item.getImage().getBounds().height + leftMargin + textWidth + leftMargin
		        + (item.isCloseable() ? 11 : 0) + rightMargin;
	    else
		width = leftMargin + textWidth + leftMargin + (item.isCloseable() ? 11 : 0) + rightMargin;
	    break;
	}

	// -1 disables either limit. The minimum is applied before the maximum, so when the maximum is
	// below the minimum the maximum wins. Example: text 10, no image, not closeable gives 5+10+5+5
	// = 25, which is raised to 30.
	if (tabsMinWidth != -1)
	    width = Math.max(tabsMinWidth, width);
	if (tabsMaxWidth != -1)
	    width = Math.min(tabsMaxWidth, width);

	// Finish.
	if (item.getWidth() != -1)
	    width = item.getWidth();
	return width;
    }

    @Override
    public int getTabsHeight() {
	int height = 0;
	if (placement == Placement.TOP || placement == Placement.BOTTOM) {
	    int upperMargin = OFFSET;
	    int lowerMargin = OFFSET;
	    // "AAA" only measures the font's line height; its width is unused. Example: a font 13 px
	    // high gives 5+13+5+1 = 24.
	    int heightText = upperMargin + GraphicsHelper.measureString("AAA", getTabsSelectionFont()).y + lowerMargin;
	    height = heightText;
	    height += tabsUpperMargin;
	} else {
	    int leftMargin = OFFSET;
	    int rightMargin = OFFSET;
	    // For LEFT/RIGHT the band thickness is still taken from the text height (.y), because the
	    // text is drawn rotated along the tab.
	    int widthText = leftMargin + GraphicsHelper.measureString("AAA", getTabsSelectionFont()).y + rightMargin;
	    height = widthText;
	    height += tabsUpperMargin;
	}
	return height;
    }

    @Override
    protected void drawTabFolderBackground(GC gc, Rectangle area, Placement placement) {
	// Init variables.
	int tabsHeight = getTabsHeight();
	// Unselected folder background.
	Color tabsUnselectedBackgroundC = new Color(Display.getCurrent(), tabsUnselectedBackgroundColor);
	Color tabsSelectedBackgroundC1 = new Color(Display.getCurrent(), tabsSelectedBackgroundColor2);
	// Outline color.
	Color outlineC = new Color(Display.getCurrent(), tabsOutlineColor);

	// Draw outline and background.
	switch (placement) {
	case TOP:
	    // Unselected folders.
	    gc.setBackground(tabsUnselectedBackgroundC);
	    // The band strip is as thick as getTabsHeight(). The outline is drawn on its last pixel
	    // row, next to the content area.
	    gc.fillRectangle(area.x, area.y, area.width, tabsHeight);
	    gc.setForeground(outlineC);
	    gc.drawLine(area.x, area.y + tabsHeight - 1, area.width - 1, area.y + tabsHeight - 1);

	    // Selected folder.
	    gc.setBackground(tabsSelectedBackgroundC1);
	    gc.fillRectangle(area.x, area.y + tabsHeight, area.width, area.height - tabsHeight);
	    break;
	case BOTTOM:
	    // Unselected folders.
	    gc.setBackground(tabsUnselectedBackgroundC);
	    // For BOTTOM the band is at the foot of the area and the outline sits on its first row.
	    gc.fillRectangle(area.x, area.y + area.height - tabsHeight, area.width, tabsHeight);
	    gc.setForeground(outlineC);
	    gc.drawLine(area.x, area.y + area.height - tabsHeight, area.width - 1, area.y + area.height - tabsHeight);

	    // Selected folder.
	    gc.setBackground(tabsSelectedBackgroundC1);
	    gc.fillRectangle(area.x, area.y, area.width, area.height - tabsHeight);
	    break;
	case LEFT:
	    // Unselected folders.
	    gc.setBackground(tabsUnselectedBackgroundC);
	    gc.fillRectangle(area.x, area.y, tabsHeight, area.height);
	    gc.setForeground(outlineC);
	    gc.drawLine(area.x + tabsHeight - 1, area.y, area.x + tabsHeight - 1, area.y + area.height - 1);

	    // Selected folder.
	    gc.setBackground(tabsSelectedBackgroundC1);
	    gc.fillRectangle(area.x + tabsHeight, area.y, area.width - tabsHeight, area.height);
	    break;
	case RIGHT:
	    // Unselected folders.
	    gc.setBackground(tabsUnselectedBackgroundC);
	    gc.fillRectangle(area.x + area.width - tabsHeight, area.y, tabsHeight, area.height);
	    gc.setForeground(outlineC);
	    gc.drawLine(area.x + area.width - tabsHeight, area.y, area.x + area.width - tabsHeight, area.y + area.height
	            - 1);

	    // Selected folder.
	    gc.setBackground(tabsSelectedBackgroundC1);
	    gc.fillRectangle(area.x, area.y, area.width - tabsHeight, area.height);
	    break;
	}

	// Clean UP.
	tabsSelectedBackgroundC1.dispose();
	tabsUnselectedBackgroundC.dispose();
	outlineC.dispose();
    }

    @Override
    protected void drawTab(GC gc, Rectangle area, Placement rectPlacement, ITabItem item, boolean selected,
            boolean hover, boolean focus, boolean pressed) {
	// Data
	PaintInfos paintInfos = new PaintInfos();
	// Colours are allocated for each paint and disposed at the end of drawTab. The drawXxxTab
	// methods must not keep them.
	paintInfos.selectedBgColor1 = new Color(Display.getCurrent(), tabsSelectedBackgroundColor1);
	paintInfos.selectedBgColor2 = new Color(Display.getCurrent(), tabsSelectedBackgroundColor2);
	paintInfos.separatorColor = new Color(Display.getCurrent(), tabsSeparatorColor);
	paintInfos.highlightColor = new Color(Display.getCurrent(), tabsOutlineColor);

	// Per-item colour and font override the band defaults. Selected and unselected tabs use
	// separate sets.
	if (selected) {
	    // Text style.
	    if (item.getSelectionColor() != null)
		paintInfos.textColor = new Color(getDisplay(), item.getSelectionColor());
	    else
		paintInfos.textColor = new Color(getDisplay(), tabsSelectedTextColor);
	    // Fonts are borrowed from the item or the widget and are not disposed here; only the
	    // colours created in this method are.
	    if (item.getSelectionFont() != null)
		paintInfos.textFont = item.getSelectionFont();
	    else
		paintInfos.textFont = getTabsSelectionFont();
	} else {
	    // Text style.
	    if (item.getColor() != null)
		paintInfos.textColor = new Color(getDisplay(), item.getColor());
	    else
		paintInfos.textColor = new Color(getDisplay(), tabsTextColor);
	    if (item.getFont() != null)
		paintInfos.textFont = item.getFont();
	    else
		paintInfos.textFont = getTabsFont();
	}

	// Place tab on tab region.
	switch (rectPlacement) {
	case TOP:
	    drawTopTab(gc, area, item, selected, hover, focus, pressed, paintInfos);
	    break;
	case BOTTOM:
	    drawBottomTab(gc, area, item, selected, hover, focus, pressed, paintInfos);
	    break;
	case LEFT:
	    drawLeftTab(gc, area, item, selected, hover, focus, pressed, paintInfos);
	    break;
	case RIGHT:
	    drawRightTab(gc, area, item, selected, hover, focus, pressed, paintInfos);
	    break;
	}

	// Dispose resources.
	paintInfos.highlightColor.dispose();
	paintInfos.selectedBgColor1.dispose();
	paintInfos.selectedBgColor2.dispose();
	paintInfos.separatorColor.dispose();
	paintInfos.textColor.dispose();
    }

    @Override
    protected void drawInsertMark(GC gc, Rectangle area, Placement rectPlacement) {

	// For TOP/BOTTOM the tabs run horizontally, so the marker is drawn vertically with the area
	// height as its length.
	boolean vertical = rectPlacement == Placement.TOP || rectPlacement == Placement.BOTTOM;
	GraphicsHelper.drawInsertionMarker(gc, vertical, area.x, area.y, vertical ? area.height : area.width);
    }

    @Override
    protected Rectangle getCellEditorRect(int i) {
	// Find header size.
	GC gc = new GC(this);
	Rectangle area = getTabRect(gc, i);
	gc.dispose();

	// Add usual folder paddings.
	area.x += 2;
	area.width -= 4;

	if (placement == Placement.TOP) {
	    // For TOP the editor also skips the upper margin strip. 3 px come off the height so it
	    // clears the outline.
	    area.y += tabsUpperMargin + 2;
	    area.height -= tabsUpperMargin + 3;
	} else if (placement == Placement.BOTTOM) {
	    // LEFT and RIGHT get only the horizontal inset.
	    area.y += 1;
	    area.height -= tabsUpperMargin + 3;
	}

	// Finish
	return area;
    }

    @Override
    protected Rectangle getCloseBounds(ITabItem item, Rectangle area) {
	Rectangle rect = null;
	if (item.isCloseable()) {
	    switch (placement) {
	    case TOP:
		// The button is right-aligned with an OFFSET gap. Vertically it is centred in the area
		// below the upper margin. Example: height 24, margin 1 gives y = area.y + 1 + (24-6-1)/2 =
		// area.y + 9.
		rect = new Rectangle(area.x + area.width - CLOSE_BUTTON_WIDTH - OFFSET, area.y + tabsUpperMargin
		        + (area.height - CLOSE_BUTTON_HEIGHT - tabsUpperMargin) / 2, CLOSE_BUTTON_WIDTH,
		        CLOSE_BUTTON_HEIGHT);
		break;
	    case BOTTOM:
		// With BOTTOM the margin lies below the shape, so it is only subtracted from the height
		// and not added to y.
		rect = new Rectangle(area.x + area.width - CLOSE_BUTTON_WIDTH - OFFSET, area.y
		        + (area.height - CLOSE_BUTTON_HEIGHT - tabsUpperMargin) / 2, CLOSE_BUTTON_WIDTH,
		        CLOSE_BUTTON_HEIGHT);
		break;
	    case LEFT:
		// LEFT puts the button OFFSET from the top and centres it across the width after the
		// margin. RIGHT puts it OFFSET from the bottom.
		rect = new Rectangle(area.x + tabsUpperMargin
		        + (area.width - CLOSE_BUTTON_WIDTH - tabsUpperMargin) / 2, area.y + OFFSET, CLOSE_BUTTON_WIDTH,
		        CLOSE_BUTTON_HEIGHT);
		break;
	    case RIGHT:
		rect = new Rectangle(area.x + (area.width - CLOSE_BUTTON_WIDTH - tabsUpperMargin) / 2, area.y
		        + area.height - CLOSE_BUTTON_HEIGHT - OFFSET, CLOSE_BUTTON_WIDTH, CLOSE_BUTTON_HEIGHT);
		break;
	    default:
		// Any other placement, and any tab that is not closeable, gets an empty rectangle rather
		// than null, so callers can always read its fields.
		rect = new Rectangle(0, 0, 0, 0);
		break;
	    }

	} else {
	    rect = new Rectangle(0, 0, 0, 0);
	}
	return rect;
    }

    /**
     * Subclasses should be drawing the shape of the tab and its content when
     * the placement is set to TOP.
     * 
     * 
     * @param gc
     *            The graphic device.
     * @param area
     *            The bounds of the tab to be drawn.
     * @param item
     *            The item with the info (text, image, ...).
     * @param selected
     *            true if it is the selected tab.
     * @param hover
     *            true if the mouse is over this tab.
     * @param pressed
     *            true if the mouse is pressed down over the tab.
     */
    protected void drawTopTab(GC gc, Rectangle area, ITabItem item, boolean selected, boolean hover, boolean focus,
            boolean pressed, PaintInfos paintInfos) {

	// The close button is placed relative to the full tab bounds.
	Rectangle tabBounds = area;
	// The shape is drawn tabsUpperMargin pixels below the tab top, leaving a strip of unselected
	// background above it. tabBounds keeps the full rectangle because getCloseBounds adds the same
	// margin itself.
	area = new Rectangle(area.x, area.y + tabsUpperMargin, area.width, area.height - tabsUpperMargin);

	// Draw the shape with style (selected or not).
	if (selected) {

	    // Totally draw the selected rounded tab.

	    // Antialias outline.
	    gc.setForeground(paintInfos.highlightColor);
	    // The borders stop 2 px short of the corners, and a single point at (1,1) fills the
	    // diagonal, giving a one-pixel rounded corner. The bottom edge is left open so the tab
	    // joins the content area.
	    gc.drawLine(area.x, area.y + 2, area.x, area.y + area.height - 1);
	    gc.drawLine(area.x + area.width - 1, area.y + 2, area.x + area.width - 1, area.y + area.height - 1);
	    gc.drawLine(area.x + 2, area.y, area.x + area.width - 3, area.y);
	    gc.drawPoint(area.x + 1, area.y + 1);
	    gc.drawPoint(area.x + area.width - 2, area.y + 1);

	    // White inner outline.
	    gc.setForeground(Colors.White);
	    gc.drawLine(area.x + 1, area.y + 2, area.x + 1, area.y + area.height - 1);
	    gc.drawLine(area.x + area.width - 2, area.y + 2, area.x + area.width - 2, area.y + area.height - 1);
	    gc.drawLine(area.x + 2, area.y + 1, area.x + area.width - 3, area.y + 1);

	    // Filled.
	    if (hover) {
		gc.setForeground(paintInfos.highlightColor);
		gc.setBackground(paintInfos.selectedBgColor2);

	    } else {
		gc.setForeground(paintInfos.selectedBgColor1);
		gc.setBackground(paintInfos.selectedBgColor2);

	    }

	    // The fill starts inside both outlines (x+2, y+2). `true` makes the gradient vertical,
	    // running from foreground to background.
	    gc.fillGradientRectangle(area.x + 2, area.y + 2, area.width - 4, area.height - 2, true);

	} else {

	    // Separator.
	    drawTabSeparator(gc, area, paintInfos.separatorColor, true);

	    // Highlight outline.
	    if (hover) {

		// Antialias outline.
		gc.setForeground(paintInfos.highlightColor);
		gc.drawLine(area.x, area.y + 2, area.x, area.y + area.height - 1);
		gc.drawLine(area.x + area.width - 1, area.y + 2, area.x + area.width - 1, area.y + area.height - 1);
		gc.drawLine(area.x + 2, area.y, area.x + area.width - 3, area.y);
		gc.drawPoint(area.x + 1, area.y + 1);
		gc.drawPoint(area.x + area.width - 2, area.y + 1);
		// This temporary colour belongs to this branch and is disposed right after use. The line
		// repaints the bottom edge in the band colour, so a hovered unselected tab stays visually
		// open at the bottom.
		Color color = new Color(getDisplay(), tabsUnselectedBackgroundColor);
		gc.setForeground(color);
		gc.drawLine(area.x, area.y + area.height - 1, area.x + area.width - 1, area.y + area.height - 1);
		color.dispose();
	    }

	}

	// Draw the image and the text.
	Rectangle imgRect = null;
	Rectangle textRect = null;
	// An image is drawn only when the text is also non-null. An image without text falls through
	// to the text-only layout.
	if (item.getImage() != null && item.getText() != null) {
	    if (item.isCloseable()) {
		// Image Rectangle.
		gc.drawImage(item.getImage(), area.x + OFFSET, area.y + (area.height - item.getImage().getBounds().height)
		        / 2);
		imgRect = new Rectangle(area.x + OFFSET, area.y + (area.height - item.getImage().getBounds().height) / 2,
		        item.getImage().getBounds().width, item.getImage().getBounds().height);
		// Text rectangle.
		textRect = new Rectangle(imgRect.x + imgRect.width + OFFSET, area.y, area.width - imgRect.width
		        - CLOSE_BUTTON_WIDTH - OFFSET * 4, area.height);
	    } else {
		// Image Rectangle.
		gc.drawImage(item.getImage(), area.x + OFFSET, area.y + (area.height - item.getImage().getBounds().height)
		        / 2);
		imgRect = new Rectangle(area.x + OFFSET, area.y + (area.height - item.getImage().getBounds().height) / 2,
		        item.getImage().getBounds().width, item.getImage().getBounds().height);
		// Text rectangle.
		textRect = new Rectangle(imgRect.x + imgRect.width + OFFSET, area.y, area.width - imgRect.width - OFFSET * 3,
		        area.height);
	    }

	} else {
	    if (item.isCloseable()) {
		// Text Rectangle.
		textRect = new Rectangle(area.x + OFFSET, area.y, area.width - CLOSE_BUTTON_WIDTH - OFFSET * 3, area.height);
	    } else {
		// Text Rectangle.
		textRect = new Rectangle(area.x + OFFSET, area.y, area.width - OFFSET * 2, area.height);
	    }

	}

	// Paint text.
	gc.setForeground(paintInfos.textColor);
	gc.setFont(paintInfos.textFont);
	GraphicsHelper.drawText(gc, item.getText(), textRect, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);

	// Paint close button.
	if (item.isCloseable()) {
	    drawCloseButton(gc, tabBounds, item, pressed);
	}

	// If it's the focus owner paint it.
	if (focus) {
	    // The focus rectangle is inset 2 px horizontally and 3 px vertically, so it stays inside
	    // the outline and the white inner line.
	    Rectangle focusRect = new Rectangle(area.x + 2, area.y + 3, area.width - 4, area.height - 6);
	    gc.drawFocus(focusRect.x, focusRect.y, focusRect.width, focusRect.height);
	}

    }

    /**
     * Draw a single tab when tabbed folders are placed in the bottom.
     * 
     * @param gc
     *            The graphics device.
     * @param area
     *            The bounds for this tab.
     * @param item
     *            The item with the info of what to draw on the tab (content,
     *            image, ...)
     * @param selected
     *            True if this tab is the selected one.
     * @param hover
     *            True if the mouse is on top of it.
     * @param pressed
     *            True if the mouse is pressed down.
     */
    protected void drawBottomTab(GC gc, Rectangle area, ITabItem item, boolean selected, boolean hover, boolean focus,
            boolean pressed, PaintInfos paintInfos) {

	// The close button is placed relative to the full tab bounds.
	Rectangle tabBounds = area;
	// For BOTTOM only the height is reduced, so the margin strip ends up below the tab shape.
	area = new Rectangle(area.x, area.y, area.width, area.height - tabsUpperMargin);

	// Draw the shape with style (selected or not).
	if (selected) {

	    // Antialias outline.
	    gc.setForeground(paintInfos.highlightColor);
	    // This mirrors the TOP shape. The corners are cut at the bottom and the top edge is left
	    // open against the content.
	    gc.drawLine(area.x, area.y, area.x, area.y + area.height - 3);
	    gc.drawLine(area.x + area.width - 1, area.y, area.x + area.width - 1, area.y + area.height - 3);
	    gc.drawLine(area.x + 2, area.y + area.height - 1, area.x + area.width - 3, area.y + area.height - 1);
	    gc.drawPoint(area.x + 1, area.y + area.height - 2);
	    gc.drawPoint(area.x + area.width - 2, area.y + area.height - 2);

	    // White inner outline.
	    gc.setForeground(Colors.White);
	    gc.drawLine(area.x + 1, area.y, area.x + 1, area.y + area.height - 3);
	    gc.drawLine(area.x + area.width - 2, area.y, area.x + area.width - 2, area.y + area.height - 3);
	    gc.drawLine(area.x + 2, area.y + area.height - 2, area.x + area.width - 3, area.y + area.height - 2);

	    // Filled.
	    gc.setForeground(paintInfos.selectedBgColor2);
	    gc.setBackground(paintInfos.selectedBgColor1);

	    gc.fillGradientRectangle(area.x + 2, area.y, area.width - 4, area.height - 2, true);

	} else {

	    // Separator.
	    drawTabSeparator(gc, area, paintInfos.separatorColor, true);

	}

	// Draw the image and the text.
	Rectangle imgRect;
	Rectangle textRect;
	if (item.getImage() != null && item.getText() != null) {

	    if (item.isCloseable()) {
		// Image Rectangle.
		imgRect = item.getImage().getBounds();
		gc.drawImage(item.getImage(), area.x + OFFSET, area.y + (area.height - imgRect.height) / 2);
		// Text rectangle.
		textRect = new Rectangle(area.x + OFFSET + imgRect.width + OFFSET, area.y, area.width - imgRect.width
		        - CLOSE_BUTTON_WIDTH - OFFSET * 4, area.height);
	    } else {
		imgRect = item.getImage().getBounds();
		gc.drawImage(item.getImage(), area.x + OFFSET, area.y + (area.height - imgRect.height) / 2);
		// Text rectangle.
		textRect = new Rectangle(area.x + OFFSET + imgRect.width + OFFSET, area.y, area.width - imgRect.width
		        - OFFSET * 3, area.height);
	    }

	} else {
	    if (item.isCloseable())
		textRect = new Rectangle(area.x + OFFSET, area.y, area.width - CLOSE_BUTTON_WIDTH - OFFSET * 3, area.height);
	    else
		textRect = new Rectangle(area.x + OFFSET, area.y, area.width - OFFSET * 2, area.height);
	}

	// Paint text.
	gc.setForeground(paintInfos.textColor);
	gc.setFont(paintInfos.textFont);
	GraphicsHelper.drawText(gc, item.getText(), textRect, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);

	// Paint close button.
	if (item.isCloseable()) {
	    drawCloseButton(gc, tabBounds, item, pressed);
	}

	// If it's the focus owner paint it.
	if (focus) {
	    Rectangle focusRect = new Rectangle(area.x + 2, area.y + 3, area.width - 4, area.height - 6);
	    gc.drawFocus(focusRect.x, focusRect.y, focusRect.width, focusRect.height);
	}
    }

    /**
     * Draw a single tab when tabbed folders are placed on the left.
     * 
     * @param gc
     *            The graphics device.
     * @param area
     *            The bounds for this tab.
     * @param item
     *            The item with the info of what to draw on the tab (content,
     *            image, ...)
     * @param selected
     *            True if this tab is the selected one.
     * @param hover
     *            True if the mouse is on top of it.
     * @param pressed
     *            True if the mouse is pressed down.
     */
    protected void drawLeftTab(GC gc, Rectangle area, ITabItem item, boolean selected, boolean hover, boolean focus,
            boolean pressed, PaintInfos paintInfos) {

	// The close button is placed relative to the full tab bounds.
	Rectangle tabBounds = area;
	// For LEFT the margin sits on the outer (left) side, so x moves right and the width shrinks.
	area = new Rectangle(area.x + tabsUpperMargin, area.y, area.width - tabsUpperMargin, area.height);

	// Draw the shape with style (selected or not).
	if (selected) {

	    // Antialias outline.
	    gc.setForeground(paintInfos.highlightColor);
	    gc.drawLine(area.x + 2, area.y, area.x + area.width - 1, area.y);
	    gc.drawLine(area.x + 2, area.y + area.height - 1, area.x + area.width - 1, area.y + area.height - 1);
	    gc.drawLine(area.x, area.y + 2, area.x, area.y + area.height - 3);
	    gc.drawPoint(area.x + 1, area.y + 1);
	    gc.drawPoint(area.x + 1, area.y + area.height - 2);

	    // White inner outline.
	    gc.setForeground(Colors.White);
	    gc.drawLine(area.x + 2, area.y + 1, area.x + area.width - 1, area.y + 1);
	    gc.drawLine(area.x + 2, area.y + area.height - 2, area.x + area.width - 1, area.y + area.height - 2);
	    gc.drawLine(area.x + 1, area.y + 2, area.x + 1, area.y + area.height - 3);

	    // Filled.
	    gc.setForeground(paintInfos.selectedBgColor1);
	    gc.setBackground(paintInfos.selectedBgColor2);

	    // `false` gives a horizontal gradient, across the tab's thickness.
	    gc.fillGradientRectangle(area.x + 2, area.y + 2, area.width - 2, area.height - 4, false);

	} else {

	    // Separator.
	    drawTabSeparator(gc, area, paintInfos.separatorColor, false);

	}

	// Draw the image and the text.
	Rectangle imgRect;
	Rectangle textRect;
	if (item.getImage() != null && item.getText() != null) {
	    if (item.isCloseable()) {
		// Image Rectangle.
		imgRect = item.getImage().getBounds();

		// Text starts below the close button, which sits at the top for LEFT. The image is drawn
		// at the bottom, OFFSET from the edge.
		textRect = new Rectangle(area.x, area.y + CLOSE_BUTTON_WIDTH + OFFSET * 2, area.width, area.height
		        - imgRect.height - CLOSE_BUTTON_HEIGHT - OFFSET * 3);

		// The image is centred across the tab width and kept OFFSET above the bottom edge.
		gc.drawImage(item.getImage(), area.x + (area.width - imgRect.width) / 2, area.y + area.height - OFFSET
		        - imgRect.height);
	    } else {
		imgRect = item.getImage().getBounds();

		// Text rectangle.
		textRect = new Rectangle(area.x, area.y + OFFSET, area.width, area.height - item.getImage().getBounds().height
		        - OFFSET * 2);

		gc.drawImage(item.getImage(), area.x + (area.width - imgRect.width) / 2, area.y + area.height - OFFSET
		        - imgRect.height);
	    }

	} else {
	    if (item.isCloseable())
		textRect = new Rectangle(area.x, area.y + CLOSE_BUTTON_HEIGHT + OFFSET * 2, area.width, area.height
		        - CLOSE_BUTTON_HEIGHT - OFFSET * 3);
	    else
		textRect = new Rectangle(area.x, area.y + OFFSET, area.width, area.height - OFFSET * 2);
	}

	// Paint text.
	gc.setForeground(paintInfos.textColor);
	gc.setFont(paintInfos.textFont);
	// `false` and `true` in the two side methods choose opposite rotation directions for LEFT and
	// RIGHT.
	GraphicsHelper.drawVerticalText(gc, item.getText(), textRect, HorizontalAlignment.CENTER,
	        VerticalAlignment.CENTER, false);

	// Paint close button.
	if (item.isCloseable()) {
	    drawCloseButton(gc, tabBounds, item, pressed);
	}

	// If it's the focus owner paint it.
	if (focus) {
	    Rectangle focusRect = new Rectangle(area.x + 3, area.y + 2, area.width - 6, area.height - 4);
	    gc.drawFocus(focusRect.x, focusRect.y, focusRect.width, focusRect.height);
	}
    }

    /**
     * Draw a single tab when tabbed folders are placed on the right.
     * 
     * @param gc
     *            The graphics device.
     * @param area
     *            The bounds for this tab.
     * @param item
     *            The item with the info of what to draw on the tab (content,
     *            image, ...)
     * @param selected
     *            True if this tab is the selected one.
     * @param hover
     *            True if the mouse is on top of it.
     * @param pressed
     *            True if the mouse is pressed down.
     */
    protected void drawRightTab(GC gc, Rectangle area, ITabItem item, boolean selected, boolean hover, boolean focus,
            boolean pressed, PaintInfos paintInfos) {

	// The close button is placed relative to the full tab bounds.
	Rectangle tabBounds = area;
	// For RIGHT the margin sits on the outer (right) side, so only the width shrinks.
	area = new Rectangle(area.x, area.y, area.width - tabsUpperMargin, area.height);

	// Draw the shape with style (selected or not).
	if (selected) {

	    // Antialias outline.
	    gc.setForeground(paintInfos.highlightColor);
	    gc.drawLine(area.x, area.y, area.x + area.width - 3, area.y);
	    gc.drawLine(area.x, area.y + area.height - 1, area.x + area.width - 3, area.y + area.height - 1);
	    gc.drawLine(area.x + area.width - 1, area.y + 2, area.x + area.width - 1, area.y + area.height - 3);
	    gc.drawPoint(area.x + area.width - 2, area.y + 1);
	    gc.drawPoint(area.x + area.width - 2, area.y + area.height - 2);

	    // White inner outline.
	    gc.setForeground(Colors.White);
	    gc.drawLine(area.x, area.y + 1, area.x + area.width - 3, area.y + 1);
	    gc.drawLine(area.x, area.y + area.height - 2, area.x + area.width - 3, area.y + area.height - 2);
	    gc.drawLine(area.x + area.width - 2, area.y + 2, area.x + area.width - 2, area.y + area.height - 3);

	    // Filled.
	    gc.setForeground(paintInfos.selectedBgColor2);
	    gc.setBackground(paintInfos.selectedBgColor1);
	    gc.fillGradientRectangle(area.x, area.y + 2, area.width - 2, area.height - 4, false);

	} else {

	    // Separator.
	    drawTabSeparator(gc, area, paintInfos.separatorColor, false);

	}

	// Draw the image and the text.
	Rectangle imgRect = null;
	Rectangle textRect = null;
	if (item.getImage() != null && item.getText() != null) {
	    if (item.isCloseable()) {
		// Image Rectangle.
		imgRect = item.getImage().getBounds();

		// The image sits at the top, OFFSET from the edge. Text starts after the image plus two
		// gaps. The close button occupies the bottom.
		textRect = new Rectangle(area.x, area.y + imgRect.height + OFFSET * 2, area.width, area.height - imgRect.height
		        - CLOSE_BUTTON_HEIGHT - OFFSET * 3);

		gc.drawImage(item.getImage(), area.x + (area.width - imgRect.width) / 2, area.y + OFFSET);
	    } else {

		imgRect = item.getImage().getBounds();

		// Text rectangle.
		textRect = new Rectangle(area.x, area.y + OFFSET, area.width, area.height - imgRect.height - OFFSET * 2);

		gc.drawImage(item.getImage(), area.x + (area.width - imgRect.width) / 2, area.y + area.height - OFFSET
		        - imgRect.height);
	    }

	} else {
	    if (item.isCloseable())
		textRect = new Rectangle(area.x, area.y + OFFSET, area.width, area.height - CLOSE_BUTTON_HEIGHT - OFFSET
		        * 3);
	    else
		textRect = new Rectangle(area.x, area.y + OFFSET, area.width, area.height - OFFSET * 2);
	}
	// Paint text.
	gc.setForeground(paintInfos.textColor);
	gc.setFont(paintInfos.textFont);
	GraphicsHelper.drawVerticalText(gc, item.getText(), textRect, HorizontalAlignment.CENTER,
	        VerticalAlignment.CENTER, true);

	// Paint close button.
	if (item.isCloseable()) {
	    drawCloseButton(gc, tabBounds, item, pressed);
	}

	// If it's the focus owner paint it.
	if (focus) {
	    Rectangle focusRect = new Rectangle(area.x + 3, area.y + 2, area.width - 6, area.height - 4);
	    gc.drawFocus(focusRect.x, focusRect.y, focusRect.width, focusRect.height);
	}
    }

    /**
     * Draws the close button in the current tab.
     * 
     * @param gc
     *            The graphics device.
     * @param area
     *            The bounds of the current tab.
     * @param item
     *            The item associated with the tab.
     * @param pressed
     *            True if the button was pressed.
     */
    protected void drawCloseButton(GC gc, Rectangle area, ITabItem item, boolean pressed) {
	gc.setForeground(Colors.Black);
	Rectangle crossRect = getCloseBounds(item, area);
	// When pressed, the cross moves 1 px down and to the right as press feedback. The shift is
	// applied to a fresh rectangle from getCloseBounds.
	if (pressed) {
	    crossRect.x++;
	    crossRect.y++;
	}

	// The end points are inclusive, so each diagonal spans width+1 pixels (7 for a 6 px button).
	gc.drawLine(crossRect.x, crossRect.y, crossRect.x + crossRect.width, crossRect.y + crossRect.height);
	gc.drawLine(crossRect.x + crossRect.width, crossRect.y, crossRect.x, crossRect.y + crossRect.height);

    }

    /**
     * Draws a separator on no selected tabs. This style draws none.
     * 
     * @param gc
     *            The graphics device.
     * @param area
     *            The bounds of the current tab.
     * @param color
     *            The color to use.
     * @param horizontal
     *            true if the separator is horizontal, false otherwise.
     */
    protected void drawTabSeparator(GC gc, Rectangle area, Color color, boolean horizontal) {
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
     * @return The tabsFont.
     */
    public Font getTabsFont() {
	// When no font is set, the widget font is used. Setting null restores that fallback.
	if (tabsFont != null)
	    return tabsFont;
	else
	    return getFont();
    }

    /**
     * @return The tabsSelectionFont.
     */
    public Font getTabsSelectionFont() {
	// The same fallback applies here, and computeTabWidth and getTabsHeight measure with this
	// font.
	if (tabsSelectionFont != null)
	    return tabsSelectionFont;
	else
	    return getFont();
    }

    /**
     * Returns tabsSelectedBackgroundColor1.
     * 
     * @return tabsSelectedBackgroundColor1.
     */
    public RGB getTabsSelectedBackgroundColor1() {

	return tabsSelectedBackgroundColor1;
    }

    /**
     * Returns tabsSelectedBackgroundColor2.
     * 
     * @return tabsSelectedBackgroundColor2.
     */
    public RGB getTabsSelectedBackgroundColor2() {

	return tabsSelectedBackgroundColor2;

    }

    /**
     * Returns tabsSelectedTextColor.
     * 
     * @return tabsSelectedTextColor.
     */
    public RGB getTabsSelectedTextColor() {

	return tabsSelectedTextColor;

    }

    /**
     * Returns tabsUnselectedBackgroundColor.
     * 
     * @return tabsUnselectedBackgroundColor.
     */
    public RGB getTabsUnselectedBackgroundColor() {
	return tabsUnselectedBackgroundColor;

    }

    /**
     * Returns tabsTextColor
     * 
     * @return tabsTextColor.
     */
    public RGB getTabsTextColor() {
	return tabsTextColor;

    }

    /**
     * Returns tabsSeparatorColor.
     * 
     * @return tabsSeparatorColor.
     */
    public RGB getTabsSeparatorColor() {
	return tabsSeparatorColor;

    }

    /**
     * Returns tabsOutlineColor.
     * 
     * @return tabsOutlineColor.
     */
    public RGB getTabsOutlineColor() {
	return tabsOutlineColor;

    }

    /**
     * @return the tabsUpperMargin
     */
    public int getTabsUpperMargin() {
	return tabsUpperMargin;
    }

    /**
     * @param tabsFont
     *            the tabsFont to set
     */
    public void setTabsFont(Font tabsFont) {
	this.tabsFont = tabsFont;
	redraw();
    }

    /**
     * @param tabsSelectionFont
     *            the tabsSelectionFont to set
     */
    public void setTabsSelectionFont(Font tabsSelectionFont) {
	this.tabsSelectionFont = tabsSelectionFont;
	redraw();
    }

    /**
     * @param tabsUnselectedBackgroundColor
     *            the tabsUnselectedBackgroundColor to set
     */
    public void setTabsUnselectedBackgroundColor(RGB tabsUnselectedBackgroundColor) {
	this.tabsUnselectedBackgroundColor = tabsUnselectedBackgroundColor;
	redraw();
    }

    /**
     * @param tabsSelectedBackgroundColor1
     *            the tabsSelectedBackgroundColor1 to set
     */
    public void setTabsSelectedBackgroundColor1(RGB tabsSelectedBackgroundColor1) {
	this.tabsSelectedBackgroundColor1 = tabsSelectedBackgroundColor1;
	redraw();
    }

    /**
     * @param tabsSelectedBackgroundColor2
     *            the tabsSelectedBackgroundColor2 to set
     */
    public void setTabsSelectedBackgroundColor2(RGB tabsSelectedBackgroundColor2) {
	this.tabsSelectedBackgroundColor2 = tabsSelectedBackgroundColor2;
	redraw();
    }

    /**
     * @param tabsSelectedTextColor
     *            the tabsSelectedTextColor to set
     */
    public void setTabsSelectedTextColor(RGB tabsSelectedTextColor) {
	this.tabsSelectedTextColor = tabsSelectedTextColor;
	redraw();
    }

    /**
     * @param tabsTextColor
     *            the tabsTextColor to set
     */
    public void setTabsTextColor(RGB tabsTextColor) {
	this.tabsTextColor = tabsTextColor;
	redraw();
    }

    /**
     * @param tabsSeparatorColor
     *            the tabsSeparatorColor to set
     */
    public void setTabsSeparatorColor(RGB tabsSeparatorColor) {
	this.tabsSeparatorColor = tabsSeparatorColor;
	redraw();
    }

    /**
     * @param tabsOutlineColor
     *            the tabsOutlineColor to set
     */
    public void setTabsOutlineColor(RGB tabsOutlineColor) {
	this.tabsOutlineColor = tabsOutlineColor;
	redraw();
    }

    /**
     * @param tabsMinWidth
     *            the tabsMinWidth to set
     */
    public void setTabsMinWidth(int tabsMinWidth) {
	// -1 disables the minimum width limit in computeTabWidth.
	this.tabsMinWidth = tabsMinWidth;
	redraw();
    }

    /**
     * @param tabsMaxWidth
     *            the tabsMaxWidth to set
     */
    public void setTabsMaxWidth(int tabsMaxWidth) {
	// -1, the default, means no maximum width.
	this.tabsMaxWidth = tabsMaxWidth;
	redraw();
    }

    /**
     * @param tabsUpperMargin
     *            the tabsUpperMargin to set
     */
    public void setTabsUpperMargin(int tabsUpperMargin) {
	// Changes the vertical inset used by height, close bounds, editor rect and every tab shape.
	// Only a redraw is triggered here.
	this.tabsUpperMargin = tabsUpperMargin;
	redraw();
    }

    /**
     * Inner class used to pass temporal paint information.
     */
    protected class PaintInfos {
	/**
	 * First color of the selected tab gradient.
	 */
	public Color selectedBgColor1 = null;

	/**
	 * Second color of the selected tab gradient.
	 */
	public Color selectedBgColor2 = null;

	/**
	 * Separator color.
	 */
	public Color separatorColor = null;

	/**
	 * Highlight outline color.
	 */
	public Color highlightColor = null;

	/**
	 * Text color.
	 */
	public Color textColor = null;

	/**
	 * Text font.
	 */
	public Font textFont = null;
    }
}
