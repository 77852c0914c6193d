/*
 * Static SWT drawing helpers that fit text to a pixel width with a trailing "...", place text or
 * images inside a rectangle by alignment, draw vertical text by rotating offscreen images, draw
 * borders, an insertion marker and a progress bar, and keep popups inside a monitor's client area.
 * The drawText overloads all funnel into the seven-argument version, which truncates first and
 * then aligns using the size of the truncated string; drawErrorText and the bounds-based
 * drawVerticalText build on that placement logic. No state is shared apart from the two dash
 * patterns. drawErrorText, drawInsertionMarker and drawProgressBar leave the GC's line dash,
 * foreground or background changed, so callers that rely on those settings must reset them.
 */
package com.sap.ui.controls.swt.common;

import com.sap.ui.controls.swt.enums.Alignment;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;

public class GraphicsHelper
{
    
    /**
     * Dash pattern of one pixel on and three off; SHORTDASH is one on, one off. drawErrorText uses
     * them only for its three stacked underline rows.
     */
    private static final int[] LONGDASH = new int[] {
            1, 3
    };
    private static final int[] SHORTDASH = new int[] {
            1, 1
    };
    
    /**
     * Returns text unchanged if it fits, otherwise the longest prefix that still fits with "..."
     * appended. Example with 7px characters and a 9px ellipsis, maxWidth 30: "Hello" is 35,
     * "Hell..." is 37, "Hel..." is 30, so "Hel..." is returned. Null gives "". Each removed
     * character costs one textExtent call.
     */
    public static String getEllipsisTruncatedText(GC gc, String text, int maxWidth)
    {
        if (text == null)
        {
            return "";
        }
        if (gc.textExtent(text).x <= maxWidth)
        {
            return text;
        }
        // The ellipsis width is measured once and added to each candidate prefix.
        int width = gc.textExtent("...").x;
        // The loop stops at a one-character prefix, so if even that does not fit, the first
        // character plus "..." comes back wider than maxWidth; a one-character input skips the
        // loop and is returned whole with "...".
        for (int i = text.length() - 1; i > 0; i--)
        {
            text = text.substring(0, i);
            if (gc.textExtent(text).x + width <= maxWidth)
            {
                return text + "...";
            }
        }
        return text + "...";
    }
    
