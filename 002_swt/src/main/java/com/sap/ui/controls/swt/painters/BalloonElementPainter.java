/*
 * Paints a rounded balloon, optionally with a triangular anchor on its top or bottom edge, filled
 * with a vertical gradient, outlined in a border color and optionally holding text. The
 * constructor derives all four colors from a gray master color and then stores the geometry;
 * setters can change any value before the next call to paint or getPreferredSize. getPreferredSize
 * sizes the balloon from the text measured in the owning control's font, while paint builds one
 * closed SWT Path clockwise from the top-left corner, fills and clips a gradient to it, strokes it
 * and draws the text inside. SWT colors and the path are created on each paint call and disposed
 * before it returns.
 */
package com.sap.ui.controls.swt.painters;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.RgbHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;

/**
 * Paints a balloon object with lines corresponding with the orientation of the callout.
 */
public class BalloonElementPainter extends AbstractElementPainter {

  /**
   * Location of the anchor.
   */
  public static enum AnchorLocation {
    /** no anchor */
    NO_ANCHOR,

    /** anchor at top, left from center */
    TOP_LEFT,

    /** anchor at top, horizontally centered */
    TOP_MIDDLE,

    /** anchor at top, right from center */
    TOP_RIGHT,

    /** anchor at bottom, left from center */
    BOTTOM_LEFT,

    /** anchor at bottom, horizontally centered */
    BOTTOM_MIDDLE,

    /** anchor at bottom, right from center */
    BOTTOM_RIGHT;
  };

  /**
   * Default anchor position; paint and getPreferredSize both switch on this value, so it must not
   * be null there.
   */
  private AnchorLocation anchorLocation = AnchorLocation.BOTTOM_MIDDLE;
  /**
   * Corner radius: every corner arc is drawn in a square box of cornerWidth * 2, and the text is
   * inset by this amount from the left.
   */
  private int cornerWidth = 0;
  /**
   * Vertical height of the anchor triangle; for the LEFT and RIGHT anchors it is also the
   * horizontal distance of the triangle from the balloon's side.
   */
  private int anchorMargin = 0;
  /**
   * Length of the anchor triangle's base along the balloon edge.
   */
  private int anchorWidth = 0;
  /**
   * The four colors stay null only until setMasterColor runs in the constructor; paint builds an
   * SWT Color from each one.
   */
  private RGB gradientStartColor = null;
  private RGB gradientEndColor = null;
  private RGB borderColor = null;
  private RGB textColor = null;
  /**
   * Null or empty text paints no label, though getPreferredSize still measures it.
   */
  private String text = null;

  /**
   * Constructor.
   * 
   * @param control
   *          the control owning the element
   * @param cornerWidth
   *          width of the rounded corners
   * @param anchorMargin
   *          margin of the anchor from the corner
   * @param anchorWidth
   *          width of the anchor
   */
  public BalloonElementPainter(Control control, int cornerWidth, int anchorMargin, int anchorWidth) {
    // Field initializers run after super returns and before the rest of this body, so the null
    // color defaults are already in place and setMasterColor overwrites them rather than the
    // reverse.
    super(control);

    // set common colors to be default
    setMasterColor(new RGB(128, 128, 128));

    this.cornerWidth = cornerWidth;
    this.anchorMargin = anchorMargin;
    this.anchorWidth = anchorWidth;
  }

  @Override
  public Point getPreferredSize() {
    Point textSize = GraphicsHelper.measureString(text, getControl().getFont());
    // Every anchor location except NO_ANCHOR adds anchorMargin to the height for the anchor
    // triangle.
    switch (anchorLocation) {
    case TOP_LEFT:
    case TOP_MIDDLE:
    case TOP_RIGHT:
    case BOTTOM_LEFT:
    case BOTTOM_MIDDLE:
    case BOTTOM_RIGHT:
      // Example: text measuring 50 x 14 with cornerWidth 5 and anchorMargin 8 gives 60 x 32; the
      // same text with NO_ANCHOR gives 60 x 24.
      return new Point(textSize.x + cornerWidth * 2, textSize.y + cornerWidth * 2 + anchorMargin);
    default:
      return new Point(textSize.x + cornerWidth * 2, textSize.y + cornerWidth * 2);
    }
  }

