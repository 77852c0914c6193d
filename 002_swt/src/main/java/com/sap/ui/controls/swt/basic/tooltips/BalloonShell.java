package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.common.ImageHelper;
import com.sap.ui.controls.swt.common.RgbHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Shell;

/**
 * A SWT balloon shell with anchor.
 */
public class BalloonShell
{
  /**
   * Enumeration for the anchor location.
   */
  public enum AnchorLocation
  {
    /**
     * No anchor is drawn.
     */
    NO_ANCHOR,
    /**
     * The anchor is located on the top left corner.
     */
    TOP_LEFT,
    /**
     * The anchor is located on the top at the middle.
     */
    TOP_MIDDLE,
    /**
     * The anchor is located on the top right corner.
     */
    TOP_RIGHT,
    /**
     * The anchor is located on the bottom left corner.
     */
    BOTTOM_LEFT,
    /**
     * The anchor is located on the bottom at the middle.
     */
    BOTTOM_MIDDLE,
    /**
     * The anchor is located on the bottom right corner.
     */
    BOTTOM_RIGHT,
    /**
     * The anchor is located on the left top corner.
     */
    LEFT_TOP,
    /**
     * The anchor is located on the left at the middle.
     */
    LEFT_MIDDLE,
    /**
     * The anchor is located on the left bottom corner.
     */
    LEFT_BOTTOM,
    /**
     * The anchor is located on the right top corner.
     */
    RIGHT_TOP,
    /**
     * The anchor is located on the right at the middle.
     */
    RIGHT_MIDDLE,
    /**
     * The anchor is located on the right bottom corner.
     */
    RIGHT_BOTTOM
  };

  /**
   * The location the anchor should point to.
   */
  private AnchorLocation    anchorLocation = null;

  /**
   * The radius of the rounded corner.
   */
  private int               cornerWidth    = DEFAULT_CORNER_WIDTH;

  /**
   * The margin of the anchor.
   */
  private int               anchorMargin   = DEFAULT_ANCHOR_MARGIN;

  /**
   * The width of the anchor.
   */
  private int               anchorWidth    = DEFAULT_ANCHOR_WIDTH;

  /**
   * The start color of the gradient.
   */
  private RGB               startColor     = new RGB(255, 255, 255);
  /**
   * The end color of the gradient.
   */
  private RGB               endColor       = new RGB(210, 217, 233);

  /**
   * The SWT balloon shell.
   */
  private Shell             shell          = null;

  /**
   * the background image of the shell.
   */
  private Image             backgroundImage = null;

  /**
   * The region of the shell.
   */
  private Region            region = null;

  /**
   * The default radius of a rounded corner.
   */
  private static final int DEFAULT_CORNER_WIDTH  = 6;
  /**
   * The default margin of the anchor.
   */
  private static final int DEFAULT_ANCHOR_MARGIN = 16;
  /**
   * The default width of the anchor.
   */
  private static final int DEFAULT_ANCHOR_WIDTH  = 10;

