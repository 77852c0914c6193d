/*
 * Measures and paints the tabs of a tab band in four placements (top, bottom, left and right) by
 * overriding the layout and painting hooks of AbstractTabFolderBand. Layout comes from
 * computeTabWidth, getTabsHeight, getCloseBounds and getCellEditorRect. Painting starts in
 * drawTabFolderBackground for the strip, then drawTab, which turns the per-tab or band-wide colors
 * and fonts into a PaintInfos, hands it to one of four placement routines, and disposes the Colors
 * it built. Appearance lives in protected fields that hold RGB values rather than Colors. Each
 * setter stores its value and calls redraw, so the next paint builds fresh Colors from it.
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
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class MainTabFolderBand extends AbstractTabFolderBand {

  /**
   * Lower bound applied to each computed tab width; -1 turns the bound off in computeTabWidth.
   */
  protected int tabsMinWidth = MainTabFolderBand.DEFAULT_TAB_MIN_WIDTH;
  /**
   * Upper bound on the computed tab width; the default -1 means no cap.
   */
  protected int tabsMaxWidth = MainTabFolderBand.DEFAULT_TAB_MAX_WIDTH;
  /**
   * Thickness of the strip trimmed from each tab's outer edge (top, bottom, left or right, by
   * placement); it is added to getTabsHeight and subtracted again by every draw routine.
   */
  protected int tabsUpperMargin = DEFAULT_UPPER_MARGIN;
  /**
   * Colors are held as RGB and turned into SWT Colors only while painting, so these fields own no
   * native resources and need no disposal.
   */
  protected RGB tabsTextColor = scheme.text;
  protected RGB tabsSelectedTextColor = scheme.text;
  protected RGB tabsUnselectedBackgroundColor = scheme.primaryArea3;
  protected RGB tabsSelectedBackgroundColor1 = scheme.primaryArea2;
  protected RGB tabsSelectedBackgroundColor2 = scheme.primaryArea1;
  protected RGB tabsSeparatorColor = new RGB(0xff, 0xff, 0xff);
  protected RGB tabsOutlineColor = new RGB(0xff, 0xff, 0xff);
  /**
   * A null font means getTabsFont and getTabsSelectionFont fall back to the control's own font.
   */
  protected Font tabsFont = null;
  protected Font tabsSelectionFont = null;
  
  /**
   * computeTabWidth reserves CLOSE_BUTTON_WIDTH + 5 for a closeable tab, and getCloseBounds puts
   * the button 5 pixels in from the tab's far edge.
   */
  protected static final int CLOSE_BUTTON_WIDTH = 6;
  protected static final int CLOSE_BUTTON_HEIGHT = 6;
  protected static final int DEFAULT_UPPER_MARGIN = 3;
  /**
   * The corner arc is drawn inside a 2 * 3 = 6 pixel square at the tab's outer left corner.
   */
  protected static final int LEFT_CORNER_RADIUS = 3;
  protected static final int DEFAULT_TAB_MIN_WIDTH = 30;
  /**
   * Uses the same -1 "no limit" marker that computeTabWidth checks.
   */
  protected static final int DEFAULT_TAB_MAX_WIDTH = -1;
  /**
   * Padding used between the tab edge, image, text and close button, both when measuring and when
   * drawing.
   */
  protected static final int OFFSET = 5;
  
  /**
   * Holds the resources for a single drawTab call. The four Colors and textColor are created and
   * disposed by drawTab; textFont is borrowed from the item or the band and is never disposed
   * here.
   */
  protected class PaintInfos {
    
    public Color selectedBgColor1 = null;
    public Color selectedBgColor2 = null;
    public Color separatorColor = null;
    public Color outlineColor = null;
    public Color textColor = null;
    public Font textFont = null;
  }
  
  public MainTabFolderBand(Composite parent, int style) {
    super(parent, style);
  }

  /**
   * Builds the width from left padding, optional image, text, padding, an optional close-button
   * slot and trailing padding, then applies the clamps. Example for TOP with a 16 px image, 40 px
   * text and a closeable item: 5+16+5+40+5+11+6 = 88. Without image or close button: 5+40+5+0+6 =
   * 56. Both are above the default minimum of 30.
   */
  @Override
  protected int computeTabWidth(ITabItem item) {
    // A null item takes no space.
    if (item == null) return 0;
    
    int tabWidth = 0;
    // Text is always measured with the selection font, so a tab keeps its width when it becomes
    // selected even if that font is larger.
    Point textSize = GraphicsHelper.measureString(item.getText(), getTabsSelectionFont());

    switch (placement) {
      case TOP:
      case BOTTOM:
        if (item.getImage() != null) {
          tabWidth = MainTabFolderBand.OFFSET +                         // left offset 
                     item.getImage().getBounds().width +                // image 
                     MainTabFolderBand.OFFSET +                         // image -> text offset 
                     textSize.x +                                       // text 
                     MainTabFolderBand.OFFSET +                         // text -> close button offset
                     (item.isCloseable() ? CLOSE_BUTTON_WIDTH + 5 : 0) //  close button 
                     + CLOSE_BUTTON_WIDTH;                              // right offset  
        }
        else {
          tabWidth = MainTabFolderBand.OFFSET +                         // left offset 
                     textSize.x +                                       // text 
                     MainTabFolderBand.OFFSET +                         // text -> close button offset
                     (item.isCloseable() ? CLOSE_BUTTON_WIDTH + 5 : 0) //  close button
                     + CLOSE_BUTTON_WIDTH;                              // right offset  
        }
        break;
        
      case LEFT:
      case RIGHT:
        // For side placements the tab's long axis runs vertically, so the image's height rather
        // than its width counts toward this extent.
        if (item.getImage() != null) {
          tabWidth = MainTabFolderBand.OFFSET +                         // left offset 
                     item.getImage().getBounds().height +               // image 
                     MainTabFolderBand.OFFSET +                         // image -> text offset 
                     textSize.x +                                       // text 
                     MainTabFolderBand.OFFSET +                         // text -> close button offset
                     (item.isCloseable() ? CLOSE_BUTTON_WIDTH + 5 : 0) //  close button
                     + CLOSE_BUTTON_WIDTH;                              // right offset  
        }
        else {
          tabWidth = MainTabFolderBand.OFFSET +                         // left offset 
                     textSize.x +                                       // text 
                     MainTabFolderBand.OFFSET +                         // text -> close button offset
                     (item.isCloseable() ? CLOSE_BUTTON_WIDTH + 5 : 0) //  close button
                     + CLOSE_BUTTON_WIDTH;                              // right offset  
        }
        break;
    }
    
    // The clamps run min first and then max, so a max smaller than the min wins; -1 skips either
    // one.
    if (tabsMinWidth != -1) tabWidth = Math.max(tabsMinWidth, tabWidth);
    if (tabsMaxWidth != -1) tabWidth = Math.min(tabsMaxWidth, tabWidth);
    // An explicit item width replaces the computed value, clamps included.
    if (item.getWidth() != -1) tabWidth = item.getWidth();
    
    return tabWidth;
  }

  @Override
  public int getTabsHeight() {
    // The sample string is used only for its line height (textSize.y). With a 15 px line and the
    // default margin 3, the height is 5+15+5+3 = 28.
    Point textSize = GraphicsHelper.measureString("AAA", getTabsSelectionFont());
    return MainTabFolderBand.OFFSET + 
           textSize.y + 
           MainTabFolderBand.OFFSET +
           tabsUpperMargin;
  }

  /**
   * Paints the band in two parts: a strip of tab thickness in the unselected color with an outline
   * line where it meets the content, and the rest of the area in selected color 2, which is the
   * color the selected tab's gradient ends on at its content side. The three Colors are created
   * for this call and disposed at the end.
   */
  @Override
  protected void drawTabFolderBackground(GC gc, Rectangle rect, Placement placement) {
    // For LEFT and RIGHT this value is used as the strip's width instead of its height.
    int tabHeight = getTabsHeight();
    Color tmpBgColor = new Color(Display.getCurrent(), tabsUnselectedBackgroundColor);
    Color tmpBgColor2 = new Color(Display.getCurrent(), tabsSelectedBackgroundColor2);
    Color tmpOutlineColor = new Color(Display.getCurrent(), tabsOutlineColor);
    
    switch (placement) {
    
      case TOP:
        gc.setBackground(tmpBgColor);
        gc.fillRectangle(rect.x, rect.y, rect.width, tabHeight);
        gc.setForeground(tmpOutlineColor);
        // The outline sits on the strip's last row, the one next to the content area below it.
        gc.drawLine(rect.x, rect.y + tabHeight - 1, rect.x + rect.width - 1, rect.y + tabHeight - 1);
        
        gc.setBackground(tmpBgColor2);
        gc.fillRectangle(rect.x, rect.y + tabHeight, rect.width, rect.height - tabHeight);
        break;
                
      case BOTTOM:
        gc.setBackground(tmpBgColor);
        gc.fillRectangle(rect.x, rect.y + rect.height - tabHeight, rect.width, tabHeight);
        gc.setForeground(tmpOutlineColor);
        // For BOTTOM the outline is on the strip's first row, again the row next to the content
        // above.
        gc.drawLine(rect.x, rect.y + rect.height - tabHeight, rect.x + rect.width - 1, rect.y + rect.height - tabHeight);
        
        gc.setBackground(tmpBgColor2);
        gc.fillRectangle(rect.x, rect.y, rect.width, rect.height - tabHeight);
        break;
        
      case LEFT:
        gc.setBackground(tmpBgColor);
        gc.fillRectangle(rect.x, rect.y, tabHeight, rect.height);
        gc.setForeground(tmpOutlineColor);
        gc.drawLine(rect.x + tabHeight - 1, rect.y, rect.x + tabHeight - 1, rect.y + rect.height - 1);
                
        gc.setBackground(tmpBgColor2);
        gc.fillRectangle(rect.x + tabHeight, rect.y, rect.width - tabHeight, rect.height);
        break;
        
      case RIGHT:
        gc.setBackground(tmpBgColor);
        gc.fillRectangle(rect.x + rect.width - tabHeight, rect.y, tabHeight, rect.height);
        gc.setForeground(tmpOutlineColor);
        gc.drawLine(rect.x + rect.width - tabHeight, rect.y, rect.x + rect.width - tabHeight, rect.y + rect.height - 1);
                
        gc.setBackground(tmpBgColor2);
        gc.fillRectangle(rect.x, rect.y, rect.width - tabHeight, rect.height);
        break;
    }
    
    tmpBgColor2.dispose();
    tmpBgColor.dispose();
    tmpOutlineColor.dispose();
  }
  
  /**
   * Item-specific color and font win over the band-wide values, with separate pairs for the
   * selected and unselected states. The placement routine paints the tab, and afterwards only the
   * Colors created here are disposed.
   */
  @Override
  protected void drawTab(GC gc, Rectangle rect, Placement placement, ITabItem item, boolean selected, boolean mouseOver, boolean focused, boolean pressed) {
    
    // These four Colors are built on every call because the fields hold RGB values.
    PaintInfos paintInfos = new PaintInfos();
    paintInfos.selectedBgColor1 = new Color(Display.getCurrent(), tabsSelectedBackgroundColor1);
    paintInfos.selectedBgColor2 = new Color(Display.getCurrent(), tabsSelectedBackgroundColor2);
    paintInfos.separatorColor = new Color(Display.getCurrent(), tabsSeparatorColor);
    paintInfos.outlineColor = new Color(Display.getCurrent(), tabsOutlineColor);
    
    if (selected) {
      // The Color is built from the item's value, so the item's getters must return something the
      // Color constructor accepts.
      if (item.getSelectionColor() != null) {
        paintInfos.textColor = new Color(getDisplay(), item.getSelectionColor());
      }
      else {
        paintInfos.textColor = new Color(getDisplay(), tabsSelectedTextColor);
      }
      
      if (item.getSelectionFont() != null) {
        paintInfos.textFont = item.getSelectionFont();
      }
      else {
        paintInfos.textFont = getTabsSelectionFont();
      }
    }
    else {
      if (item.getColor() != null) {
        paintInfos.textColor = new Color(getDisplay(), item.getColor());
      }
      else {
        paintInfos.textColor = new Color(getDisplay(), tabsTextColor);
      }
      
      if (item.getFont() != null) {
        paintInfos.textFont = item.getFont();
      } 
      else {
        paintInfos.textFont = getTabsFont();
      }
    }
    
    switch (placement) {
      case TOP:    this.drawTopTab(gc, rect, item, selected, mouseOver, focused, pressed, paintInfos);    break;
      case BOTTOM: this.drawBottomTab(gc, rect, item, selected, mouseOver, focused, pressed, paintInfos); break;
      case LEFT:   this.drawLeftTab(gc, rect, item, selected, mouseOver, focused, pressed, paintInfos);   break;
      case RIGHT:  this.drawRightTab(gc, rect, item, selected, mouseOver, focused, pressed, paintInfos);  break;
    }
    
    // textColor is assigned in both branches above, so all five disposals have an object to
    // release.
    paintInfos.outlineColor.dispose();
    paintInfos.selectedBgColor1.dispose();
    paintInfos.selectedBgColor2.dispose();
    paintInfos.separatorColor.dispose();
    paintInfos.textColor.dispose();
  }
  
  @Override
  protected void drawInsertMark(GC gc, Rectangle rect, Placement placement) {
    // The marker length is the tab's extent across the band: its height for horizontal bands and
    // its width for vertical ones.
    boolean horizontal = placement == Placement.TOP || placement == Placement.BOTTOM;
    GraphicsHelper.drawInsertionMarker(gc, horizontal, rect.x, rect.y, horizontal ? rect.height : rect.width);
  }
  
  @Override
  protected Rectangle getCellEditorRect(int index) {
    
    // A temporary GC is needed only to ask getTabRect for the tab bounds, and it is disposed
    // before the rectangle is adjusted.
    GC gc = new GC(this);
    Rectangle rect = getTabRect(gc, index);
    gc.dispose();
    
    // The width loses half the tab height, which keeps the editor out of the slanted right side
    // that drawTopTab starts halfTab / 2 before the edge. Example TOP, rect (10, 0, 80, 28),
    // margin 3: the result is (12, 5, 66, 22).
    rect.x += 2;
    rect.width -= rect.height / 2;
    
    // Only TOP and BOTTOM get vertical trimming; side placements keep just the x and width
    // changes.
    if (placement == Placement.TOP) {
      rect.y += (tabsUpperMargin + 2);
      rect.height -= (tabsUpperMargin + 3);
    }
    else if (placement == Placement.BOTTOM) {
      rect.y += 1;
      rect.height -= (tabsUpperMargin + 3);
    }
    
    return rect;
  }
  
  /**
   * Returns an empty rectangle at the origin for non-closeable items, so tests against it find
   * nothing. Example TOP, rect (0, 0, 88, 28), margin 3: x = 88-6-5 = 77 and y = 3 + (28-6-3)/2 =
   * 12, giving (77, 12, 6, 6).
   */
  @Override
  protected Rectangle getCloseBounds(ITabItem item, Rectangle rect) {
    
    if (!item.isCloseable()) return new Rectangle(0, 0, 0, 0);
    
    switch (placement) {
      case TOP: 
        return new Rectangle(rect.x + rect.width - MainTabFolderBand.CLOSE_BUTTON_WIDTH - 5, 
                             rect.y + tabsUpperMargin + (rect.height - MainTabFolderBand.CLOSE_BUTTON_HEIGHT - tabsUpperMargin) / 2, 
                             MainTabFolderBand.CLOSE_BUTTON_WIDTH, 
                             MainTabFolderBand.CLOSE_BUTTON_HEIGHT);
      // For BOTTOM the margin lies below the tab, so the button is centered in the upper part with
      // no margin offset added to y.
      case BOTTOM:
        return new Rectangle(rect.x + rect.width - MainTabFolderBand.CLOSE_BUTTON_WIDTH - 5, 
                             rect.y + (rect.height - MainTabFolderBand.CLOSE_BUTTON_HEIGHT - tabsUpperMargin) / 2, 
                             MainTabFolderBand.CLOSE_BUTTON_WIDTH, 
                             MainTabFolderBand.CLOSE_BUTTON_HEIGHT);
      // For LEFT the button is centered across the width past the left margin and sits OFFSET
      // pixels below the tab's top.
      case LEFT:
        return new Rectangle(rect.x + tabsUpperMargin + (rect.width - MainTabFolderBand.CLOSE_BUTTON_WIDTH - tabsUpperMargin) / 2, 
                             rect.y + MainTabFolderBand.OFFSET, 
                             MainTabFolderBand.CLOSE_BUTTON_WIDTH, 
                             MainTabFolderBand.CLOSE_BUTTON_HEIGHT);
      // For RIGHT the margin is on the right, so centering starts at rect.x, and the button sits
      // OFFSET pixels above the tab's bottom.
      case RIGHT:
        return new Rectangle(rect.x + (rect.width - MainTabFolderBand.CLOSE_BUTTON_WIDTH - tabsUpperMargin) / 2, 
                             rect.y + rect.height - MainTabFolderBand.CLOSE_BUTTON_HEIGHT - MainTabFolderBand.OFFSET, 
                             MainTabFolderBand.CLOSE_BUTTON_WIDTH, 
                             MainTabFolderBand.CLOSE_BUTTON_HEIGHT);
    }
    
    // Reached only for a placement value that none of the cases above handle.
    return new Rectangle(0, 0, 0, 0);
  }
  
  /**
   * A selected tab becomes a path with a rounded top-left corner and a right side that slants down
   * and out by halfTab / 2 into the next tab. That shape is filled with a top-to-bottom gradient
   * from color 1 to color 2 and outlined. An unselected tab gets only a short separator. Image,
   * text, close button and focus ring are drawn on top.
   */
  protected void drawTopTab(GC gc, Rectangle rect, ITabItem item, boolean selected, boolean mouseOver, boolean focused, boolean pressed, PaintInfos paintInfos) {
    
    // Reduce height by the upper margin
    Rectangle tabPartialRect = new Rectangle(rect.x, 
                                             rect.y + tabsUpperMargin, 
                                             rect.width, 
                                             rect.height - tabsUpperMargin);
    
    // Despite its name this is the full height below the margin; the slant uses halfTab / 2 on
    // each side of the right edge.
    int halfTab = tabPartialRect.height;
    
    // Draw selection
    if (selected) {
      gc.setBackground(paintInfos.selectedBgColor2);
      Path p = new Path(getDisplay());
      p.moveTo(tabPartialRect.x, tabPartialRect.y + halfTab);
      p.lineTo(tabPartialRect.x, tabPartialRect.y + MainTabFolderBand.LEFT_CORNER_RADIUS);
      // The arc starts at 180 degrees (left) and sweeps -90 degrees to the top, joining the
      // vertical left edge to the top edge.
      p.addArc(tabPartialRect.x, tabPartialRect.y, 2 * MainTabFolderBand.LEFT_CORNER_RADIUS, 2 * MainTabFolderBand.LEFT_CORNER_RADIUS, 180, -90);
      // The top edge stops 2 pixels short of the slant, and a one-pixel diagonal step softens the
      // join before the long slant to the bottom.
      p.lineTo(tabPartialRect.x + tabPartialRect.width - halfTab / 2 - 2, tabPartialRect.y);
      p.lineTo(tabPartialRect.x + tabPartialRect.width - halfTab / 2 + 1, tabPartialRect.y + 1);
      p.lineTo(tabPartialRect.x + tabPartialRect.width + halfTab / 2 + 1, tabPartialRect.y + halfTab);
      p.close();
      gc.setClipping(p);
      gc.setForeground(paintInfos.selectedBgColor1);
      gc.setBackground(paintInfos.selectedBgColor2);
      // The fill is width + height wide so the gradient also covers the slanted part that extends
      // past rect.width.
      gc.fillGradientRectangle(tabPartialRect.x, 
                               tabPartialRect.y, 
                               tabPartialRect.width + tabPartialRect.height, 
                               tabPartialRect.height, 
                               true);
      gc.setClipping((Path) null);
      // This clip is one row shorter than the path, which leaves out the closing bottom edge so no
      // outline separates the selected tab from the content area under it.
      gc.setClipping(new Rectangle(tabPartialRect.x, 
                                   tabPartialRect.y, 
                                   tabPartialRect.width + tabPartialRect.height / 2, 
                                   halfTab - 1));
      gc.setForeground(paintInfos.outlineColor);
      gc.drawPath(p);
      gc.setClipping((Rectangle) null);
      p.dispose();
    }
    else {
      // true draws a short vertical separator at the tab's right edge.
      drawTabSeparator(gc, tabPartialRect, paintInfos.separatorColor, true);
    }
    
    // Draw content
    Rectangle textRect;
    if (item.getImage() != null) {
      // The image is centered vertically and inset OFFSET from the left; the text area starts
      // after it, and its width drops by the image width and three paddings.
      gc.drawImage(item.getImage(), 
                   tabPartialRect.x + MainTabFolderBand.OFFSET, 
                   tabPartialRect.y + (tabPartialRect.height - item.getImage().getBounds().height) / 2);
      textRect = new Rectangle(tabPartialRect.x + MainTabFolderBand.OFFSET + item.getImage().getBounds().width + MainTabFolderBand.OFFSET,
                               tabPartialRect.y, 
                               tabPartialRect.width - item.getImage().getBounds().width - 3 * MainTabFolderBand.OFFSET, 
                               tabPartialRect.height);
    }
    else {
      textRect = new Rectangle(tabPartialRect.x + MainTabFolderBand.OFFSET,
                               tabPartialRect.y, 
                               tabPartialRect.width - 2 * MainTabFolderBand.OFFSET, 
                               tabPartialRect.height);
    }
    
    gc.setForeground(paintInfos.textColor);
    gc.setFont(paintInfos.textFont);
    GraphicsHelper.drawText(gc, item.getText(), textRect, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
    
    if (item.isCloseable()) {
      // The full rect is passed because getCloseBounds adds the upper margin itself.
      drawCloseButton(gc, rect, item, pressed);
    }
    
    // Draw focus 
    if (focused) {
      // The focus ring sits one pixel inside the text area.
      Rectangle focusRect = GraphicsHelper.expandRectangle(textRect, -1);
      gc.drawFocus(focusRect.x, focusRect.y, focusRect.width, focusRect.height);
    }
  }
  
  /**
   * Mirrors drawTopTab for a band under the content. The margin is taken off the bottom, the
   * rounded corner is at the bottom-left, and the gradient runs from color 2 at the top, next to
   * the content, to color 1 at the bottom.
   */
  protected void drawBottomTab(GC gc, Rectangle rect, ITabItem item, boolean selected, boolean mouseOver, boolean focused, boolean pressed, PaintInfos paintInfos) {
    
    // Reduce height by the upper margin
    Rectangle tabPartialRect = new Rectangle(rect.x, 
                                             rect.y, 
                                             rect.width, 
                                             rect.height - tabsUpperMargin);
    
    // One less than the height so the path's lower edge lands on the last row inside the tab.
    int halfTab = tabPartialRect.height - 1;
    
    // Draw selection
    if (selected) {
      Path p = new Path(getDisplay());
      p.moveTo(tabPartialRect.x, tabPartialRect.y);
      p.lineTo(tabPartialRect.x, tabPartialRect.y + halfTab - MainTabFolderBand.LEFT_CORNER_RADIUS);
      // A 90 degree counter-clockwise sweep from 180 turns the left edge into the bottom edge.
      p.addArc(tabPartialRect.x, tabPartialRect.y + halfTab - 2 * MainTabFolderBand.LEFT_CORNER_RADIUS, 2 * MainTabFolderBand.LEFT_CORNER_RADIUS, 2 * MainTabFolderBand.LEFT_CORNER_RADIUS, 180, 90);
      p.lineTo(tabPartialRect.x + tabPartialRect.width - halfTab / 2, tabPartialRect.y + halfTab);
      p.lineTo(tabPartialRect.x + tabPartialRect.width + halfTab / 2, tabPartialRect.y);
      p.close();
      gc.setClipping(p);          
      gc.setForeground(paintInfos.selectedBgColor2);
      gc.setBackground(paintInfos.selectedBgColor1);
      gc.fillGradientRectangle(tabPartialRect.x, 
                               tabPartialRect.y, 
                               tabPartialRect.width + tabPartialRect.height, 
                               tabPartialRect.height, 
                               true);
      gc.setClipping((Path) null);
      // Starting the clip one row down leaves the closing top edge out of the outline, the side
      // that touches the content.
      gc.setClipping(new Rectangle(tabPartialRect.x, 
                                   tabPartialRect.y + 1, 
                                   tabPartialRect.width + tabPartialRect.height, 
                                   halfTab));
      gc.setForeground(paintInfos.outlineColor);
      gc.drawPath(p);
      gc.setClipping((Rectangle) null);
      p.dispose();
    }
    else {
      drawTabSeparator(gc, tabPartialRect, paintInfos.separatorColor, true);
    }
    
    // Draw content
    Rectangle textRect;
    if (item.getImage() != null) {
      gc.drawImage(item.getImage(), 
                   tabPartialRect.x + MainTabFolderBand.OFFSET, 
                   tabPartialRect.y + (tabPartialRect.height - item.getImage().getBounds().height) / 2);
      textRect = new Rectangle(tabPartialRect.x + MainTabFolderBand.OFFSET + item.getImage().getBounds().width + MainTabFolderBand.OFFSET,
                               tabPartialRect.y, 
                               tabPartialRect.width - item.getImage().getBounds().width - 3 * MainTabFolderBand.OFFSET, 
                               tabPartialRect.height);
    }
    else {
      textRect = new Rectangle(tabPartialRect.x + MainTabFolderBand.OFFSET,
                               tabPartialRect.y, 
                               tabPartialRect.width - 2 * MainTabFolderBand.OFFSET, 
                               tabPartialRect.height);
    }
    
    gc.setForeground(paintInfos.textColor);
    gc.setFont(paintInfos.textFont);
    GraphicsHelper.drawText(gc, item.getText(), textRect, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
    
    // Draw focus 
    if (focused) {
      Rectangle focusRect = GraphicsHelper.expandRectangle(textRect, -1);
      gc.drawFocus(focusRect.x, focusRect.y, focusRect.width, focusRect.height);
    }
  }

  /**
   * The selected tab is a polygon region with a small chamfer at the top-left. Its right side runs
   * halfTab / 2 past the bottom, and its bottom edge slants back to the left. The region is filled
   * twice: first shifted one pixel left in the outline color, then shifted back and one pixel down
   * with a left-to-right gradient. The strip left uncovered by the second fill is the outline.
   */
  protected void drawLeftTab(GC gc, Rectangle rect, ITabItem item, boolean selected, boolean mouseOver, boolean focused, boolean pressed, PaintInfos paintInfos) {
    
    // Reduce width by the upper margin
    Rectangle tabPartialRect = new Rectangle(rect.x + tabsUpperMargin, 
                                             rect.y, 
                                             rect.width - tabsUpperMargin, 
                                             rect.height);
    
    // Here the tab's thickness is its width, so the slant and chamfer scale with the width.
    int halfTab = tabPartialRect.width;
    
    // Draw selection
    if (selected) {
      Region region = new Region();
      region.add(new int[] {
                   tabPartialRect.x + halfTab / 8, tabPartialRect.y,
                   tabPartialRect.x + tabPartialRect.width, tabPartialRect.y,
                   tabPartialRect.x + tabPartialRect.width, tabPartialRect.y + tabPartialRect.height + halfTab / 2,
                   tabPartialRect.x, tabPartialRect.y + tabPartialRect.height - halfTab / 2,
                   tabPartialRect.x, tabPartialRect.y + halfTab / 8
                 });
      
      region.translate(-1, 0);
      
      gc.setClipping(region);
      
      gc.setBackground(paintInfos.outlineColor);
      // The fill is halfTab taller than the tab so it covers the part of the region that hangs
      // below rect.
      gc.fillRectangle(rect.x, rect.y, rect.width, rect.height + halfTab);
      
      // After translate(-1, 0) and then (1, 1), the region is one pixel down from where it was
      // built and in the same column. This exposes the first fill along the left and top edges.
      region.translate(1, 1);      
      gc.setClipping(region);
      gc.setForeground(paintInfos.selectedBgColor1);
      gc.setBackground(paintInfos.selectedBgColor2);
      // vertical=false gives a horizontal gradient, with color 1 at the outer left and color 2 at
      // the right next to the content.
      gc.fillGradientRectangle(tabPartialRect.x, 
                               tabPartialRect.y, 
                               tabPartialRect.width, 
                               tabPartialRect.height + halfTab, 
                               false);
      gc.setClipping((Region) null);
      region.dispose();
    }
    else {
      // false draws a short horizontal separator along the tab's bottom edge.
      drawTabSeparator(gc, tabPartialRect, paintInfos.separatorColor, false);
    }
    
    // Draw text
    Rectangle textRect;
    if (item.getImage() != null) {
      // The image goes at the bottom of the tab, and the text area is shortened by the image
      // height and two paddings.
      textRect = new Rectangle(tabPartialRect.x, 
                               tabPartialRect.y + MainTabFolderBand.OFFSET, 
                               tabPartialRect.width, 
                               tabPartialRect.height - item.getImage().getBounds().height - 2 * MainTabFolderBand.OFFSET);
      gc.drawImage(item.getImage(), 
                   tabPartialRect.x + (tabPartialRect.width - item.getImage().getBounds().width) / 2,
                   tabPartialRect.y + tabPartialRect.height - item.getImage().getBounds().height - MainTabFolderBand.OFFSET);
    }
    else {
      textRect = new Rectangle(tabPartialRect.x, 
                               tabPartialRect.y + MainTabFolderBand.OFFSET, 
                               tabPartialRect.width, 
                               tabPartialRect.height - 2 * MainTabFolderBand.OFFSET);
    }
    
    gc.setForeground(paintInfos.textColor);
    gc.setFont(paintInfos.textFont);
    // The last argument is false here and true in drawRightTab.
    GraphicsHelper.drawVerticalText(gc, item.getText(), textRect, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, false);
    
    // Draw focus 
    if (focused) {
      Rectangle focusRect = GraphicsHelper.expandRectangle(textRect, -1);
      gc.drawFocus(focusRect.x, focusRect.y, focusRect.width, focusRect.height);
    }
  }
  
  /**
   * Mirror image of drawLeftTab for a band to the right of the content. The margin comes off the
   * right, the chamfer is at the top-right, the region is shifted right for the outline fill, and
   * the gradient runs from color 2 at the left, next to the content, to color 1 at the right.
   */
  protected void drawRightTab(GC gc, Rectangle rect, ITabItem item, boolean selected, boolean mouseOver, boolean focused, boolean pressed, PaintInfos paintInfos) {
    
    // Reduce width by the upper margin
    Rectangle tabPartialRect = new Rectangle(rect.x, 
                                             rect.y, 
                                             rect.width - tabsUpperMargin, 
                                             rect.height);
    
    int halfTab = tabPartialRect.width;
    
    // Draw selection
    if (selected) {
      Region region = new Region();
      region.add(new int[] {
                   tabPartialRect.x, tabPartialRect.y,
                   tabPartialRect.x + tabPartialRect.width - halfTab / 8, tabPartialRect.y,
                   tabPartialRect.x + tabPartialRect.width, tabPartialRect.y + halfTab / 8,
                   tabPartialRect.x + tabPartialRect.width, tabPartialRect.y + tabPartialRect.height - halfTab / 2,
                   tabPartialRect.x, tabPartialRect.y + tabPartialRect.height + halfTab / 2
                 });
      
      region.translate(1, 0);
      
      gc.setClipping(region);
      
      gc.setBackground(paintInfos.outlineColor);
      gc.fillRectangle(rect.x, rect.y, rect.width, rect.height + halfTab);
      
      // (1, 0) followed by (-1, 1) leaves the gradient region one pixel below where it was built,
      // exposing the outline along the top and right edges.
      region.translate(-1, 1);
      
      gc.setClipping(region);
      gc.setForeground(paintInfos.selectedBgColor2);
      gc.setBackground(paintInfos.selectedBgColor1);
      gc.fillGradientRectangle(tabPartialRect.x, 
                               tabPartialRect.y, 
                               tabPartialRect.width, 
                               tabPartialRect.height + halfTab, 
                               false);
      gc.setClipping((Region) null);
      region.dispose();
    }
    else {
      drawTabSeparator(gc, tabPartialRect, paintInfos.separatorColor, false);
    }
    
    // Draw text
    Rectangle textRect;
    // Unlike drawLeftTab, the image sits at the top and the text area starts below it.
    if (item.getImage() != null) {
      gc.drawImage(item.getImage(), 
                   tabPartialRect.x + (tabPartialRect.width - item.getImage().getBounds().width) / 2,
                   tabPartialRect.y + MainTabFolderBand.OFFSET);
      textRect = new Rectangle(tabPartialRect.x, 
                               tabPartialRect.y + MainTabFolderBand.OFFSET + item.getImage().getBounds().height, 
                               tabPartialRect.width, 
                               tabPartialRect.height - item.getImage().getBounds().height - 2 * MainTabFolderBand.OFFSET);
    }
    else {
      textRect = new Rectangle(tabPartialRect.x, 
                               tabPartialRect.y + MainTabFolderBand.OFFSET, 
                               tabPartialRect.width, 
                               tabPartialRect.height - 2 * MainTabFolderBand.OFFSET);
    }

    gc.setForeground(paintInfos.textColor);
    gc.setFont(paintInfos.textFont);
    GraphicsHelper.drawVerticalText(gc, item.getText(), textRect, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, true);
    
    // Draw focus 
    if (focused) {
      Rectangle focusRect = GraphicsHelper.expandRectangle(textRect, -1);
      gc.drawFocus(focusRect.x, focusRect.y, focusRect.width, focusRect.height);
    }
  }
  
  /**
   * Draws a line about half the tab's thickness long, centered on the edge next to the following
   * tab. Vertical example, width 25: halfTab = 12, so the line runs from x+6 to x+19 along the
   * bottom. Horizontal example, height 25: halfTab = 12, so the line runs at the right edge from
   * y+5 to y+17.
   */
  protected void drawTabSeparator(GC gc, Rectangle tabPartialRect, Color separatorColor, boolean isHorizontal) {
    
    if (!isHorizontal) {
      int halfTab = tabPartialRect.width / 2;
      Point begin = new Point(tabPartialRect.x + (halfTab / 2), tabPartialRect.y + tabPartialRect.height);
      Point end   = new Point(tabPartialRect.x + tabPartialRect.width - halfTab / 2, tabPartialRect.y + tabPartialRect.height);
      
      gc.setForeground(separatorColor);
      
      gc.drawLine(begin.x, begin.y, end.x, end.y);
    }
    else {
      int halfTab = tabPartialRect.height / 2;
      // The -1 lifts the line one pixel above true centering.
      Point begin = new Point(tabPartialRect.x + tabPartialRect.width, tabPartialRect.y + (tabPartialRect.height - halfTab) / 2 - 1);
      Point end   = new Point(tabPartialRect.x + tabPartialRect.width, tabPartialRect.y + (tabPartialRect.height - halfTab) / 2 + halfTab - 1);
      
      gc.setForeground(separatorColor);
      
      gc.drawLine(begin.x, begin.y, end.x, end.y);
    }
  }
  
  /**
   * Draws the close button as an X from its two diagonals. Because the endpoints are inclusive,
   * each stroke spans width + 1 pixels. A pressed button is shifted one pixel right and down so it
   * looks pushed in.
   */
  protected void drawCloseButton(GC gc, Rectangle tabPartialRect, ITabItem item, boolean pressed) {
    gc.setForeground(Colors.Black);
    // The rectangle is newly created by getCloseBounds, so shifting it below changes nothing else.
    Rectangle closeButtonRect = getCloseBounds(item, tabPartialRect);
    if (pressed) {
      closeButtonRect.x++;
      closeButtonRect.y++;
    }
    gc.drawLine(closeButtonRect.x, closeButtonRect.y, closeButtonRect.x + closeButtonRect.width, closeButtonRect.y + closeButtonRect.height);
    gc.drawLine(closeButtonRect.x + closeButtonRect.width, closeButtonRect.y, closeButtonRect.x, closeButtonRect.y + closeButtonRect.height);
  }

  /**
   * -1 means no maximum.
   */
  public int getTabsMaxWidth() {
    return tabsMaxWidth;
  }

  public int getTabsMinWidth() {
    return tabsMinWidth;
  }

  /**
   * Font for unselected tabs; with none set, the control font is used.
   */
  public Font getTabsFont() {
    if (tabsFont != null) return tabsFont;
    return getFont();
  }

  /**
   * Also used for measuring every tab's width and the band height, whatever the selection state.
   */
  public Font getTabsSelectionFont() {
    if (tabsSelectionFont != null) return tabsSelectionFont;
    return getFont();
  }

  public RGB getTabsSelectedBackgroundColor1() {
    return tabsSelectedBackgroundColor1;
  }

  public RGB getTabsSelectedBackgroundColor2() {
    return tabsSelectedBackgroundColor2;
  }

  public RGB getTabsSelectedTextColor() {
    return tabsSelectedTextColor;
  }

  public RGB getTabsUnselectedBackgroundColor() {
    return tabsUnselectedBackgroundColor;
  }

  public RGB getTabsTextColor() {
    return tabsTextColor;
  }
  
  public RGB getTabsSeparatorColor() {
    return tabsSeparatorColor;
  }
  
  public RGB getTabsOutlineColor() {
    return tabsOutlineColor;
  }
  
  public int getTabsUpperMargin() {
    return tabsUpperMargin;
  }

  /**
   * Passing null restores the control font fallback.
   */
  public void setTabsFont(Font tabsFont) {
    this.tabsFont = tabsFont;
    redraw();
  }

  /**
   * This font also drives computeTabWidth and getTabsHeight, but the setter only calls redraw.
   */
  public void setTabsSelectionFont(Font tabsSelectionFont) {
    this.tabsSelectionFont = tabsSelectionFont;
    redraw();
  }

  /**
   * The value must not be null, because drawTabFolderBackground builds a Color from it on each
   * paint.
   */
  public void setTabsUnselectedBackgroundColor(RGB tabsUnselectedBackgroundColor) {
    this.tabsUnselectedBackgroundColor = tabsUnselectedBackgroundColor;
    redraw();
  }

  /**
   * The top or outer end of the selected tab's gradient; drawTab builds a Color from it on each
   * paint.
   */
  public void setTabsSelectedBackgroundColor1(RGB tabsSelectedBackgroundColor1) {
    this.tabsSelectedBackgroundColor1 = tabsSelectedBackgroundColor1;
    redraw();
  }

  /**
   * Besides ending the selected tab's gradient, this color also fills the content area in
   * drawTabFolderBackground.
   */
  public void setTabsSelectedBackgroundColor2(RGB tabsSelectedBackgroundColor2) {
    this.tabsSelectedBackgroundColor2 = tabsSelectedBackgroundColor2;
    redraw();
  }

  public void setTabsSelectedTextColor(RGB tabsSelectedTextColor) {
    this.tabsSelectedTextColor = tabsSelectedTextColor;
    redraw();
  }

  public void setTabsTextColor(RGB tabsTextColor) {
    this.tabsTextColor = tabsTextColor;
    redraw();
  }
  
  /**
   * Used only for the separators of unselected tabs.
   */
  public void setTabsSeparatorColor(RGB tabsSeparatorColor) {
    this.tabsSeparatorColor = tabsSeparatorColor;
    redraw();
  }
  
  /**
   * Used for the band's edge line and for the selected tab's outline.
   */
  public void setTabsOutlineColor(RGB tabsOutlineColor) {
    this.tabsOutlineColor = tabsOutlineColor;
    redraw();
  }

  /**
   * Pass -1 to remove the lower bound.
   */
  public void setTabsMinWidth(int tabsMinWidth) {
    this.tabsMinWidth = tabsMinWidth;
    redraw();
  }

  public void setTabsMaxWidth(int tabsMaxWidth) {
    this.tabsMaxWidth = tabsMaxWidth;
    redraw();
  }
  
  /**
   * Changes both the height reported by getTabsHeight and the inset every draw routine and
   * getCloseBounds apply.
   */
  public void setTabsUpperMargin(int tabsUpperMargin) {
    this.tabsUpperMargin = tabsUpperMargin;
    redraw();
  }
}
