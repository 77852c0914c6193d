/*
 * Paints one image onto the composite's background at one of five anchor spots. Corner spots keep
 * the image margin pixels from their edges, and MIDDLE centres it. Each setter stores its value
 * and calls redraw, so the next paint reflects the change. With no image set, nothing is drawn.
 */
package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.enums.Position;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class BackgroundComposite extends AbstractComposite {
    private Image image;
    private Position position = Position.BOTTOMRIGHT;
    private int margin = 5;

    public BackgroundComposite(Composite parent, int style) {
        super(parent, style);
    }

    public BackgroundComposite(Composite parent, int style, Position position) {
        this(parent, style);
        setPosition(position);
    }

    public BackgroundComposite(Composite parent, int style, Position position, int margin) {
        this(parent, style);
        setPosition(position);
        setMargin(margin);
    }

    protected void onPaint(Event event) {
        if (image != null) {
            Rectangle imageSize = image.getBounds();
            Rectangle clientArea = this.getClientArea();
            int x = 0;
            int y = 0;

            // Corner cases offset the image by margin from the matching client-area edges. MIDDLE
            // ignores margin, and any other Position value falls back to top-left. Example with a
            // 200x100 area, a 50x20 image, margin 5 and BOTTOMRIGHT: x = 200-50-5 = 145, y =
            // 100-20-5 = 75. An image larger than the area gets negative coordinates.
            switch (position) {
            case TOPLEFT:
                x = margin;
                y = margin;
                break;
            case TOPRIGHT:
                x = clientArea.width - imageSize.width - margin;
                y = margin;
                break;
            case BOTTOMLEFT:
                x = margin;
                y = clientArea.height - imageSize.height - margin;
                break;
            case BOTTOMRIGHT:
                x = clientArea.width - imageSize.width - margin;
                y = clientArea.height - imageSize.height - margin;
                break;
            case MIDDLE:
                x = (clientArea.width - imageSize.width) / 2;
                y = (clientArea.height - imageSize.height) / 2;
                break;
            default:
                x = margin;
                y = margin;
                break;
            }
            // The image is drawn at its natural size with no scaling.
            event.gc.drawImage(image, x, y);
        }
    }

    public Image getBackgroundImage() {
        return image;
    }

    public Position getPosition() {
        return position;
    }

    public int getMargin() {
        return margin;
    }

    public void setBackgroundImage(Image image) {
        this.image = image;
        this.redraw();
    }

    public void setPosition(Position position) {
        this.position = position;
        this.redraw();
    }

    public void setMargin(int margin) {
        this.margin = margin;
        this.redraw();
    }

}