  /**
   * Creates a new Balloon shell with the parent shell.
   * 
   * @param shell  The parent shell.
   * @param anchorLocation  The location the anchor should point to.
   */
  public BalloonShell(Shell shell, AnchorLocation anchorLocation)
  {
    this.anchorLocation = anchorLocation;
	
	//Initialize the shell
    this.shell = new Shell(shell, SWT.NO_FOCUS | SWT.NO_TRIM | SWT.TOOL)
    {
      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.swt.widgets.Widget#checkSubclass()
       */
      protected void checkSubclass()
      {
      }

      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.swt.widgets.Control#getClientArea()
       */
      public Rectangle getClientArea()
      {
        int x = 0;
        int y = 0;
        // The bounds are read from the shell itself, so the client area follows every resize
        // without a stored copy.
        int w = getBounds().width;
        int h = getBounds().height;
        // the anchor area is not part of the client area
        switch (BalloonShell.this.anchorLocation)
        {
        case TOP_LEFT:
        case TOP_MIDDLE:
        case TOP_RIGHT:
          // For top anchors, content starts below the anchor strip. The height loses anchorMargin
          // and y moves down by the same amount.
          y = BalloonShell.this.anchorMargin;
          h -= BalloonShell.this.anchorMargin;
          break;
        case BOTTOM_LEFT:
        case BOTTOM_MIDDLE:
        case BOTTOM_RIGHT:
          // For bottom anchors, only the height shrinks; the origin stays at the top.
          h -= BalloonShell.this.anchorMargin;
          break;
        case LEFT_TOP:
        case LEFT_MIDDLE:
        case LEFT_BOTTOM:
          // For left anchors, content starts right of the anchor strip.
          x = BalloonShell.this.anchorMargin;
          w -= BalloonShell.this.anchorMargin;
          break;
        case RIGHT_TOP:
        case RIGHT_MIDDLE:
        case RIGHT_BOTTOM:
          // For right anchors, only the width shrinks.
          w -= BalloonShell.this.anchorMargin;
          break;
        default:
          break;
        }
        return new Rectangle(x, y, w, h);
      }

      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.swt.widgets.Scrollable#computeTrim(int, int, int, int)
       */
      public Rectangle computeTrim(int x, int y, int width, int height)
      {
        // This adds back exactly the strip that getClientArea removes, so computeSize and the
        // client area agree. With the default margin of 16, a 100x40 content becomes a 100x56
        // shell for a top or bottom anchor.
        switch (BalloonShell.this.anchorLocation)
        {
        case NO_ANCHOR:
          return new Rectangle(x, y, width, height);
        case TOP_LEFT:
        case TOP_MIDDLE:
        case TOP_RIGHT:
        case BOTTOM_LEFT:
        case BOTTOM_MIDDLE:
        case BOTTOM_RIGHT:
          return new Rectangle(x, y, width, height + BalloonShell.this.anchorMargin);
        case LEFT_TOP:
        case LEFT_MIDDLE:
        case LEFT_BOTTOM:
        case RIGHT_TOP:
        case RIGHT_MIDDLE:
        case RIGHT_BOTTOM:
          return new Rectangle(x, y, width + BalloonShell.this.anchorMargin, height);
        default:
          return new Rectangle(x, y, width, height);
        }
      }
    };

    // This sets a small initial size so the shell is not empty before its first layout. The resize
    // it causes runs the listener below, which builds the first image and region.
    this.shell.setSize(new Point(10, 5));

    this.shell.addControlListener(new ControlAdapter()
    {
      /*
       * (non-Javadoc)
       * 
       * @see
       * org.eclipse.swt.events.ControlAdapter#controlResized(org.eclipse.swt
       * .events.ControlEvent)
       */
      public void controlResized(ControlEvent e)
      {
        Point size = BalloonShell.this.shell.getSize();
        // The image is rebuilt before the region because updateRegion reads the shape from the new
        // background image.
        updateImage(size.x, size.y);
        updateRegion(size.x, size.y);
      }
    });
    // Child controls inherit the shell background, so the gradient image shows through them.
    this.shell.setBackgroundMode(SWT.INHERIT_DEFAULT);
  }