  @Override
  public void paint(GC gc, Rectangle bounds) {
    // The path is tied to the GC's device and is disposed once filling and stroking are done.
    Path path = new Path(gc.getDevice());

    switch (anchorLocation) {
    case NO_ANCHOR:
      // Each arc sweeps -90 degrees, clockwise on screen, and Path.addArc joins each arc to the
      // previous point with a straight line, so four arcs form the whole rounded rectangle. The -1
      // on right and bottom arcs keeps the outline on the last pixel inside bounds, x + width - 1.
      path.addArc(bounds.x, bounds.y, cornerWidth * 2, cornerWidth * 2, 180, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y, cornerWidth * 2, cornerWidth * 2, 90, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y + bounds.height - cornerWidth * 2 - 1,
          cornerWidth * 2, cornerWidth * 2, 0, -90);
      path.addArc(bounds.x, bounds.y + bounds.height - cornerWidth * 2 - 1, cornerWidth * 2, cornerWidth * 2, -90, -90);
      break;

    case TOP_LEFT:
      // The body starts anchorMargin below the top to leave room for the triangle, whose apex sits
      // on bounds.y directly above the base's left end. Example with x = 0, anchorMargin 8 and
      // anchorWidth 10: points (8,8), (8,0), (18,8).
      path.addArc(bounds.x, bounds.y + anchorMargin, cornerWidth * 2, cornerWidth * 2, 180, -90);
      path.lineTo(bounds.x + anchorMargin, bounds.y + anchorMargin);
      path.lineTo(bounds.x + anchorMargin, bounds.y);
      path.lineTo(bounds.x + anchorMargin + anchorWidth, bounds.y + anchorMargin);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y + anchorMargin, cornerWidth * 2, cornerWidth * 2, 90, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y + bounds.height - cornerWidth * 2 - 1, cornerWidth * 2, cornerWidth * 2, 0, -90);
      path.addArc(bounds.x, bounds.y + bounds.height - cornerWidth * 2 - 1, cornerWidth * 2, cornerWidth * 2, -90, -90);
      break;

    case TOP_MIDDLE:
      path.addArc(bounds.x, bounds.y + anchorMargin, cornerWidth * 2, cornerWidth * 2, 180, -90);
      // Base centered under the apex using integer halves; example width 101 and anchorWidth 11
      // give base 45 to 55 with apex at 50.
      path.lineTo(bounds.x + bounds.width / 2 - anchorWidth / 2, bounds.y + anchorMargin);
      path.lineTo(bounds.x + bounds.width / 2, bounds.y);
      path.lineTo(bounds.x + bounds.width / 2 + anchorWidth / 2, bounds.y + anchorMargin);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y + anchorMargin, cornerWidth * 2, cornerWidth * 2, 90, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y + bounds.height - cornerWidth * 2 - 1, cornerWidth * 2, cornerWidth * 2, 0, -90);
      path.addArc(bounds.x, bounds.y + bounds.height - cornerWidth * 2 - 1, cornerWidth * 2, cornerWidth * 2, -90, -90);
      break;