    /**
     * Truncates each line on its own and rejoins them with "\n". String.split drops trailing empty
     * strings, so trailing newlines are not kept.
     */
    public static String getMultilineEllipsisTruncatedText(GC gc, String text, int maxWidth)
    {
        if (text == null)
        {
            return "";
        }
        String[] lines = text.split("\n");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++)
        {
            sb.append(getEllipsisTruncatedText(gc, lines[i], maxWidth));
            if (i != lines.length - 1)
            {
                sb.append("\n");
            }
        }
        return sb.toString();
    }
    
    /**
     * Needs a current Display, so it must run on the UI thread. A null string is measured as "A",
     * giving the height of one line.
     */
    public static Point measureString(String s, Font font)
    {
        GC gc = new GC(Display.getCurrent());
        gc.setFont(font);
        // DRAW_DELIMITER makes line breaks count, so a multi-line string measures as the sum of
        // its line heights.
        Point p = gc.textExtent(s != null ? s : "A", SWT.DRAW_DELIMITER);
        gc.dispose();
        return p;
    }
    
    /**
     * Returns the rectangle actually occupied by the drawn text, which drawErrorText uses to place
     * its underline. The text is drawn transparently, so the existing background shows through.
     */
    public static Rectangle drawText(GC gc, String text, Rectangle bounds, HorizontalAlignment hAlign, VerticalAlignment vAlign, boolean drawLine, boolean multiline)
    {
        String s = multiline ? getMultilineEllipsisTruncatedText(gc, text, bounds.width) : getEllipsisTruncatedText(gc, text, bounds.width);
        // Delimiters are only honoured in multiline mode; otherwise the extent is measured as a
        // single line.
        Point p = gc.textExtent(s, multiline ? SWT.DRAW_DELIMITER : 0);
        
        int x = 0;
        int y = 0;
        
        switch (hAlign)
        {
        case LEFT:
            x = bounds.x;
            break;
        case CENTER:
            // Example: bounds.x 10, width 100, text 40 wide gives x = 10 + 30 = 40.
            x = bounds.x + (bounds.width - p.x) / 2;
            break;
        case RIGHT:
            x = bounds.x + bounds.width - p.x;
            break;
        // Any value not listed leaves x at 0 in GC coordinates, not at bounds.x; the vertical
        // switch below behaves the same for y.
        default:
            break;
        }
        
        switch (vAlign)
        {
        case TOP:
            y = bounds.y;
            break;
        case CENTER:
            y = bounds.y + (bounds.height - p.y) / 2;
            break;
        case BOTTOM:
            y = bounds.y + bounds.height - p.y;
            break;
        default:
            break;
        }
        gc.drawText(s, x, y, true);
        if (drawLine)
        {
            // The underline sits directly under the text box and stops two pixels short of its
            // right edge.
            gc.drawLine(x, y + p.y, x + p.x - 2, y + p.y);
        }
        return new Rectangle(x, y, p.x, p.y);
    }
    
    /**
     * Draws the text without an underline, then three red dashed rows just under it, starting 2, 1
     * and 0 pixels in and alternating long and short dashes. Only the foreground is restored
     * afterwards; the GC keeps the last line dash.
     */
    public static void drawErrorText(GC gc, String text, Rectangle bounds, HorizontalAlignment hAlign, VerticalAlignment vAlign)
    {
        Rectangle textBounds = drawText(gc, text, bounds, hAlign, vAlign, false);
        
        Color oldForeground = gc.getForeground();
        gc.setForeground(Colors.Red);
        
        gc.setLineDash(LONGDASH);
        gc.drawLine(textBounds.x + 2, textBounds.y + textBounds.height - 1, textBounds.x + textBounds.width, textBounds.y + textBounds.height - 1);
        
        gc.setLineDash(SHORTDASH);
        gc.drawLine(textBounds.x + 1, textBounds.y + textBounds.height, textBounds.x + textBounds.width, textBounds.y + textBounds.height);
        
        gc.setLineDash(LONGDASH);
        gc.drawLine(textBounds.x, textBounds.y + textBounds.height + 1, textBounds.x + textBounds.width, textBounds.y + textBounds.height + 1);
        
        gc.setForeground(oldForeground);
    }
    
    /**
     * Same as the six-argument version but discards the returned text rectangle.
     */
    public static void drawText(GC gc, String text, Rectangle bounds, HorizontalAlignment hAlign, VerticalAlignment vAlign)
    {
        drawText(gc, text, bounds, hAlign, vAlign, false);
    }
    
    public static Rectangle drawText(GC gc, String text, Rectangle bounds, HorizontalAlignment hAlign, VerticalAlignment vAlign, boolean drawLine)
    {
        return drawText(gc, text, bounds, hAlign, vAlign, drawLine, false);
    }
    
    /**
     * Draws the image at its natural size with no scaling, so an image larger than bounds
     * overflows it.
     */
    public static void drawImage(GC gc, Image image, Rectangle bounds, HorizontalAlignment hAlign, VerticalAlignment vAlign)
    {
        Rectangle b = image.getBounds();
        int x = 0;
        int y = 0;
        
        switch (hAlign)
        {
        case LEFT:
            x = bounds.x;
            break;
        case CENTER:
            x = bounds.x + (bounds.width - b.width) / 2;
            break;
        case RIGHT:
            x = bounds.x + bounds.width - b.width;
            break;
        default:
            break;
        }
        
        switch (vAlign)
        {
        case TOP:
            y = bounds.y;
            break;
        case CENTER:
            y = bounds.y + (bounds.height - b.height) / 2;
            break;
        case BOTTOM:
            y = bounds.y + bounds.height - b.height;
            break;
        default:
            break;
        }
        gc.drawImage(image, x, y);
    }
    
    // Draws the image centered in bounds, scaled down to fit while keeping its aspect ratio.
    public static void drawImage(GC gc, Image image, Rectangle bounds)
    {
        Rectangle b = image.getBounds();
        // Width-to-height ratio used to derive one scaled side from the other.
        double aspect = (double) b.width / (double) b.height;
        
        int x = 0;
        int y = 0;
        int w = 0;
        int h = 0;
        
        // Both sides too large: compute a width that would fill the height and a height that would
        // fill the width, then keep whichever pair fits. Example: a 400x200 image (aspect 2) in
        // 100x100 bounds gives w 200 and h 50; w exceeds 100, so w becomes 50 × 2 = 100, drawn as
        // 100x50 at offset y 25.
        if (b.width > bounds.width && b.height > bounds.height)
        {
            w = (int) (aspect * bounds.height);
            h = (int) (bounds.width / aspect);
            if (w > bounds.width)
            {
                w = (int) (h * aspect);
            }
            else
            {
                h = (int) (w / aspect);
            }
            x = bounds.x + (bounds.width - w) / 2;
            y = bounds.y + (bounds.height - h) / 2;
        }
        else
        {
            // Only the width is too large: fill the width, derive the height and centre
            // vertically.
            if (b.width > bounds.width)
            {
                x = bounds.x;
                w = bounds.width;
                h = (int) (bounds.width / aspect);
                y = bounds.y + (bounds.height - h) / 2;
            }
            else
            {
                // Only the height is too large: fill the height, derive the width and centre
                // horizontally.
                if (b.height > bounds.height)
                {
                    y = bounds.y;
                    h = bounds.height;
                    w = (int) (bounds.height * aspect);
                    x = bounds.x + (bounds.width - w) / 2;
                }
                else
                {
                    // The image fits: it is centred at its natural size and never enlarged.
                    x = bounds.x + (bounds.width - b.width) / 2;
                    y = bounds.y + (bounds.height - b.height) / 2;
                    w = b.width;
                    h = b.height;
                }
            }
        }
        // Copies the whole source image into the computed destination rectangle, letting the GC do
        // the scaling.
        gc.drawImage(image, 0, 0, b.width, b.height, x, y, w, h);
    }
    
    /**
     * Draws a border of width pixels lying entirely inside bounds. Vertical bands span the full
     * height, and horizontal bands span only between them, so corners are drawn once. Example:
     * bounds (0,0,10,10), width 2 gives columns 0, 1, 8 and 9 over rows 0..9, and rows 0, 1, 8 and
     * 9 over columns 2..7.
     */
    public static void drawInnerRect(GC gc, Rectangle bounds, int width)
    {
        for (int i = 0; i < width; i++)
        {
            gc.drawLine(bounds.x + width, bounds.y + i, bounds.x + bounds.width - 1 - width, bounds.y + i);
            gc.drawLine(bounds.x + width, bounds.y + bounds.height - 1 - i, bounds.x + bounds.width - 1 - width, bounds.y + bounds.height - 1 - i);
            gc.drawLine(bounds.x + i, bounds.y, bounds.x + i, bounds.y + bounds.height - 1);
            gc.drawLine(bounds.x + bounds.width - 1 - i, bounds.y, bounds.x + bounds.width - 1 - i, bounds.y + bounds.height - 1);
        }
    }
    
    /**
     * Draws a border growing outward: pass i = 0 traces the outermost pixels of bounds, and each
     * later pass is one pixel further out. The sides span only the extent of bounds, so the corner
     * squares outside bounds are left unfilled.
     */
    public static void drawOuterRect(GC gc, Rectangle bounds, int width)
    {
        for (int i = 0; i < width; i++)
        {
            gc.drawLine(bounds.x, bounds.y - i, bounds.x + bounds.width - 1, bounds.y - i);
            gc.drawLine(bounds.x, bounds.y + bounds.height - 1 + i, bounds.x + bounds.width - 1, bounds.y + bounds.height - 1 + i);
            gc.drawLine(bounds.x - i, bounds.y, bounds.x - i, bounds.y + bounds.height - 1);
            gc.drawLine(bounds.x + bounds.width - 1 + i, bounds.y, bounds.x + bounds.width - 1 + i, bounds.y + bounds.height + 1);
        }
    }
    
    /**
     * Grows bounds by width on every side. Example: (10,10,20,20) with 2 gives (8,8,24,24).
     */
    public static Rectangle expandRectangle(Rectangle bounds, int width)
    {
        return new Rectangle(bounds.x - width, bounds.y - width, bounds.width + 2 * width, bounds.height + 2 * width);
    }
    
    /**
     * Normalises two corner points given in any order. Example: (5,8) and (2,3) give (2,3,3,5);
     * the size is the plain difference of the coordinates.
     */
    public static Rectangle getRectangle(Point p1, Point p2)
    {
        return new Rectangle(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.max(p1.x, p2.x) - Math.min(p1.x, p2.x), Math.max(p1.y, p2.y) - Math.min(p1.y, p2.y));
    }
    
    /**
     * Renders the text onto an opaque offscreen image filled with the GC's background, rotates it
     * with ImageHelper, and draws the result at x, y. Whatever was already drawn there is covered
     * by that background. Both temporary images are disposed.
     */
    public static void drawFastVerticalText(GC gc, String text, int x, int y, boolean clockwise)
    {
        Point p = gc.textExtent(text);
        Image tempImageHorizontal = new Image(Display.getCurrent(), p.x, p.y);
        
        GC bufferGC = new GC(tempImageHorizontal);
        bufferGC.setFont(gc.getFont());
        bufferGC.setForeground(gc.getForeground());
        bufferGC.setBackground(gc.getBackground());
        bufferGC.fillRectangle(0, 0, p.x, p.y);
        bufferGC.drawText(text, 0, 0);
        bufferGC.dispose();
        
        Image tempImageVertical = ImageHelper.createRotatedImage(tempImageHorizontal, clockwise);
        
        gc.drawImage(tempImageVertical, x, y);
        
        tempImageVertical.dispose();
        tempImageHorizontal.dispose();
    }
    
    /**
     * Keeps the existing background under the text. It copies the on-screen area at x, y, sized
     * p.y wide by p.x tall to match the text's vertical footprint, then rotates that copy the
     * opposite way. The text is drawn transparently onto it, and the copy is rotated back with
     * clockwise and drawn at x, y. The GC must support copyArea.
     */
    public static void drawVerticalText(GC gc, String text, int x, int y, boolean clockwise, boolean drawLine)
    {
        Point p = gc.textExtent(text);
        
        Image tempImageHorizontal = new Image(Display.getCurrent(), p.y, p.x);
        gc.copyArea(tempImageHorizontal, x, y);
        
        Image tempImageVertical = ImageHelper.createRotatedImage(tempImageHorizontal, !clockwise);
        
        tempImageHorizontal.dispose();
        
        GC tempGC = new GC(tempImageVertical);
        tempGC.setFont(gc.getFont());
        tempGC.setForeground(gc.getForeground());
        tempGC.drawText(text, 0, 0, true);
        if (drawLine)
        {
            // The underline is drawn in the intermediate image's own coordinates along the bottom
            // of the text, so after the final rotation it runs beside the vertical text.
            tempGC.drawLine(0, p.y - 1, p.x - 1, p.y - 1);
        }
        tempGC.dispose();
        
        Image finalImage = ImageHelper.createRotatedImage(tempImageVertical, clockwise);
        
        gc.drawImage(finalImage, x, y);
        
        finalImage.dispose();
        tempImageVertical.dispose();
    }
    
    /**
     * Aligns the rotated footprint, which is p.y wide and p.x tall, hence the swapped extents.
     * Example: text extent 60x14 centred in (0,0,100,100) gives x = 43 and y = 20.
     */
    public static void drawVerticalText(GC gc, String text, Rectangle bounds, HorizontalAlignment hAlign, VerticalAlignment vAlign,
            boolean clockwise, boolean line)
            {
        Point p = gc.textExtent(text);
        
        int x = 0;
        int y = 0;
        
        switch (hAlign)
        {
        case LEFT:
            x = bounds.x;
            break;
        case CENTER:
            x = bounds.x + (bounds.width - p.y) / 2;
            break;
        case RIGHT:
            x = bounds.x + bounds.width - p.y;
            break;
        default:
            break;
        }
        
        switch (vAlign)
        {
        case TOP:
            y = bounds.y;
            break;
        case CENTER:
            y = bounds.y + (bounds.height - p.x) / 2;
            break;
        case BOTTOM:
            y = bounds.y + bounds.height - p.x;
            break;
        default:
            break;
        }
        
        drawVerticalText(gc, text, x, y, clockwise, line);
            }
    
    public static void drawVerticalText(GC gc, String text, Rectangle bounds, HorizontalAlignment hAlign, VerticalAlignment vAlign,
            boolean clockwise)
    {
        drawVerticalText(gc, text, bounds, hAlign, vAlign, clockwise, false);
    }
    
    /**
     * Sets the foreground to black and does not restore it. With horizontal true it draws a
     * vertical I-beam: a two-pixel stem at x+2 and x+3 running width pixels down, six-pixel caps
     * at both ends, and single points one pixel inside the caps. Otherwise the same shape is drawn
     * with the axes swapped.
     */
    public static void drawInsertionMarker(GC gc, boolean horizontal, int x, int y, int width)
    {
        gc.setForeground(Colors.Black);
        if (horizontal)
        {
            gc.drawLine(x + 2, y, x + 2, y + width - 1);
            gc.drawLine(x + 3, y, x + 3, y + width - 1);
            
            gc.drawLine(x, y, x + 5, y);
            gc.drawLine(x, y + width - 1, x + 5, y + width - 1);
            
            gc.drawPoint(x + 1, y + 1);
            gc.drawPoint(x + 4, y + 1);
            gc.drawPoint(x + 1, y + width - 2);
            gc.drawPoint(x + 4, y + width - 2);
        }
        else
        {
            gc.drawLine(x, y + 2, x + width - 1, y + 2);
            gc.drawLine(x, y + 3, x + width - 1, y + 3);
            
            gc.drawLine(x, y, x, y + 5);
            gc.drawLine(x + width - 1, y, x + width - 1, y + 5);
            
            gc.drawPoint(x + 1, y + 1);
            gc.drawPoint(x + 1, y + 4);
            gc.drawPoint(x + width - 2, y + 1);
            gc.drawPoint(x + width - 2, y + 4);
        }
    }
    
    /**
     * Maps NEAR, CENTER and FAR to LEFT, CENTER and RIGHT, falling back to LEFT. The other three
     * converters follow the same pattern, and a null argument throws NullPointerException at the
     * switch.
     */
    public static HorizontalAlignment alignmentToHorizontalAlignment(Alignment alignment)
    {
        switch (alignment)
        {
        case NEAR:
            return HorizontalAlignment.LEFT;
        case CENTER:
            return HorizontalAlignment.CENTER;
        case FAR:
            return HorizontalAlignment.RIGHT;
        default:
            return HorizontalAlignment.LEFT;
        }
    }
    
    public static VerticalAlignment alignmentToVerticalAlignment(Alignment alignment)
    {
        switch (alignment)
        {
        case NEAR:
            return VerticalAlignment.TOP;
        case CENTER:
            return VerticalAlignment.CENTER;
        case FAR:
            return VerticalAlignment.BOTTOM;
        default:
            return VerticalAlignment.TOP;
        }
    }
    
    public static Alignment verticalAlignmentToAlignment(VerticalAlignment alignment)
    {
        switch (alignment)
        {
        case TOP:
            return Alignment.NEAR;
        case CENTER:
            return Alignment.CENTER;
        case BOTTOM:
            return Alignment.FAR;
        default:
            return Alignment.NEAR;
        }
    }
    
    public static Alignment horizontalAlignmentToAlignment(HorizontalAlignment alignment)
    {
        switch (alignment)
        {
        case LEFT:
            return Alignment.NEAR;
        case CENTER:
            return Alignment.CENTER;
        case RIGHT:
            return Alignment.FAR;
        default:
            return Alignment.NEAR;
        }
    }
    
    /**
     * Draws the track first: a border whose edge lines skip the corner pixels, an inner rectangle,
     * corner points and a vertical gradient. It then draws the filled bar over it. The GC's
     * foreground and background stay changed.
     */
    public static void drawProgressBar(GC gc, Rectangle area, double percent, RGB backColor, boolean autoColor)
    {
        gc.setForeground(ColorScheme.getCurrent().primaryArea3Color);
        gc.drawLine(area.x + 1, area.y, area.x + area.width - 2, area.y);
        gc.setForeground(ColorScheme.getCurrent().primaryArea5Color);
        gc.drawLine(area.x + 1, area.y + area.height - 1, area.x + area.width - 2, area.y + area.height - 1);
        gc.drawLine(area.x, area.y + 1, area.x, area.y + area.height - 2);
        gc.drawLine(area.x + area.width - 1, area.y + 1, area.x + area.width - 1, area.y + area.height - 2);
        
        gc.setForeground(ColorScheme.getCurrent().primaryArea1Color);
        gc.drawRectangle(new Rectangle(area.x + 1, area.y + 1, area.width - 3, area.height - 3));
        
        gc.setForeground(ColorScheme.getCurrent().primaryArea4Color);
        gc.drawPoint(area.x + 1, area.y + area.height - 2);
        gc.drawPoint(area.x + area.width - 2, area.y + area.height - 2);
        
        gc.setForeground(ColorScheme.getCurrent().primaryArea2Color);
        gc.drawPoint(area.x + 1, area.y + 1);
        gc.drawPoint(area.x + area.width - 2, area.y + 1);
        
        gc.setForeground(ColorScheme.getCurrent().primaryArea2Color);
        gc.setBackground(ColorScheme.getCurrent().primaryArea0Color);
        gc.fillGradientRectangle(area.x + 2, area.y + 2, area.width - 4, area.height - 4, true);
        
        // percent is a fraction of the area width: 0.25 of 200 gives 50 pixels. Values are not
        // clamped, so anything above 1 draws past the area, and a result below one pixel draws no
        // bar.
        int width = (int) (percent * area.width);
        if (width > 0)
        {
            Rectangle bar = new Rectangle(area.x, area.y, width, area.height);
            if (autoColor)
            {
                
                // Five colours are derived from backColor through RgbHelper and are disposed once
                // the bar is drawn.
                Color color1 = new Color(Display.getCurrent(), RgbHelper.changeLightness(backColor, 0.65));
                Color color2 = new Color(Display.getCurrent(), RgbHelper.changeLightness(backColor, 0.4));
                Color color3 = new Color(Display.getCurrent(), backColor);
                Color color4 = new Color(Display.getCurrent(), RgbHelper.changeBrightness(backColor, -0.1));
                Color color5 = new Color(Display.getCurrent(), RgbHelper.changeBrightness(backColor, -0.2));
                
                gc.setForeground(color4);
                gc.drawLine(bar.x + 1, bar.y, bar.x + bar.width - 2, bar.y);
                gc.setForeground(color5);
                gc.drawLine(bar.x + 1, bar.y + bar.height - 1, bar.x + bar.width - 2, bar.y + bar.height - 1);
                gc.drawLine(bar.x, bar.y + 1, bar.x, bar.y + bar.height - 2);
                gc.drawLine(bar.x + bar.width - 1, bar.y + 1, bar.x + bar.width - 1, bar.y + bar.height - 2);
                
                gc.setForeground(color2);
                gc.drawRectangle(new Rectangle(bar.x + 1, bar.y + 1, bar.width - 3, bar.height - 3));
                
                gc.setForeground(color1);
                gc.drawLine(bar.x + 2, bar.y + 1, bar.x + bar.width - 3, bar.y + 1);
                // Splits the inner height into two gradients that meet without a gap. Example:
                // height 20 gives an inner height of 16 and heightlimit 7. The top gradient covers
                // rows y+2..y+8, and the bottom covers nine rows from y+9 to y+17.
                int heightlimit = (bar.height - 4) / 2 - 1;
                gc.setForeground(color2);
                gc.setBackground(color3);
                gc.fillGradientRectangle(bar.x + 2, bar.y + 2, bar.width - 4, heightlimit, true);
                
                gc.setForeground(color4);
                gc.setBackground(color3);
                gc.fillGradientRectangle(bar.x + 2, bar.y + 2 + (bar.height - 4) / 2 - 1, bar.width - 4, bar.height - heightlimit - 4, true);
                
                gc.setForeground(color3);
                gc.drawPoint(bar.x + 1, bar.y + bar.height - 2);
                gc.drawPoint(bar.x + bar.width - 2, bar.y + bar.height - 2);
                gc.drawPoint(bar.x + 1, bar.y + 1);
                gc.drawPoint(bar.x + bar.width - 2, bar.y + 1);
                
                color1.dispose();
                color2.dispose();
                color3.dispose();
                color4.dispose();
                color5.dispose();
            }
            else
            {
                gc.setForeground(ColorScheme.getCurrent().primaryArea4Color);
                gc.drawLine(bar.x + 1, bar.y, bar.x + bar.width - 2, bar.y);
                gc.drawLine(bar.x + 1, bar.y + bar.height - 1, bar.x + bar.width - 2, bar.y + bar.height - 1);
                gc.drawLine(bar.x, bar.y + 1, bar.x, bar.y + bar.height - 2);
                gc.drawLine(bar.x + bar.width - 1, bar.y + 1, bar.x + bar.width - 1, bar.y + bar.height - 2);
                gc.setForeground(ColorScheme.getCurrent().primaryArea1Color);
                gc.setBackground(ColorScheme.getCurrent().primaryArea2Color);
                // Without autoColor the bar uses the current ColorScheme, with one vertical
                // gradient inside a one-pixel border.
                gc.fillGradientRectangle(bar.x + 1, bar.y + 1, bar.width - 2, bar.height - 2, true);
            }
        }
    }
    
    /**
     * Anchors the popup below the control's bottom-left corner in display coordinates. If it would
     * pass the right edge of the monitor's client area, it shifts left to end there. If it would
     * pass the bottom, it flips above the control.
     */
    public static Point computePopupLocation(Control control, Point size)
    {
        Monitor monitor = control.getMonitor();
        Rectangle area = monitor.getClientArea();
        Rectangle bounds = control.getBounds();
        
        Point location = control.toDisplay(0, bounds.height);
        if (location.x + size.x > area.x + area.width)
        {
            location.x = area.x + area.width - size.x;
        }
        if (location.y + size.y > area.y + area.height)
        {
            // Subtracting the control height moves the anchor to the control's top, and the popup
            // then ends there. Example: control height 20, anchor y 520, popup 300 tall, client
            // bottom 768: 820 exceeds 768, so y becomes 520 - 20 - 300 = 200.
            location.y = location.y - bounds.height - size.y;
        }
        return location;
    }
    
    /**
     * Returns a new Point and leaves location unchanged. Unlike computePopupLocation there is no
     * control height to skip, so a bottom overflow puts the popup directly above location:
     * location.y 700 with size.y 100 and a client bottom of 768 gives y 600.
     */
    public static Point getAdjustedPopupLocation(Monitor monitor, Point location, Point size)
    {
        Rectangle area = monitor.getClientArea();
        Point newLocation = new Point(location.x, location.y);
        if (location.x + size.x > area.x + area.width)
        {
            newLocation.x = area.x + area.width - size.x;
        }
        if (location.y + size.y > area.y + area.height)
        {
            newLocation.y = location.y - size.y;
        }
        return newLocation;
    }
}
