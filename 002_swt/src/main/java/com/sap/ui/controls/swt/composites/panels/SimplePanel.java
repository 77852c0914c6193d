/*
 * Draws a flat collapsible panel with no header fill: the header shows left and right images and
 * text above a two-line etched separator. The border color also fills the footer and the side
 * borders, whose reported sizes are all zero. When the panel is disabled, paintHeader swaps in the
 * disabled image variants and a scheme color for the text. The arrow images are static, shared
 * through a reference count, loaded by the first constructor and disposed with the last panel.
 */
package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class SimplePanel extends AbstractPanel {
    
    /**
     * Taken from the inherited scheme when the field initializers run, after the base constructor;
     * the paint methods use it directly, with no null fallback.
     */
    private RGB borderColor = scheme.primaryArea3;
    private RGB textColor = new RGB(0, 0, 0);
    private int minimumHeaderHeight = DEFAULT_MIN_HEADER_HEIGHT;
    
    private static Image imageExpanded = null;
    private static Image imageCollapsed = null;
    private static int refCount = 0;
    
    /**
     * Lower bound in pixels for getHeaderHeight.
     */
    private static final int DEFAULT_MIN_HEADER_HEIGHT = 14;
    
    //--------------------------------------------------------------------------
    
    public SimplePanel(Composite parent, int style) {
        super(parent, style);
        if (imageExpanded == null) {
            // Shared images come from resources beside the Panel class; each constructor's
            // increment is balanced by one decrement in onDispose.
            imageExpanded = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderExpanded.png"));
        }
        if (imageCollapsed == null) {
            imageCollapsed = new Image(Display.getCurrent(), Panel.class.getResourceAsStream("HeaderClosed.png"));
        }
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
        Color textForegroundColor;
        Color borderForegroundColor;
        
        if (leftImage != null) {
            // A disabled panel draws the disabled image variants held by the base and draws its
            // text in the scheme's primaryArea4.
            GraphicsHelper.drawImage(gc, (getEnabled() ? leftImage : leftImageDisabled), getLeftImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
        }
        if (rightImage != null) {
            GraphicsHelper.drawImage(gc, (getEnabled() ? rightImage : rightImageDisabled), getRightImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
        }
        textForegroundColor = new Color(getDisplay(), (getEnabled() ? textColor : getScheme().primaryArea4));
        gc.setForeground(textForegroundColor);
        // The GC font is set to the panel's font so the drawn text matches what getHeaderWidth and
        // getHeaderHeight measured with getFont.
        gc.setFont(getFont());
        GraphicsHelper.drawText(gc, text, getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
        textForegroundColor.dispose();
        
        // Draw border
        
        borderForegroundColor = new Color(getDisplay(), borderColor);
        gc.setForeground(borderForegroundColor);
        // The separator is a border-colored line two pixels above the header bottom with a white
        // line directly under it, both inset 6 pixels from each side; the white comes from the
        // shared Colors constant and is not disposed here.
        gc.drawLine(headerArea.x + 6, headerArea.y + headerArea.height - 2, headerArea.x + headerArea.width - 6 - 1, headerArea.y + headerArea.height - 2);
        gc.setForeground(Colors.White);
        gc.drawLine(headerArea.x + 6, headerArea.y + headerArea.height - 1, headerArea.x + headerArea.width - 6 - 1, headerArea.y + headerArea.height - 1);
        
        // Cleanup
        
        borderForegroundColor.dispose();
    }
    
    @Override
    protected void paintFooter(GC gc, Rectangle footerArea) {
        // Footer and side borders are filled with the border color, while getFooterHeight,
        // getLeftBorderWidth and getRightBorderWidth all report 0.
        Color bgc = new Color(getDisplay(), borderColor);
        gc.setBackground(bgc);
        gc.fillRectangle(footerArea);
        bgc.dispose();
    }
    
    @Override
    protected void paintLeftBorder(GC gc, Rectangle borderArea) {
        Color bgc = new Color(getDisplay(), borderColor);
        gc.setBackground(bgc);
        gc.fillRectangle(borderArea);
        bgc.dispose();
    }
    
    @Override
    protected void paintRightBorder(GC gc, Rectangle borderArea) {
        Color bgc = new Color(getDisplay(), borderColor);
        gc.setBackground(bgc);
        gc.fillRectangle(borderArea);
        bgc.dispose();
    }
    
    @Override
    protected Rectangle getLeftImageRectangle() {
        Rectangle headerBounds = getHeaderRectangle();
        // Left image slot: 6 pixels in from the header edge, full header height; leftImage must be
        // set before this is called.
        return new Rectangle(headerBounds.x + 6, headerBounds.y, leftImage.getBounds().width, headerBounds.height);
    }
    
    @Override
    protected Rectangle getRightImageRectangle() {
        Rectangle headerBounds = getHeaderRectangle();
        // Right-aligned with a 6 pixel margin, sized from the collapsed or expanded image when
        // collapsing is allowed, otherwise from rightImage, or an empty rectangle when there is
        // none.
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
        // Text width plus each image's width and a 6 pixel gap, plus 6 pixels of padding on each
        // side.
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
        // The tallest of the text and the images plus 5 pixels above and below, at least 14 by
        // default; text 13 high gives 23.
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
        return 0;
    }
    
    @Override
    protected int getLeftBorderWidth() {
        return 0;
    }
    
    @Override
    protected int getRightBorderWidth() {
        return 0;
    }
    
    @Override
    protected void onDispose() {
        // The last panel releases the shared images and clears the fields so that a later
        // constructor reloads them.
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
        // The text fills the header minus 6 pixels of padding each side and each image with its 6
        // pixel gap.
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
    
    public RGB getTextColor() {
        return textColor;
    }
    
    //--------------------------------------------------------------------------
    
    public void setBorderColor(RGB borderColor) {
        // Both setters only repaint, since neither color affects any size.
        this.borderColor = borderColor;
        redraw();
    }
    
    public void setTextColor(RGB textColor) {
        this.textColor = textColor;
        redraw();
    }
}