    case TOP_RIGHT:
      path.addArc(bounds.x, bounds.y + anchorMargin, cornerWidth * 2, cornerWidth * 2, 180, -90);
      // Mirror of TOP_LEFT: the apex sits above the base's right end, anchorMargin in from the
      // right edge.
      path.lineTo(bounds.x + bounds.width - anchorMargin - anchorWidth, bounds.y + anchorMargin);
      path.lineTo(bounds.x + bounds.width - anchorMargin, bounds.y);
      path.lineTo(bounds.x + bounds.width - anchorMargin, bounds.y + anchorMargin);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2, bounds.y + anchorMargin, cornerWidth * 2, cornerWidth * 2, 90, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2, bounds.y + bounds.height - cornerWidth * 2 - 1, cornerWidth * 2, cornerWidth * 2, 0, -90);
      path.addArc(bounds.x, bounds.y + bounds.height - cornerWidth * 2 - 1, cornerWidth * 2, cornerWidth * 2, -90, -90);
      break;

    case BOTTOM_LEFT:
      // For bottom anchors the top corners use the full bounds, while the bottom arcs are raised
      // by anchorMargin so the triangle fits below the body.
      path.addArc(bounds.x, bounds.y, cornerWidth * 2, cornerWidth * 2, 180, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y, cornerWidth * 2, cornerWidth * 2, 90, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y + bounds.height - cornerWidth * 2 - 1 - anchorMargin, cornerWidth * 2, cornerWidth * 2, 0, -90);
      // The path runs clockwise, so along the bottom edge the triangle is visited right to left:
      // base right end, then apex on the bottom pixel row, then base left end.
      path.lineTo(bounds.x + anchorMargin + anchorWidth, bounds.y + bounds.height - anchorMargin - 1);
      path.lineTo(bounds.x + anchorMargin, bounds.y + bounds.height - 1);
      path.lineTo(bounds.x + anchorMargin, bounds.y + bounds.height - anchorMargin - 1);
      path.addArc(bounds.x, bounds.y + bounds.height - cornerWidth * 2 - 1 - anchorMargin, cornerWidth * 2, cornerWidth * 2, -90, -90);
      break;

    case BOTTOM_MIDDLE:
      path.addArc(bounds.x, bounds.y, cornerWidth * 2, cornerWidth * 2, 180, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y, cornerWidth * 2, cornerWidth * 2, 90, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y + bounds.height - cornerWidth * 2 - 1 - anchorMargin, cornerWidth * 2, cornerWidth * 2, 0, -90);
      // Apex centered at width / 2 on the last pixel row, with the base anchorWidth / 2 on each
      // side.
      path.lineTo(bounds.x + bounds.width / 2 + anchorWidth / 2, bounds.y + bounds.height - anchorMargin - 1);
      path.lineTo(bounds.x + bounds.width / 2, bounds.y + bounds.height - 1);
      path.lineTo(bounds.x + bounds.width / 2 - anchorWidth / 2, bounds.y + bounds.height - anchorMargin - 1);
      path.addArc(bounds.x, bounds.y + bounds.height - cornerWidth * 2 - 1 - anchorMargin, cornerWidth * 2, cornerWidth * 2, -90, -90);
      break;

    case BOTTOM_RIGHT:
      path.addArc(bounds.x, bounds.y, cornerWidth * 2, cornerWidth * 2, 180, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y, cornerWidth * 2, cornerWidth * 2, 90, -90);
      path.addArc(bounds.x + bounds.width - cornerWidth * 2 - 1, bounds.y + bounds.height - cornerWidth * 2 - 1 - anchorMargin, cornerWidth * 2, cornerWidth * 2, 0, -90);
      // Apex lies directly below the base's right end, anchorMargin plus one pixel in from the
      // right edge.
      path.lineTo(bounds.x + bounds.width - anchorMargin - 1, bounds.y + bounds.height - anchorMargin - 1);
      path.lineTo(bounds.x + bounds.width - anchorMargin - 1, bounds.y + bounds.height - 1);
      path.lineTo(bounds.x + bounds.width - anchorMargin - anchorWidth - 1, bounds.y + bounds.height - anchorMargin - 1);
      path.addArc(bounds.x, bounds.y + bounds.height - cornerWidth * 2 - 1 - anchorMargin, cornerWidth * 2, cornerWidth * 2, -90, -90);
      break;
    }

    // Closing joins the last arc back to the start of the first arc, the left end of the top-left
    // corner.
    path.close();

    // Each RGB must be non-null here, since SWT rejects a null RGB when creating a Color.
    org.eclipse.swt.graphics.Color gradientStartColor = new org.eclipse.swt.graphics.Color(gc.getDevice(), this.gradientStartColor);
    org.eclipse.swt.graphics.Color gradientEndColor = new org.eclipse.swt.graphics.Color(gc.getDevice(), this.gradientEndColor);
    org.eclipse.swt.graphics.Color borderColor = new org.eclipse.swt.graphics.Color(gc.getDevice(), this.borderColor);
    gc.setAntialias(SWT.ON);

    // The path is first filled in the border color, then clipped so the gradient covers only the
    // balloon shape and not the rest of bounds.
    gc.setBackground(borderColor);
    gc.fillPath(path);
    gc.setClipping(path);
    gc.setBackground(gradientStartColor);
    gc.setForeground(gradientEndColor);
    // SWT sweeps a vertical gradient from foreground to background, so gradientEndColor appears at
    // the top and gradientStartColor at the bottom.
    gc.fillGradientRectangle(bounds.x, bounds.y, bounds.width, bounds.height, true);
    // Clipping is cleared before stroking so the outline and the text are not cut off at the path
    // edge.
    gc.setClipping((Path) null);

    gc.setForeground(borderColor);
    gc.drawPath(path);
    gc.setAntialias(SWT.OFF);

    // These resources were created in this call, and each paint creates fresh ones, so all are
    // released here.
    path.dispose();
    gradientStartColor.dispose();
    gradientEndColor.dispose();
    borderColor.dispose();

    if (text != null && text.length() > 0) {

      // The text color is created only when there is text and is disposed after drawing.
      org.eclipse.swt.graphics.Color textColor = new org.eclipse.swt.graphics.Color(gc.getDevice(), this.textColor);
      gc.setForeground(textColor);

      switch (anchorLocation) {
      case TOP_LEFT:
      case TOP_MIDDLE:
      case TOP_RIGHT:
        // This changes the Rectangle passed in by the caller; for top anchors the text area moves
        // down past the triangle.
        bounds.height -= anchorMargin;
        bounds.y += anchorMargin;
        break;

      case BOTTOM_LEFT:
      case BOTTOM_MIDDLE:
      case BOTTOM_RIGHT:
        // For bottom anchors the triangle lies below the body, so the text's y is unchanged.
        bounds.height -= anchorMargin;
        break;
      }

      // Text starts cornerWidth in from the left and 2 pixels below the body top; DRAW_TRANSPARENT
      // leaves the gradient visible and DRAW_DELIMITER renders line breaks.
      gc.drawText(text, bounds.x + cornerWidth, bounds.y + 2, SWT.DRAW_TRANSPARENT | SWT.DRAW_DELIMITER);
      textColor.dispose();
    }
  }

  /**
   * @return the anchorMargin
   */
  public int getAnchorMargin() {
    return anchorMargin;
  }

  /**
   * @return the anchorWidth
   */
  public int getAnchorWidth() {
    return anchorWidth;
  }

  /**
   * @return the cornerWidth
   */
  public int getCornerWidth() {
    return cornerWidth;
  }

  /**
   * @return the gradientStartColor
   */
  public RGB getGradientStartColor() {
    return gradientStartColor;
  }

  /**
   * @return the gradientEndColor
   */
  public RGB getGradientEndColor() {
    return gradientEndColor;
  }

  /**
   * @return the borderColor
   */
  public RGB getBorderColor() {
    return borderColor;
  }

  /**
   * @return the textColor
   */
  public RGB getTextColor() {
    return textColor;
  }

  /**
   * @return the text
   */
  public String getText() {
    return text;
  }

  /**
   * @return the anchorLocation
   */
  public AnchorLocation getAnchorLocation() {
    return anchorLocation;
  }

  /**
   * @param anchorMargin
   *          the anchorMargin to set
   */
  public void setAnchorMargin(int anchorMargin) {
    this.anchorMargin = anchorMargin;
  }

  /**
   * @param anchorWidth
   *          the anchorWidth to set
   */
  public void setAnchorWidth(int anchorWidth) {
    this.anchorWidth = anchorWidth;
  }

  /**
   * @param cornerWidth
   *          the cornerWidth to set
   */
  public void setCornerWidth(int cornerWidth) {
    // No validation is done; the new radius takes effect on the next paint or getPreferredSize
    // call.
    this.cornerWidth = cornerWidth;
  }

  /**
   * @param gradientStartColor
   *          the gradientStartColor to set
   */
  public void setGradientStartColor(RGB gradientStartColor) {
    // Individual color setters override one derived color; calling setMasterColor afterwards
    // replaces all four again.
    this.gradientStartColor = gradientStartColor;
  }

  /**
   * @param gradientEndColor
   *          the gradientEndColor to set
   */
  public void setGradientEndColor(RGB gradientEndColor) {
    this.gradientEndColor = gradientEndColor;
  }

  /**
   * @param borderColor
   *          the borderColor to set
   */
  public void setBorderColor(RGB borderColor) {
    this.borderColor = borderColor;
  }

  /**
   * @param textColor
   *          the textColor to set
   */
  public void setTextColor(RGB textColor) {
    this.textColor = textColor;
  }

  /**
   * @param text
   *          the text to set
   */
  public void setText(String text) {
    this.text = text;
  }

  /**
   * @param anchorLocation
   *          the anchorLocation to set
   */
  public void setAnchorLocation(AnchorLocation anchorLocation) {
    // A null location makes the switch in paint and getPreferredSize throw a NullPointerException.
    this.anchorLocation = anchorLocation;
  }

  /**
   * Setter for a master color which will be used as fallback base color for all colors used in this balloon.
   * 
   * @param masterColor
   *          color used for all components
   */
  public void setMasterColor(RGB masterColor) {
    // The master color becomes the gradient start, a lightness-adjusted copy becomes the gradient
    // end, and a darkened copy becomes the border.
    gradientStartColor = masterColor;
    gradientEndColor = RgbHelper.changeLightness(masterColor, 0.9);
    borderColor = RgbHelper.darkenColor(masterColor, 0.4);
    double[] hsl = RgbHelper.rgbToHsl(masterColor);
    // The third HSL component decides text contrast: below 0.3 the text is white, otherwise black.
    textColor = (hsl[2] < 0.3) ? new RGB(255, 255, 255) : new RGB(0, 0, 0);
  }
}
