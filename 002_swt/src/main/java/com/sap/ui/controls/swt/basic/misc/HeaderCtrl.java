package com.sap.ui.controls.swt.basic.misc;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * This class represents a header control.
 */
public class HeaderCtrl extends Canvas {

    private String text;
    private Image image;
    private RGB backgroundStartColor;
    private RGB backgroundEndColor;
    private RGB borderColor;
    private RGB textColor;
    private int borderWidth;

    private final static int LEFT_IMAGE_ALIGN = 5;
    private final static int SPACE_IMAGE_TEXT = 5;

    /**
     * The main constructor. It accepts the parent widget and the style bit mask
     *
     * @param parent The parent widget.
     * @param style The style bit mask.
     */
    public HeaderCtrl(final Composite parent, final int style) {
        // DOUBLE_BUFFERED is added so that a repaint, which draws background, image, text and
        // border in turn, is not seen building up on screen.
        super(parent, style | SWT.DOUBLE_BUFFERED);

        text = ""; //$NON-NLS-1$
        image = null;
        backgroundStartColor = null;
        backgroundEndColor = null;
        borderColor = null;
        textColor = null;
        borderWidth = 1;

        addPaintListener(new PaintListener() {
            @Override
            public void paintControl(final PaintEvent e) {
                HeaderCtrl.this.paintControl(e);
            }
        });
    }

    /**
     * The paint order matters. Background comes first, then image and text, and the border comes
     * last so that it lies on top of everything inside the client area.
     */
    protected void paintControl(final PaintEvent e) {
        GC gc = e.gc;
        Rectangle clientArea = getClientArea();

        // A gradient is drawn only when both gradient colors are set. If either one is null, the
        // control's own background color fills the area instead.
        if (backgroundStartColor != null && backgroundEndColor != null){
            // The fields keep only RGB values, so the Color objects are made on each paint and
            // disposed once used. The control therefore holds no Color between paints.
            Color startColor = new Color(getDisplay(), backgroundStartColor);
            Color endColor = new Color(getDisplay(), backgroundEndColor);

            gc.setForeground(startColor);
            gc.setBackground(endColor);
            // With vertical set to true, the gradient runs from the foreground (start color) at
            // the top to the background (end color) at the bottom.
            gc.fillGradientRectangle(clientArea.x, clientArea.y, clientArea.width, clientArea.height, true);

            startColor.dispose();
            endColor.dispose();
        } else {
            gc.setBackground(getBackground());
            gc.fillRectangle(clientArea.x, clientArea.y, clientArea.width, clientArea.height);
        }

        int imageSpace = 0;
        if (image != null) {
            ImageData imgData = image.getImageData();
            // The width reserved for the image includes the gap to the text. A 16 px wide image
            // reserves 21 px, so the text starts at x + 5 + 21 = x + 26.
            imageSpace = imgData.width + SPACE_IMAGE_TEXT;
            // The image is centered vertically. With a client height of 30 and an image height of
            // 16, it is drawn at y + 7.
            gc.drawImage(image, clientArea.x + LEFT_IMAGE_ALIGN, clientArea.y + (clientArea.height - imgData.height) / 2);
        }

        gc.setFont(getFont());

        //Prepare the rectangle, where text will be drawn
        Rectangle textArea = new Rectangle(clientArea.x + LEFT_IMAGE_ALIGN + imageSpace, clientArea.y, clientArea.width - LEFT_IMAGE_ALIGN - imageSpace, clientArea.height);

        if (textColor != null) {
            // This local variable shadows the RGB field. The field is read through this.textColor.
            Color textColor = new Color(getDisplay(), this.textColor);
            gc.setForeground(textColor);
            GraphicsHelper.drawText(gc, text, textArea, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
            textColor.dispose();
        } else {
            gc.setForeground(getForeground());
            GraphicsHelper.drawText(gc, text, textArea, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
        }

        if (borderColor != null) {
            Color borderColor = new Color(getDisplay(), this.borderColor);
            gc.setForeground(borderColor);
            // The border is drawn inside the client area with the current border width, which
            // starts at 1. Without a border color it uses the control's foreground color.
            GraphicsHelper.drawInnerRect(gc, clientArea, borderWidth);
            borderColor.dispose();
        } else {
            gc.setForeground(getForeground());
            GraphicsHelper.drawInnerRect(gc, clientArea, borderWidth);
        }
    }

    /**
     * @return The text that is currently displayed by the control.
     */
    public String getText() {
        return text;
    }

    /**
     * Returns the RGB values of the text color
     * @return The RGB values of the text color
     */
    public RGB getTextColor() {
        return textColor;
    }

    /**
     * Returns the RGB values of the border color
     * @return The RGB values of the border color
     */
    public RGB getBorderColor() {
        return borderColor;
    }

    /**
     * Returns the border width in pixels
     * @return The border width in pixels
     */
    @Override
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Returns the image displayed by this control
     * @return The image displayed by this control
     */
    public Image getImage() {
        return image;
    }

    /**
     * Returns the RGB values of gradient start color
     * @return The RGB values of gradient start color
     */
    public RGB getBackgroundStartColor() {
        return backgroundStartColor;
    }

    /**
     * Returns the RGB values of gradient end color
     * @return The RGB values of gradient end color
     */
    public RGB getBackgroundEndColor() {
        return backgroundEndColor;
    }

    /**
     * Sets the given text to be displayed in this control
     * @param text
     */
    public void setText(final String text) {
        // Every setter stores its value and then calls redraw, so the change shows on the next
        // paint.
        this.text = text;
        redraw();
    }

    /**
     * Sets the given color to be used in rendering of the text.
     *
     * @param textColor The RGB values of the text color
     */
    public void setTextColor(final RGB textColor) {
        this.textColor = textColor;
        redraw();
    }

    /**
     * Sets the given color to be used in rendering of the border
     * @param borderColor
     */
    public void setBorderColor(final RGB borderColor) {
        this.borderColor = borderColor;
        redraw();
    }

    /**
     * Sets the given int number as borders width in pixels
     * @param borderWidth The border width in pixels
     */
    public void setBorderWidth(final int borderWidth) {
        this.borderWidth = borderWidth;
        redraw();
    }

    /**
     * Sets the image drawn at the left side of the header, before the text
     * @param image the image
     */
    public void setImage(final Image image) {
        // The image is only stored here and is never disposed by this control, so the caller stays
        // responsible for disposing it.
        this.image = image;
        redraw();
    }

    /**
     * Sets the given colors to be used in gradient rendering of background
     *
     * @param startColor The RGB values of the start color
     * @param endColor The RGB values of the end color
     */
    public void setBackgroundGradient(final RGB startColor, final RGB endColor){
        backgroundStartColor = startColor;
        backgroundEndColor = endColor;
        redraw();
    }
}
