/*
 * Skins a collapsible panel by painting its header, footer, borders and client area with colors
 * from the inherited scheme. It also reports the pixel sizes that match what it paints. It
 * overrides paint and size hooks of AbstractPanel, each given a GC and the rectangle of one
 * region. The expanded and collapsed header images are static and shared by every Panel, with
 * refCount tracking the live instances. The constructor loads the images when they are absent and
 * counts the new panel, and onDispose releases them when the count returns to zero.
 * getTextRectangle keeps the header text clear of the left and right images.
 */
package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.Colors;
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

public class Panel extends AbstractPanel {

  /**
   * Custom header text color; null means scheme.text is used while the panel is enabled.
   */
  private RGB textColor = null;
  /**
   * Applied only when the header has text or an image; an empty header is 5 pixels high whatever
   * this value is.
   */
  private int minimumHeaderHeight = DEFAULT_MIN_HEADER_HEIGHT;
  
  /**
   * Shared by all Panel instances and created on the current display; refCount keeps them alive
   * until the last panel is disposed.
   */
  private static Image imageExpanded = null;
  private static Image imageCollapsed = null;
  private static int refCount = 0;
  private static final int DEFAULT_MIN_HEADER_HEIGHT = 12;
  
  /**
   * Creates new Panel
   */
  public Panel(Composite parent, int style) {
    super(parent, style);
    // Loaded only when null, so after the last panel is disposed and these are reset to null, the
    // next panel reloads them.
    if (imageExpanded == null) {
      imageExpanded = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderExpanded.png"));
    }
    if (imageCollapsed == null) {
      imageCollapsed = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderClosed.png"));
    }

    refCount++;
    
    setExpandedImage(imageExpanded);
    setCollapsedImage(imageCollapsed);
    
    setBackground(scheme.primaryArea0Color);
    // Children that set no background of their own show this panel's background.
    setBackgroundMode(SWT.INHERIT_DEFAULT);
  }
  
  @Override
  protected void paintClientArea(GC gc, Rectangle clientArea) {
    gc.setBackground(scheme.primaryArea0Color);
    gc.fillRectangle(clientArea);
  }
  