  /**
   * Create the background image of the shell.
   * 
   * @param width
   * @param height
   * @param backgroundColor
   * 
   * @return The background image
   */
  protected Image createBackgroundImage(int width, int height,
      RGB backgroundColor)
  {
    // The image always covers the whole shell, anchor included; the anchor triangle is drawn
    // inside it.
    Image image = new Image(this.shell.getDisplay(), width, height);
    GC gc = new GC(image);
    Color bg = new Color(this.shell.getDisplay(), backgroundColor);
    gc.setBackground(bg);
    // The whole image is first filled with the given color. Pixels the outline does not cover keep
    // this color, and updateRegion removes them.
    gc.fillRectangle(0, 0, width, height);
    bg.dispose();

    Path p = new Path(this.shell.getDisplay());

    switch (this.anchorLocation)
    {
    case NO_ANCHOR:
      // The arcs trace the outline clockwise from the top left. Each corner box is 2 * cornerWidth
      // square, and the right and bottom boxes are moved in by 1 so the stroke stays inside the
      // image. With width 100 and cornerWidth 6, the right corners start at x = 100 - 12 - 1 = 87.
      p.addArc(0, 0, 2 * cornerWidth, 2 * cornerWidth, 180, -90); // top
      // left
      // corner
      p.addArc(width - 2 * cornerWidth - 1, 0, cornerWidth * 2, cornerWidth * 2, 90, -90); // top
      // right
      // corner
      p.addArc(width - 2 * cornerWidth - 1, height - 2 * cornerWidth - 1, cornerWidth * 2, cornerWidth * 2,
          0, -90); // bottom
      // right
      // corner
      p.addArc(0, height - 2 * cornerWidth - 1, cornerWidth * 2, cornerWidth * 2, -90, -90); // bottom
      // left
      // corner
      p.close();
      break;
    case TOP_LEFT:
      // For top anchors, the rounded body starts at y = anchorMargin. The strip above it holds the
      // anchor tip, which touches y = 0.
      p.addArc(0, anchorMargin, 2 * cornerWidth, 2 * cornerWidth, 180, -90); // top
      // left
      // corner
      p.lineTo(anchorMargin, anchorMargin);
      // The tip sits straight above the left base point at x = anchorMargin, and the base runs
      // anchorWidth to the right. With the defaults the base spans x 16 to 26.
      p.lineTo(anchorMargin, 0);
      p.lineTo(anchorMargin + anchorWidth, anchorMargin);

      p.addArc(width - 2 * cornerWidth - 1, anchorMargin, cornerWidth * 2, cornerWidth * 2, 90, -90); // top
      // right
      // corner
      p.addArc(width - 2 * cornerWidth - 1, height - 2 * cornerWidth - 1, cornerWidth * 2,
          cornerWidth * 2, 0, -90); // bottom
      // right
      // corner
      p.addArc(0, height - 2 * cornerWidth - 1, cornerWidth * 2, cornerWidth * 2, -90, -90); // bottom
      // left
      // corner
      p.close();
      break;
    case TOP_MIDDLE:
      p.addArc(0, anchorMargin, 2 * cornerWidth, 2 * cornerWidth, 180, -90); // top
      // left
      // corner
      p.lineTo(width / 2 - anchorWidth / 2, anchorMargin);
      // The tip is at width / 2. Integer division means that with odd sizes the base can be off
      // center by one pixel; with width 101 and anchorWidth 10 the base spans 45 to 55.
      p.lineTo(width / 2, 0);
      p.lineTo(width / 2 + anchorWidth / 2, anchorMargin);

      p.addArc(width - 2 * cornerWidth - 1, anchorMargin, cornerWidth * 2, cornerWidth * 2, 90, -90); // top
      // right
      // corner
      p.addArc(width - 2 * cornerWidth - 1, height - 2 * cornerWidth - 1, cornerWidth * 2,
          cornerWidth * 2, 0, -90); // bottom
      // right
      // corner
      p.addArc(0, height - 2 * cornerWidth - 1, cornerWidth * 2, cornerWidth * 2, -90, -90); // bottom
      // left
      // corner
      p.close();
      break;
    case TOP_RIGHT:
      p.addArc(0, anchorMargin, 2 * cornerWidth, 2 * cornerWidth, 180, -90); // top
      // left
      // corner
      p.lineTo(width - anchorMargin - anchorWidth, anchorMargin);
      // The tip is at width - anchorMargin, and the base reaches anchorWidth to its left.
      p.lineTo(width - anchorMargin, 0);
      p.lineTo(width - anchorMargin, anchorMargin);

      p.addArc(width - 2 * cornerWidth - 1, anchorMargin, cornerWidth * 2, cornerWidth * 2, 90, -90); // top
      // right
      // corner
      p.addArc(width - 2 * cornerWidth - 1, height - 2 * cornerWidth - 1, cornerWidth * 2,
          cornerWidth * 2, 0, -90); // bottom
      // right
      // corner
      p.addArc(0, height - 2 * cornerWidth - 1, cornerWidth * 2, cornerWidth * 2, -90, -90); // bottom
      // left
      // corner
      p.close();
      break;
    case BOTTOM_LEFT:
      p.addArc(0, 0, 2 * cornerWidth, 2 * cornerWidth, 180, -90); // top left corner
      p.addArc(width - 2 * cornerWidth - 1, 0, cornerWidth * 2, cornerWidth * 2, 90, -90); // top
      // right
      // corner
      p.addArc(width - 2 * cornerWidth - 1, height - 2 * cornerWidth - 1 - anchorMargin, cornerWidth * 2,
          cornerWidth * 2, 0, -90); // bottom right corner
      // For bottom anchors, the body ends anchorMargin above the bottom edge and the tip reaches
      // height - 1. The -1 keeps the stroke inside the image.
      p.lineTo(anchorMargin + anchorWidth, height - anchorMargin - 1);
      p.lineTo(anchorMargin, height - 1);
      p.lineTo(anchorMargin, height - anchorMargin - 1);

      p.addArc(0, height - 2 * cornerWidth - 1 - anchorMargin, cornerWidth * 2, cornerWidth * 2, -90, -90); // bottom
      // left
      // corner
      p.close();
      break;
    case BOTTOM_MIDDLE:
      p.addArc(0, 0, 2 * cornerWidth, 2 * cornerWidth, 180, -90); // top left corner
      p.addArc(width - 2 * cornerWidth - 1, 0, cornerWidth * 2, cornerWidth * 2, 90, -90); // top
      // right
      // corner
      p.addArc(width - 2 * cornerWidth - 1, height - 2 * cornerWidth - 1 - anchorMargin, cornerWidth * 2,
          cornerWidth * 2, 0, -90); // bottom right corner
      // The bottom edge is traced right to left here, so the base points come in the reverse order
      // of the top-middle case.
      p.lineTo(width / 2 + anchorWidth / 2, height - anchorMargin - 1);
      p.lineTo(width / 2, height - 1);
      p.lineTo(width / 2 - anchorWidth / 2, height - anchorMargin - 1);

      p.addArc(0, height - 2 * cornerWidth - 1 - anchorMargin, cornerWidth * 2, cornerWidth * 2, -90, -90); // bottom
      // left
      // corner
      p.close();
      break;
    case BOTTOM_RIGHT:
      p.addArc(0, 0, 2 * cornerWidth, 2 * cornerWidth, 180, -90); // top left corner
      p.addArc(width - 2 * cornerWidth - 1, 0, cornerWidth * 2, cornerWidth * 2, 90, -90); // top
      // right
      // corner
      p.addArc(width - 2 * cornerWidth - 1, height - 2 * cornerWidth - 1 - anchorMargin, cornerWidth * 2,
          cornerWidth * 2, 0, -90); // bottom right corner
      // The tip is directly below the right base point at x = width - anchorMargin - 1.
      p.lineTo(width - anchorMargin - 1, height - anchorMargin - 1);
      p.lineTo(width - anchorMargin - 1, height - 1);
      p.lineTo(width - anchorMargin - anchorWidth - 1, height - anchorMargin - 1);

      p.addArc(0, height - 2 * cornerWidth - 1 - anchorMargin, cornerWidth * 2, cornerWidth * 2, -90, -90); // bottom
      // left
      // corner
      p.close();
      break;

    // no outline is built for the vertical anchor locations
    default:
      break;
    }

    Color startColor = new Color(this.shell.getDisplay(), this.startColor);
    Color endColor = new Color(this.shell.getDisplay(), this.endColor);
    // The gradient is clipped to the outline, so only the balloon gets the gradient and the area
    // outside keeps the fill color used for the region cut-out.
    gc.setClipping(p);
    gc.setBackground(endColor);
    gc.setForeground(startColor);
    // This is a vertical gradient from startColor at the top to endColor at the bottom. GC draws
    // it from the foreground to the background color, which is why the end color is set as the
    // background.
    gc.fillGradientRectangle(0, 0, width, height, true);

    // Clipping is cleared before the outline is drawn, so the border stroke is not cut in half by
    // its own path.
    gc.setClipping((Region) null);

    startColor.dispose();
    endColor.dispose();

    // The border is the gradient end color darkened by 0.2, so it stays in tone with the fill.
    RGB darkEndColor = RgbHelper.darkenColor(this.endColor, 0.2D);
    Color darkEnd = new Color(this.shell.getDisplay(), darkEndColor);

    gc.setForeground(darkEnd);
    gc.drawPath(p);
    darkEnd.dispose();
    p.dispose();
    gc.dispose();

    return image;
  }

