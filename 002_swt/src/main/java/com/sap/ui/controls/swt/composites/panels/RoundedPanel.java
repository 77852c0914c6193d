/*
 * Draws a collapsible panel whose header is a gradient-filled shape with rounded top corners and a
 * thin outline, with one-pixel side borders and a footer as tall as the footer radius. The base
 * panel calls the paint and size overrides. Each paint method picks its colors from the optional
 * RGB fields or falls back to the scheme, creates SWT Colors from them and disposes them before it
 * returns. The expand and collapse arrow images are static and shared by every instance: the first
 * constructor loads them, and onDispose disposes them when the reference count drops back to zero.
 * Setters store a value and then trigger a repaint or a relayout.
 */
package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class RoundedPanel extends AbstractPanel {
    /**
     * Each color override stays null until it is set; null makes the paint methods fall back to a
     * color of the inherited scheme, so setting null again restores the default.
     */
    private RGB headerGradientStartColor = null;
    private RGB headerGradientEndColor = null;
    private RGB footerGradientStartColor = null;
    private RGB footerGradientEndColor = null;
    private RGB borderColor = null;
    private RGB textColor = null;
    /**
     * Passed as the vertical flag of fillGradientRectangle for both the header and the footer, so
     * true blends top to bottom and false blends left to right.
     */
    private boolean gradientIsVertical = true;
    /**
     * Corner radius in pixels; each rounded corner is drawn in a square box twice this size, so
     * the default 3 gives 6x6 boxes.
     */
    private int headerRadius = DEFAULT_HEADER_RADIUS;
    /**
     * Also returned by getFooterHeight, so this value sets both the footer corners and the
     * footer's height.
     */
    private int footerRadius = DEFAULT_FOOTER_RADIUS;
    private int minimumHeaderHeight = DEFAULT_MIN_HEADER_HEIGHT;
    
    /**
     * Shared by every instance; refCount counts live panels so that the images are loaded once and
     * disposed only when the last panel goes.
     */
    private static Image imageExpanded = null;
    private static Image imageCollapsed = null;
    private static int refCount = 0;
    
    private static final int DEFAULT_HEADER_RADIUS = 3;
    private static final int DEFAULT_FOOTER_RADIUS = 1;
    private static final int DEFAULT_MIN_HEADER_HEIGHT = 12;

    //--------------------------------------------------------------------------
    
    public RoundedPanel(Composite parent, int style) {
        // The base constructor runs first; the shared images are then loaded lazily from resources
        // that sit beside the Panel class rather than this one.
        super(parent, style);
        if (imageExpanded == null) {
            imageExpanded = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderExpanded.png"));
        }
        if (imageCollapsed == null) {
            imageCollapsed = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderClosed.png"));
        }
        // Each constructor call must be balanced by exactly one onDispose call, which decrements
        // the count.
        refCount++;
        setExpandedImage(imageExpanded);
        setCollapsedImage(imageCollapsed);
    }

    //--------------------------------------------------------------------------
    
    @Override
    protected void paintClientArea(GC gc, Rectangle clientArea) {
    }
    
    @Override
    protected void paintHeader(GC gc, Rectangle headerArea) {
        Path p;
        Color gradientStartBackgroundColor, gradientEndBackgroundColor;
        Color borderForegroundColor;
        Color textForegroundColor;
        
        // A disabled header uses primaryArea1 for both ends of the gradient, which turns it into a
        // flat fill.
        if (isEnabled()) {
            if (headerGradientStartColor != null) {
                gradientStartBackgroundColor = new Color(getDisplay(), headerGradientStartColor);
            } else {
                gradientStartBackgroundColor = new Color(getDisplay(), scheme.primaryArea2);
            }
            if (headerGradientEndColor != null) {
                gradientEndBackgroundColor = new Color(getDisplay(), headerGradientEndColor);
            } else {
                gradientEndBackgroundColor = new Color(getDisplay(), scheme.primaryArea1);
            }
        } else {
            gradientStartBackgroundColor = new Color(getDisplay(), scheme.primaryArea1);
            gradientEndBackgroundColor = new Color(getDisplay(), scheme.primaryArea1);
        }
        if (borderColor != null) {
            borderForegroundColor = new Color(getDisplay(), borderColor);
        } else {
            borderForegroundColor = new Color(getDisplay(), scheme.primaryArea4);
        }
        if (textColor != null) {
            textForegroundColor = new Color(getDisplay(), textColor);
        } else {
            textForegroundColor = new Color(getDisplay(), scheme.text);
        }
        
        // Background fill (linear gradient)
        
        p = new Path(getDisplay());
        // The clip outline starts with the top-left quarter arc (90 to 180 degrees), runs down the
        // left edge, along the bottom and up the right edge, and ends with the top-right arc; for
        // a header at (0,0) sized 100x20 with radius 3 the arc boxes are (1,1,6,6) and (94,1,6,6).
        p.addArc(headerArea.x + 1, headerArea.y + 1, headerRadius*2, headerRadius*2, 90, 90);
        p.lineTo(headerArea.x, headerArea.y + headerArea.height);
        p.lineTo(headerArea.x + headerArea.width, headerArea.y + headerArea.height);
        p.lineTo(headerArea.x + headerArea.width, headerArea.y + headerRadius);
        p.addArc(headerArea.x + headerArea.width - headerRadius*2, headerArea.y + 1, headerRadius*2, headerRadius*2, 0, 90);

        // Clipping to the path trims the rectangular gradient to the rounded shape; the start
        // color goes into the foreground and the end color into the background because
        // fillGradientRectangle blends from foreground to background.
        gc.setClipping(p);
        gc.setForeground(gradientStartBackgroundColor);
        gc.setBackground(gradientEndBackgroundColor);
        gc.fillGradientRectangle(headerArea.x, headerArea.y, headerArea.width, headerArea.height, gradientIsVertical);
        // Clipping is reset so the border, images and text drawn afterwards are not cut by the
        // path, and the native path is released at once.
        gc.setClipping((Path)null);
        p.dispose();
        
        // Draw border
        
        gc.setForeground(borderForegroundColor);
        // The outline covers only the two top corner arcs, the top edge between them and both side
        // edges, so the header stays open at the bottom; the right arc box sits one pixel further
        // left than in the fill so the stroke stays inside the width.
        gc.drawArc(headerArea.x, headerArea.y, headerRadius*2, headerRadius*2, 90, 90);
        gc.drawArc(headerArea.x + headerArea.width - headerRadius*2 - 1, headerArea.y, headerRadius*2, headerRadius*2, 0, 90);
        gc.drawLine(headerArea.x + headerRadius, headerArea.y, headerArea.x + headerArea.width - headerRadius, headerArea.y);
        gc.drawLine(headerArea.x, headerArea.y + headerRadius, headerArea.x, headerArea.y + headerArea.height - 1);
        gc.drawLine(headerArea.x + headerArea.width - 1, headerArea.y + headerRadius, headerArea.x + headerArea.width - 1, headerArea.y + headerArea.height - 1);
        
        // Image(s)
        
        if (leftImage != null) {
            // Images and text are drawn after the fill and the border so they sit on top of them,
            // in the slots that the rectangle helpers below compute.
            GraphicsHelper.drawImage(gc, leftImage, getLeftImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
        }
        if (rightImage != null) {
            GraphicsHelper.drawImage(gc, rightImage, getRightImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
        }
        gc.setForeground(textForegroundColor);
        GraphicsHelper.drawText(gc, text, getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
        
        // Cleanup
        
        gradientStartBackgroundColor.dispose();
        gradientEndBackgroundColor.dispose();
        borderForegroundColor.dispose();
        textForegroundColor.dispose();
    }
    
    @Override
    protected void paintFooter(GC gc, Rectangle footerArea) {
        Path p;
        Color gradientStartBackgroundColor, gradientEndBackgroundColor;
        Color borderForegroundColor;
        
        // Same choice as in the header, but the default gradient runs the other way, from
        // primaryArea1 to primaryArea2.
        if (isEnabled()) {
            if (footerGradientStartColor != null) {
                gradientStartBackgroundColor = new Color(getDisplay(), footerGradientStartColor);
            } else {
                gradientStartBackgroundColor = new Color(getDisplay(), scheme.primaryArea1);
            }
            if (footerGradientEndColor != null) {
                gradientEndBackgroundColor = new Color(getDisplay(), footerGradientEndColor);
            } else {
                gradientEndBackgroundColor = new Color(getDisplay(), scheme.primaryArea2);
            }
        } else {
            gradientStartBackgroundColor = new Color(getDisplay(), scheme.primaryArea1);
            gradientEndBackgroundColor = new Color(getDisplay(), scheme.primaryArea1);
        }
        if (borderColor != null) {
            borderForegroundColor = new Color(getDisplay(), borderColor);
        } else {
            borderForegroundColor = new Color(getDisplay(), scheme.primaryArea4);
        }
        
        // Background fill (linear gradient)
        
        p = new Path(getDisplay());
        // Both arc boxes start footerRadius above the footer's top edge, so only their lower
        // quarter arcs (180 to 270 and -90 to 0 degrees) reach into the footer.
        p.addArc(footerArea.x + 1, footerArea.y - footerRadius, footerRadius*2, footerRadius*2, 180, 90);
        p.addArc(footerArea.x + footerArea.width - footerRadius*2 - 1, footerArea.y - footerRadius, footerRadius*2, footerRadius*2, -90, 90);

        gc.setClipping(p);
        gc.setForeground(gradientStartBackgroundColor);
        gc.setBackground(gradientEndBackgroundColor);
        gc.fillGradientRectangle(footerArea.x, footerArea.y, footerArea.width, footerArea.height, gradientIsVertical);
        gc.setClipping((Path)null);
        p.dispose();
        
        // Draw border
        
        gc.setForeground(borderForegroundColor);
        // Footer outline: the two bottom corners and the bottom edge, drawn on the footer's last
        // pixel row and running from footerRadius in from each side.
        gc.drawArc(footerArea.x, footerArea.y - footerRadius, footerRadius*2, footerRadius*2 - 1, 180, 90);
        gc.drawArc(footerArea.x + footerArea.width - footerRadius*2 - 1, footerArea.y - footerRadius - 1, footerRadius*2, footerRadius*2, -90, 90);
        gc.drawLine(footerArea.x + footerRadius, footerArea.y + footerArea.height - 1, footerArea.x + footerArea.width - footerRadius, footerArea.y + footerArea.height - 1);
        
        // Cleanup
        
        gradientStartBackgroundColor.dispose();
        gradientEndBackgroundColor.dispose();
        borderForegroundColor.dispose();
    }
    
    @Override
    protected void paintLeftBorder(GC gc, Rectangle borderArea) {
        Color borderForegroundColor;
        
        // Side borders are plain fills in the border color, as wide as getLeftBorderWidth and
        // getRightBorderWidth report, which is 1.
        if (borderColor != null) {
            borderForegroundColor = new Color(getDisplay(), borderColor);
        } else {
            borderForegroundColor = new Color(getDisplay(), scheme.primaryArea4);
        }
        gc.setBackground(borderForegroundColor);
        gc.fillRectangle(borderArea);
        
        // Cleanup
        
        borderForegroundColor.dispose();
    }
    
    @Override
    protected void paintRightBorder(GC gc, Rectangle borderArea) {
        Color borderForegroundColor;
        
        if (borderColor != null) {
            borderForegroundColor = new Color(getDisplay(), borderColor);
        } else {
            borderForegroundColor = new Color(getDisplay(), scheme.primaryArea4);
        }
        gc.setBackground(borderForegroundColor);
        gc.fillRectangle(borderArea);
        
        // Cleanup
        
        borderForegroundColor.dispose();
    }
    
    @Override
    protected Rectangle getLeftImageRectangle() {
        Rectangle headerBounds = getHeaderRectangle();
        // The left image slot sits 6 pixels in from the header's left edge, spans the full header
        // height and is as wide as the image; leftImage is read without a check, so paintHeader
        // tests it before calling.
        return new Rectangle(headerBounds.x + 6, headerBounds.y, leftImage.getBounds().width, headerBounds.height);
    }
    
    @Override
    protected Rectangle getRightImageRectangle() {
        Rectangle headerBounds = getHeaderRectangle();
        // When collapsing is allowed, the slot is sized from the shared collapsed or expanded
        // image to match the current state; otherwise it is sized from rightImage, and with no
        // image an empty rectangle at the origin is returned; every slot is right-aligned with a 6
        // pixel margin.
        if (isCollapseAllowed() && isCollapsed()) {
            return new Rectangle(headerBounds.x + headerBounds.width - imageCollapsed.getBounds().width - 6, headerBounds.y, imageCollapsed.getBounds().width, headerBounds.height);
        } else if (isCollapseAllowed() && !isCollapsed()) {
            return new Rectangle(headerBounds.x + headerBounds.width - imageExpanded.getBounds().width - 6, headerBounds.y, imageExpanded.getBounds().width, headerBounds.height);
        } else {
            if (rightImage != null) {
                return new Rectangle(headerBounds.x + headerBounds.width - rightImage.getBounds().width - 6, headerBounds.y, rightImage.getBounds().width, headerBounds.height);
            } else {
                return new Rectangle(0, 0, 0, 0); 
            }
        }
    }

    @Override
    protected int getHeaderWidth() {
        // Preferred width is the text width plus, for each image, its width and a 6 pixel gap,
        // framed by 6 pixels on each side; text 50 wide with a 16 pixel left image gives 6 + 72 +
        // 6 = 84.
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
        // Height is the tallest of the text and the images plus 5 pixels above and below, but
        // never less than minimumHeaderHeight; text 13 high gives 23, while a height of 0 gives
        // max(10, 12) = 12 with the default minimum.
        int height = GraphicsHelper.measureString(text, getFont()).y;
        if (leftImage != null) {
            height = Math.max(height, leftImage.getBounds().height);
        }
        if (rightImage != null) {
            height = Math.max(height, rightImage.getBounds().height);
        }
        return Math.max(5 + height + 5, minimumHeaderHeight);
    }
    
    @Override
    protected int getFooterHeight() {
        return footerRadius;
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
    protected void onDispose() {
        // The last panel to be disposed releases the shared images and nulls the fields, so a
        // panel created later loads them again in its constructor.
        refCount--;
        if (refCount == 0) {
            imageCollapsed.dispose();
            imageExpanded.dispose();
            imageCollapsed = null;
            imageExpanded = null;
        }
        super.onDispose();
    }

    //--------------------------------------------------------------------------
    
    protected Rectangle getTextRectangle() {
        // The text gets what is left between the padding and the images; with header width 200 and
        // 16 pixel images on both sides, left is x + 28 and width is 188 - 22 - 22 = 144.
        Rectangle headerBounds = getHeaderRectangle();
        int left = headerBounds.x + 6;
        int width = headerBounds.width - 6 - 6;
        if (leftImage != null) {
            left += leftImage.getBounds().width + 6;
            width -= leftImage.getBounds().width + 6;
        }
        if (rightImage != null) {
            width -= rightImage.getBounds().width + 6;
        }
        return new Rectangle(left, headerBounds.y, width, headerBounds.height);
    }
    
    //--------------------------------------------------------------------------
    
    // Properties
    
    public RGB getBorderColor() {
        return borderColor;
    }
    
    public RGB getHeaderGradientStartColor() {
        return headerGradientStartColor;
    }
    
    public RGB getHeaderGradientEndColor() {
        return headerGradientEndColor;
    }
    
    public RGB getFooterGradientStartColor() {
        return footerGradientStartColor;
    }
    
    public RGB getFooterGradientEndColor() {
        return footerGradientEndColor;
    }
    
    public RGB getTextColor() {
        return textColor;
    }
    
    public boolean isGradientIsVertical() {
        return gradientIsVertical;
    }
    
    public int getHeaderRadius() {
        return headerRadius;
    }
    
    public int getFooterRadius() {
        return footerRadius;
    }
    
    public int getMinimumHeaderHeight() {
        return minimumHeaderHeight;
    }
    
    //--------------------------------------------------------------------------
    
    public void setBorderColor(RGB borderColor) {
        // Color setters only repaint, since colors change no size; null restores the scheme
        // default.
        this.borderColor = borderColor;
        redraw();
    }
    
    public void setHeaderGradientStartColor(RGB headerGradientStartColor) {
        this.headerGradientStartColor = headerGradientStartColor;
        redraw();
    }
    
    public void setHeaderGradientEndColor(RGB headerGradientEndColor) {
        this.headerGradientEndColor = headerGradientEndColor;
        redraw();
    }
    
    public void setFooterGradientStartColor(RGB footerGradientStartColor) {
        this.footerGradientStartColor = footerGradientStartColor;
        redraw();
    }

    public void setFooterGradientEndColor(RGB footerGradientEndColor) {
        this.footerGradientEndColor = footerGradientEndColor;
        redraw();
    }
    
    public void setGradientIsVertical(boolean gradientIsVertical) {
        this.gradientIsVertical = gradientIsVertical;
        redraw();
    }
    
    public void setTextColor(RGB textColor) {
        this.textColor = textColor;
        redraw();
    }
    
    public void setHeaderRadius(int headerRadius) {
        // Radius setters call layout so the panel recomputes its areas; footerRadius in particular
        // is returned as the footer height.
        this.headerRadius = headerRadius;
        layout();
    }
    
    public void setFooterRadius(int footerRadius) {
        this.footerRadius = footerRadius;
        layout();
    }
    
    public void setMinimumHeaderHeight(int minimumHeaderHeight) {
        // A larger minimum raises the value getHeaderHeight returns, so the layout has to be
        // redone.
        this.minimumHeaderHeight = minimumHeaderHeight;
        layout();
    }
}
