/*
 * Paints a header strip with rounded top corners. It fills a solid background, then lays a
 * gradient clipped to the rounded outline, then draws an antialiased border. Left and right images
 * sit 3 pixels inside the background rectangle, and the text fills the space between them. Colors
 * are kept as RGB values and turned into Color objects for each paint, then disposed before the
 * method returns. The gradient setters trigger a repaint.
 */
package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class PanelHeader extends AbstractPanelHeader {

  /**
   * Defaults come from the inherited scheme; each RGB is turned into a Color only while painting.
   */
  private RGB gradientStartColor = scheme.primaryArea2;
  private RGB gradientEndColor = scheme.primaryArea1;
  private RGB borderColor = scheme.primaryArea3;
  private RGB backgroundColor = scheme.primaryArea1;
  /**
   * Passed to fillGradientRectangle: true runs the gradient top to bottom from the start color
   * (foreground) to the end color (background).
   */
  private boolean gradientIsVertical = true;
  
  /**
   * Half of the 10-pixel arc diameter used for the corners, so straight edges start where the arcs
   * end.
   */
  private static final int RADIUS = 5;

  /**
   * Creates new PanelHeader.
   */
  public PanelHeader(Composite parent) {
    super(parent);
  }

  @Override
  protected void paintBackground(GC gc, Rectangle backgroundRect) {
    Color gradientStartColor = new Color(getDisplay(), this.gradientStartColor);
    Color gradientEndColor = new Color(getDisplay(), this.gradientEndColor);
    Color borderColor = new Color(getDisplay(), this.borderColor);
    Color backgroundColor = new Color(getDisplay(), this.backgroundColor);

    // The plain fill goes first so the pixels outside the rounded clip keep backgroundColor.
    gc.setBackground(backgroundColor);
    gc.fillRectangle(backgroundRect);

    // The outline is the top-left quarter arc (90 to 180 degrees), down the left side, across the
    // bottom, up the right side to y+RADIUS, then the top-right arc (0 to 90). The clip is cleared
    // and the path disposed after use.
    Path clippingPath = new Path(getDisplay());
    clippingPath.addArc(backgroundRect.x, backgroundRect.y, 10, 10, 90, 90);
    clippingPath.lineTo(backgroundRect.x, backgroundRect.y + backgroundRect.height);
    clippingPath.lineTo(backgroundRect.x + backgroundRect.width, backgroundRect.y + backgroundRect.height);
    clippingPath.lineTo(backgroundRect.x + backgroundRect.width, backgroundRect.y + RADIUS);
    clippingPath.addArc(backgroundRect.x + backgroundRect.width - 10, backgroundRect.y, 10, 10, 0, 90);
    gc.setClipping(clippingPath);
    gc.setForeground(gradientStartColor);
    gc.setBackground(gradientEndColor);
    gc.fillGradientRectangle(backgroundRect.x, backgroundRect.y, backgroundRect.width, backgroundRect.height, gradientIsVertical);
    gc.setClipping((Path) null);
    clippingPath.dispose();

    gc.setForeground(borderColor);
    gc.setAntialias(SWT.ON);
    
    gc.drawArc(backgroundRect.x, backgroundRect.y, 10, 10, 90, 90);
    // Shifted one pixel left so the arc meets the right edge line drawn at width-1.
    gc.drawArc(backgroundRect.x + backgroundRect.width - 10 - 1, backgroundRect.y, 10, 10, 0, 90);
    gc.drawLine(backgroundRect.x + RADIUS, backgroundRect.y, backgroundRect.x + backgroundRect.width - RADIUS, backgroundRect.y);
    gc.drawLine(backgroundRect.x, backgroundRect.y + RADIUS, backgroundRect.x, backgroundRect.y + backgroundRect.height - 1);
    gc.drawLine(backgroundRect.x + backgroundRect.width - 1, backgroundRect.y + RADIUS, backgroundRect.x + backgroundRect.width
        - 1, backgroundRect.y + backgroundRect.height - 1);

    gradientStartColor.dispose();
    gradientEndColor.dispose();
    borderColor.dispose();
    backgroundColor.dispose();
  }

  @Override
  protected void paintContent(GC gc, Rectangle contentRect, Image leftImage, Image rightImage, String text) {
    if (leftImage != null) {
      GraphicsHelper.drawImage(gc, leftImage, getLeftImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
    }

    if (rightImage != null) {
      GraphicsHelper.drawImage(gc, rightImage, getRightImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
    }

    Color textColor = new Color(getDisplay(), this.textColor);
    gc.setForeground(textColor);
    
    GraphicsHelper.drawText(gc, text, getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
    
    textColor.dispose();
  }

  @Override
  protected Rectangle getLeftImageRectangle() {
    Rectangle backgroundRect = getBackgroundRectangle();
    // Inset 3 pixels and full height for vertical centering. It reads the leftImage field, not the
    // paintContent argument.
    return new Rectangle(backgroundRect.x + 3, backgroundRect.y, leftImage.getBounds().width,
        backgroundRect.height);
  }

  @Override
  protected Rectangle getRightImageRectangle() {
    Rectangle backgroundRect = getBackgroundRectangle();
    // Right-aligned with a 3-pixel inset, using the rightImage field. Example: x=0, width=100,
    // image width 16 gives x=81.
    return new Rectangle(backgroundRect.x + backgroundRect.width - rightImage.getBounds().width - 3,
        backgroundRect.y, rightImage.getBounds().width, backgroundRect.height);
  }

  /**
   * Get rectangle where text is drawn.
   */
  protected Rectangle getTextRectangle() {
    // Example: width 100 with a 16-pixel left image gives x+22 and w=100-6-19=75.
    Rectangle backgroundRect = getBackgroundRectangle();
    int x = backgroundRect.x + 3;
    int w = backgroundRect.width - 6;
    if (leftImage != null) {
      x += leftImage.getBounds().width + 3;
      w -= leftImage.getBounds().width + 3;
    }
    if (rightImage != null) {
      w -= rightImage.getBounds().width + 3;
    }
    return new Rectangle(x, backgroundRect.y, w, backgroundRect.height);
  }
  
  /**
   * Returns the gradient start color, not the solid background color.
   */
  public RGB getBackgroundStartColor() {
    return gradientStartColor;
  }
  
  public RGB getBackgroundEndColor() {
    return gradientEndColor;
  }
  
  /**
   * Takes effect on the next paint, which redraw schedules.
   */
  public void setBackgroundStartColor(RGB gradientStartColor) {
    this.gradientStartColor = gradientStartColor;
    redraw();
  }
  
  public void setBackgroundEndColor(RGB gradientEndColor) {
    this.gradientEndColor = gradientEndColor;
    redraw();
  }
}