  /**
   * Redraws the background image of the shell.
   * 
   * @param width
   * @param height
   */
  protected void updateImage(int width, int height)
  {
    // The previous image is disposed before a new one is built, so repeated resizes do not pile up
    // images.
    if (this.backgroundImage != null)
      this.backgroundImage.dispose();

    /*
     * The area outside the balloon is filled with this color, so it must
     * differ from the balloon colors to be cut off by the region.
     */
    RGB backgroundColor = new RGB(255, 0, 255);

    this.backgroundImage = createBackgroundImage(width, height, backgroundColor);
    this.shell.setBackgroundImage(this.backgroundImage);
  }

  /**
   * Redraws the region of the shell.
   * 
   * @param width
   * @param height
   */
  protected void updateRegion(int width, int height)
  {
    // The previous region is disposed before it is replaced, so each resize or appearance change
    // releases the old one.
    if (this.region != null)
      this.region.dispose();

    // No region is set only when the balloon is a plain rectangle: no anchor and square corners.
    // Any anchor or rounded corner needs a shaped region.
    if (this.anchorLocation == AnchorLocation.NO_ANCHOR && this.cornerWidth == 0)
    {
      this.region = null;
    }
    else
    {
      RGB backgroundColor = new RGB(255, 0, 255);

      // The color passed here must be the same one updateImage fills the outside of the balloon
      // with, so that the pixels around the outline are left out of the region; the region is
      // built from the current background image, so updateImage has to run first.
      this.region = ImageHelper.getImageRegion(this.backgroundImage, backgroundColor, 40);
    }
    this.shell.setRegion(this.region);
  }