  @Override
  protected void paintHeader(GC gc, Rectangle headerRectangle) {
    // The local Color shadows the RGB field of the same name; it is created for each paint and
    // disposed at the end because an SWT Color holds an OS resource.
    Color textColor;
    // A disabled panel always uses primaryArea4, ignoring any custom text color.
    if (getEnabled()) {
      if (this.textColor != null) {
        textColor = new Color(getDisplay(), this.textColor);
      } else {
        textColor = new Color(getDisplay(), scheme.text);
      }
    } else {
      textColor = new Color(getDisplay(), getScheme().primaryArea4);
    }

    // Repaints corner pixels in the parent's background so the header looks rounded: three pixels
    // at top-left and a seven-pixel step at top-right.
    gc.setForeground(getParent().getBackground());
    gc.drawPoint(headerRectangle.x, headerRectangle.y);
    gc.drawPoint(headerRectangle.x + 1, headerRectangle.y);
    gc.drawPoint(headerRectangle.x, headerRectangle.y + 1);

    gc.drawPoint(headerRectangle.x + headerRectangle.width - 1, headerRectangle.y);
    gc.drawPoint(headerRectangle.x + headerRectangle.width - 1, headerRectangle.y + 1);
    gc.drawPoint(headerRectangle.x + headerRectangle.width - 1, headerRectangle.y + 2);
    gc.drawPoint(headerRectangle.x + headerRectangle.width - 1, headerRectangle.y + 3);
    gc.drawPoint(headerRectangle.x + headerRectangle.width - 2, headerRectangle.y);
    gc.drawPoint(headerRectangle.x + headerRectangle.width - 2, headerRectangle.y + 1);
    gc.drawPoint(headerRectangle.x + headerRectangle.width - 3, headerRectangle.y);

    // The fill starts at x+2, y+2 and is width-5 wide, which leaves two left columns and three
    // right columns for the edge lines drawn next.
    gc.setBackground(scheme.primaryArea0Color);
    gc.fillRectangle(headerRectangle.x + 2, headerRectangle.y + 2, headerRectangle.width - 5,
        headerRectangle.height - 2);

    // Dark outer edge: the left column, the column at width-2, and the top row, joined by single
    // diagonal corner pixels at (x+1, y+1) and (width-3, y+1).
    gc.setForeground(scheme.primaryArea4Color);
    gc.drawLine(headerRectangle.x, headerRectangle.y + 2, headerRectangle.x, headerRectangle.y + headerRectangle.height - 1);
    gc.drawLine(headerRectangle.x + headerRectangle.width - 2, headerRectangle.y + 2, headerRectangle.x
        + headerRectangle.width - 2, headerRectangle.y + headerRectangle.height - 1);
    gc.drawLine(headerRectangle.x + 2, headerRectangle.y, headerRectangle.x + headerRectangle.width - 4, headerRectangle.y);
    gc.drawPoint(headerRectangle.x + 1, headerRectangle.y + 1);
    gc.drawPoint(headerRectangle.x + headerRectangle.width - 3, headerRectangle.y + 1);

    // White highlight running one pixel inside the dark edge on the left, right and top.
    gc.setForeground(Colors.White);
    gc.drawLine(headerRectangle.x + 1, headerRectangle.y + 2, headerRectangle.x + 1, headerRectangle.y + headerRectangle.height - 1);
    gc.drawLine(headerRectangle.x + headerRectangle.width - 3, headerRectangle.y + 2, headerRectangle.x + headerRectangle.width - 3, headerRectangle.y + headerRectangle.height - 1);
    gc.drawLine(headerRectangle.x + 2, headerRectangle.y + 1, headerRectangle.x + headerRectangle.width - 4, headerRectangle.y + 1);

    // The outer right column is shaded only from y+4, below the corner pixels cleared above.
    gc.setForeground(scheme.primaryArea2Color);
    gc.drawLine(headerRectangle.x + headerRectangle.width - 1, headerRectangle.y + 4, headerRectangle.x + headerRectangle.width - 1, headerRectangle.y + headerRectangle.height - 1);

    if (leftImage != null) {
      GraphicsHelper.drawImage(gc, getEnabled() ? leftImage : leftImageDisabled, getLeftImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
    }

    if (rightImage != null) {
      GraphicsHelper.drawImage(gc, getEnabled() ? rightImage : rightImageDisabled, getRightImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
    }

    gc.setForeground(textColor);
    gc.setFont(getFont());
    // The text rectangle excludes the image areas, so the text does not paint over the images.
    GraphicsHelper.drawText(gc, text, getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
    
    textColor.dispose();
  }

  @Override
  protected void paintFooter(GC gc, Rectangle footerRectangle) {
    // The footer has three rows, matching getFooterHeight: white at y, dark at y+1 and
    // primaryArea2 at y+2. The bottom-left pixel takes the parent's color.
    gc.setForeground(getParent().getBackground());
    gc.drawPoint(footerRectangle.x, footerRectangle.y + 2);
    
    gc.setForeground(Colors.White);
    gc.drawLine(footerRectangle.x + 1, footerRectangle.y, footerRectangle.x + footerRectangle.width - 3, footerRectangle.y);

    gc.setForeground(scheme.primaryArea4Color);
    gc.drawLine(footerRectangle.x, footerRectangle.y + 1, footerRectangle.x + footerRectangle.width - 2, footerRectangle.y + 1);
    gc.drawPoint(footerRectangle.x, footerRectangle.y);
    gc.drawPoint(footerRectangle.x + footerRectangle.width - 2, footerRectangle.y);

    gc.setForeground(scheme.primaryArea2Color);
    gc.drawLine(footerRectangle.x + 1, footerRectangle.y + 2, footerRectangle.x + footerRectangle.width - 1, footerRectangle.y + 2);
    gc.drawPoint(footerRectangle.x + footerRectangle.width - 1, footerRectangle.y);
    gc.drawPoint(footerRectangle.x + footerRectangle.width - 1, footerRectangle.y + 1);
  }

  @Override
  protected void paintLeftBorder(GC gc, Rectangle leftBorderRectangle) {
    // Two columns, dark then white, matching getLeftBorderWidth of 2.
    gc.setForeground(scheme.primaryArea4Color);
    gc.drawLine(leftBorderRectangle.x, leftBorderRectangle.y, leftBorderRectangle.x, leftBorderRectangle.y + leftBorderRectangle.height - 1);

    gc.setForeground(Colors.White);
    gc.drawLine(leftBorderRectangle.x + 1, leftBorderRectangle.y, leftBorderRectangle.x + 1, leftBorderRectangle.y + leftBorderRectangle.height - 1);
  }

  @Override
  protected void paintRightBorder(GC gc, Rectangle rightBorderRectangle) {
    // Three columns (white, dark, primaryArea2), matching getRightBorderWidth of 3 and the right
    // edge of the header.
    gc.setForeground(Colors.White);
    gc.drawLine(rightBorderRectangle.x, rightBorderRectangle.y, rightBorderRectangle.x, rightBorderRectangle.y + rightBorderRectangle.height - 1);

    gc.setForeground(scheme.primaryArea4Color);
    gc.drawLine(rightBorderRectangle.x + 1, rightBorderRectangle.y, rightBorderRectangle.x + 1, rightBorderRectangle.y + rightBorderRectangle.height - 1);
    
    gc.setForeground(scheme.primaryArea2Color);
    gc.drawLine(rightBorderRectangle.x + 2, rightBorderRectangle.y, rightBorderRectangle.x + 2, rightBorderRectangle.y + rightBorderRectangle.height - 1);
  }
  
  @Override
  protected Rectangle getLeftImageRectangle() {
    // Inset 6 pixels from the header's left edge and given the full header height, so the image
    // can be centered vertically. It reads leftImage and so needs a non-null left image.
    Rectangle headerRectangle = getHeaderRectangle();
    return new Rectangle(headerRectangle.x + 6, headerRectangle.y, leftImage.getBounds().width,
        headerRectangle.height);
  }

  @Override
  protected Rectangle getRightImageRectangle() {
    Rectangle headerRectangle = getHeaderRectangle();
    // While collapsing is allowed, the width comes from the shared collapsed or expanded image
    // matching the current state. Otherwise it comes from rightImage, or an empty rectangle if
    // there is none. Example: header x=0, width=200, image width 9 gives x=185.
    if (isCollapseAllowed() && isCollapsed()) {
      return new Rectangle(headerRectangle.x + headerRectangle.width - imageCollapsed.getBounds().width - 6,
          headerRectangle.y, imageCollapsed.getBounds().width, headerRectangle.height);
    } else if (isCollapseAllowed() && !isCollapsed()) {
      return new Rectangle(headerRectangle.x + headerRectangle.width - imageExpanded.getBounds().width - 6,
          headerRectangle.y, imageExpanded.getBounds().width, headerRectangle.height);
    }
    if (rightImage != null) {
      return new Rectangle(headerRectangle.x + headerRectangle.width - rightImage.getBounds().width - 6,
          headerRectangle.y, rightImage.getBounds().width, headerRectangle.height);
    } else {
      return new Rectangle(0, 0, 0, 0);
    }
  }

  @Override
  protected int getHeaderWidth() {
    // Text width plus image width + 6 for each image, plus 6 padding on each side. Example: text
    // 50 with a 16-pixel left image gives 6+50+22+6=84.
    int width = GraphicsHelper.measureString(text, getFont()).x;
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
    // Height is the tallest of the text and the images, plus 5 pixels above and below, and never
    // less than minimumHeaderHeight. Example: text 13 high gives max(23, 12)=23.
    int height = 0;
    if (text != null && text.length() != 0) {
      height = GraphicsHelper.measureString(text, getFont()).y;  
    }
    
    if (leftImage != null) {
      height = Math.max(height, leftImage.getBounds().height);
    }
    if (rightImage != null) {
      height = Math.max(height, rightImage.getBounds().height);
    }

    if (height == 0) {
      // header is empty
      return 5;
    }
    
    return Math.max(5 + height + 5, minimumHeaderHeight);
  }

  @Override
  protected int getFooterHeight() {
    return 3;
  }

  @Override
  protected int getLeftBorderWidth() {
    return 2;
  }
  
  @Override
  protected int getRightBorderWidth() {
    return 3;
  }
  
  @Override
  protected void onDispose() {
    // The last panel to be disposed releases the shared images and nulls them so a later
    // constructor recreates them; superclass disposal runs afterwards.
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
   * Get rectangle where text is drawn.
   */
  protected Rectangle getTextRectangle() {
    // Insets of 6 on each side (width-12), shifted right past the left image + 6 and narrowed by
    // the right image + 6. Example: width 200 with a 16-pixel left image gives x+28, w=166; adding
    // a 9-pixel right image gives w=151.
    Rectangle headerRect = getHeaderRectangle();
    int x = headerRect.x + 6;
    int w = headerRect.width - 12;
    if (leftImage != null) {
        x += leftImage.getBounds().width + 6;
        w -= leftImage.getBounds().width + 6;
    }
    if (rightImage != null) {
        w -= rightImage.getBounds().width + 6;
    }

    return new Rectangle(x, headerRect.y, w, headerRect.height);
  }
  
  public RGB getTextColor() {
    return textColor;
  }
  
  public int getMinimumHeaderHeight() {
    return minimumHeaderHeight;
  }
  
  /**
   * Passing null returns to the scheme's text color; redraw repaints with the new value.
   */
  public void setTextColor(RGB color) {
    textColor = color;
    redraw();
  }
  
  /**
   * layout is called because the header height affects where the content is placed.
   */
  public void setMinimumHeaderHeight(int y) {
    minimumHeaderHeight = y;
    layout();
  }
}