  /**
   * Gets the SWT shell.
   * 
   * @return The SWT shell.
   */
  public Shell getShell()
  {
    return this.shell;
  }

  /**
   * Disposes the resources.
   */
  public void dispose()
  {
    // Disposing the shell does not dispose backgroundImage or region, which are held by this
    // object, so they are disposed here after the shell.
    this.shell.dispose();
    if (this.backgroundImage != null)
      this.backgroundImage.dispose();
    if (this.region != null)
      this.region.dispose();
  }

  /**
   * Checks whether the shell is disposed.
   * 
   * @return True, if the shell is disposed. False, otherwise.
   */
  public boolean isDisposed()
  {
    return this.shell.isDisposed();
  }

  /**
   * Computes the preferred size of this shell.
   * 
   * @return The preferred size.
   */
  public Point getPreferredSize()
  {
    // SWT.DEFAULT is -1, so this asks for the natural size. It includes the anchor strip through
    // computeTrim.
    return this.shell.computeSize(-1, -1);
  }

  /**
   * Returns true if the receiver is visible and all of the receiver's ancestors
   * are visible and false otherwise.
   * 
   * @see Shell#isVisible()
   * 
   * @return true if the receiver is visible
   */
  public boolean isVisible()
  {
    return this.shell.isVisible();
  }

  /**
   * Returns true if the receiver is marked as visible, and false otherwise.
   * <p>
   * Note that a hidden shell may still be visible on the screen if one of its
   * ancestors is not visible.
   * </p>
   * 
   * @see Shell#getVisible()
   * 
   * @return the receiver's visible state
   */
  public boolean getVisible()
  {
    return this.shell.getVisible();
  }

  /**
   * Marks the receiver as visible if the argument is true, and marks it
   * invisible otherwise.
   * 
   * @param visible
   *            the new visibility state
   * 
   * @see Shell#setVisible(boolean)
   * 
   */
  public void setVisible(boolean visible)
  {
    this.shell.setVisible(visible);
  }

  /**
   * Sets the shape of the receiver to be the rectangle specified by the
   * arguments.
   * 
   * @param x
   *            the new x coordinate for the receiver
   * @param y
   *            the new y coordinate for the receiver
   * @param width
   *            the new width for the receiver
   * @param height
   *            the new height for the receiver
   */
  public void setBounds(int x, int y, int width, int height)
  {
    this.shell.setBounds(x, y, width, height);
  }

  /**
   * Gets the start color of the gradient.
   * 
   * @return The start color of the gradient.
   */
  public RGB getStartColor()
  {
    return this.startColor;
  }

  /**
   * Gets the end color of the gradient.
   * 
   * @return The end color of the gradient.
   */
  public RGB getEndColor()
  {
    return this.endColor;
  }

  /**
   * Gets the location the anchor should point to.
   * 
   * @return the location the anchor should point to.
   */
  public AnchorLocation getAnchorLocation()
  {
    return this.anchorLocation;
  }

  /**
   * Gets the radius of the rounded corner
   * 
   * @return The radius of the rounded corner
   */
  public int getCornerWidth()
  {
    return this.cornerWidth;
  }

  /**
   * Gets the margin of the anchor.
   * 
   * @return The margin of the anchor
   */
  public int getAnchorMargin()
  {
    return this.anchorMargin;
  }

  /**
   * Gets the width of the anchor,
   * 
   * @return The width of the anchor.
   */
  public int getAnchorWidth()
  {
    return this.anchorWidth;
  }

  /**
   * (Re-)sets the start color of the gradient.
   * 
   * @param startColor
   *            The start color of the gradient.
   */
  public void setStartColor(RGB startColor)
  {
    this.startColor = startColor;
    // Only the image is rebuilt, since a color change does not alter the outline and the region
    // stays valid. The new color is used as given.
    updateImage(this.shell.getSize().x, this.shell.getSize().y);
  }

  /**
   * (Re-)sets end color of the gradient.
   * 
   * @param endColor
   *            The end color of the gradient.
   */
  public void setEndColor(RGB endColor)
  {
    this.endColor = endColor;
    updateImage(this.shell.getSize().x, this.shell.getSize().y);
  }

  /**
   * (Re-)sets the location the anchor should point to.
   * 
   * @param location
   *            the location the anchor should point to.
   */
  public void setAnchorLocation(AnchorLocation location)
  {
    this.anchorLocation = location;
    // The anchor location changes the outline, so both the image and the region are rebuilt, in
    // that order.
    updateImage(this.shell.getSize().x, this.shell.getSize().y);
    updateRegion(this.shell.getSize().x, this.shell.getSize().y);
  }

  /**
   * (Re-)sets the radius of a rounded corner.
   * 
   * @param cornerWidth
   *            The radius of a rounded corner; 0 is treated as 1. -1 can be
   *            used to set the default value.
   */
  public void setCornerWidth(int cornerWidth)
  {
    // A width of 0 is stored as 1, and -1 restores the default of 6. Any other value, including
    // negatives other than -1, is stored unchanged.
    if (cornerWidth == 0)
      this.cornerWidth = 1;
    // cornerWidth = 0 leads to an undesired behaviour
    else if (cornerWidth != -1)
      this.cornerWidth = cornerWidth;
    else
      this.cornerWidth = DEFAULT_CORNER_WIDTH;

    updateImage(this.shell.getSize().x, this.shell.getSize().y);
    updateRegion(this.shell.getSize().x, this.shell.getSize().y);
  }

  /**
   * (Re-)sets the margin of the anchor.
   * 
   * @param anchorMargin
   *            The margin of the anchor. -1 can be used to set the default
   *            value.
   */
  public void setAnchorMargin(int anchorMargin)
  {
    // -1 restores the default of 16. The same margin sets both the anchor height in the outline
    // and the strip reserved by getClientArea and computeTrim.
    if (anchorMargin != -1)
      this.anchorMargin = anchorMargin;
    else
      this.anchorMargin = DEFAULT_ANCHOR_MARGIN;

    updateImage(this.shell.getSize().x, this.shell.getSize().y);
    updateRegion(this.shell.getSize().x, this.shell.getSize().y);
  }

  /**
   * (Re-)sets the width of the anchor.
   * 
   * @param width
   *            The width of the anchor. -1 can be used to set the default
   *            value.
   */
  public void setAnchorWidth(int width)
  {
    // -1 restores the default of 10. This only affects the base of the anchor triangle, not the
    // client area.
    if (width != -1)
      this.anchorWidth = width;
    else
      this.anchorWidth = DEFAULT_ANCHOR_WIDTH;

    updateImage(this.shell.getSize().x, this.shell.getSize().y);
    updateRegion(this.shell.getSize().x, this.shell.getSize().y);
  }

  /**
   * Sets the appearance of the balloon shell
   * 
   * @param anchorLocation
   *            The anchor location.
   * @param cornerWidth
   *            The radius of a rounded corner; 0 is treated as 1. -1 can be
   *            used to set the default value.
   * @param anchorMargin
   *            The margin of the anchor. -1 can be used to set the default
   *            value.
   * @param anchorWidth
   *            The width of the anchor. -1 can be used to set the default
   *            value.
   */
  public void setAppearance(AnchorLocation anchorLocation, int cornerWidth, int anchorMargin, int anchorWidth)
  {
    // All values are set before one rebuild, so the image and region are built once rather than
    // once per setter.
    this.anchorLocation = anchorLocation;

    if (cornerWidth == 0)
      this.cornerWidth = 1;
    // cornerWidth = 0 leads to an undesired behaviour
    else if (cornerWidth != -1)
      this.cornerWidth = cornerWidth;
    else
      this.cornerWidth = DEFAULT_CORNER_WIDTH;

    if (anchorMargin != -1)
      this.anchorMargin = anchorMargin;
    else
      this.anchorMargin = DEFAULT_ANCHOR_MARGIN;

    if (anchorWidth != -1)
      this.anchorWidth = anchorWidth;
    else
      this.anchorWidth = DEFAULT_ANCHOR_WIDTH;

    updateImage(this.shell.getSize().x, this.shell.getSize().y);
    updateRegion(this.shell.getSize().x, this.shell.getSize().y);
  }
}
