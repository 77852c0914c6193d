/*
 * Paints its own background and hosts a wrapping text label beside a close button. updateImage
 * rebuilds an owned image at the current size on every resize and after every color or border
 * setter. It fills a vertical gradient from startColor at the top to endColor at the bottom, then
 * paints each nonzero border over it in borderColor. The old image is disposed before each rebuild
 * and again when the control is disposed. Text and images pass straight to the label, and
 * INHERIT_FORCE lets both children show the painted background.
 */
package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.basic.buttons.CloseButton;
import com.sap.ui.controls.swt.basic.buttons.ImageButton;
import com.sap.ui.controls.swt.basic.labels.RichTextLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * InfoBar control; displays images and multiline text on its left, with an optional close button on its right,
 * over a gradient background with configurable borders.
 * 
 */
public class InfoBar extends Composite {
	/**
	 * Colors are kept as RGB values; SWT Color objects are made only inside updateImage and
	 * disposed there.
	 */
	private RGB startColor = new RGB(255, 255, 255);
	private RGB endColor = new RGB(210, 217, 233);
	private RGB borderColor = new RGB(100, 100, 100);
	/**
	 * Border widths in pixels; zero skips that side, and each side is drawn as a band this wide
	 * just inside the control's edge.
	 */
	private int topBorderWidth = 1;
	private int leftBorderWidth = 1;
	private int rightBorderWidth = 1;
	private int bottomBorderWidth = 1;
	private Image backgroundImage = null;
	
	private RichTextLabel richTextLabel = null;
	private CloseButton buttonClose = null;
	
	private static final int HORIZONTAL_MARGIN = 6;
	private static final int VERTICAL_MARGIN = 4;
	
	public InfoBar(Composite parent, int style) {
		super(parent, style);
		
		this.setLayout(new FormLayout());
		this.setBackgroundMode(SWT.INHERIT_FORCE);
		
		// Resizing invalidates the background, since the gradient and the right and bottom borders
		// depend on width and height.
		addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				updateImage();
			}
		});
		
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (backgroundImage != null) {
					backgroundImage.dispose();
				}				
				backgroundImage = null;
			}
		});
		
		this.richTextLabel = new RichTextLabel(this, SWT.WRAP);
		this.buttonClose = new CloseButton(this, SWT.NONE);
		
		this.setLayout(new FormLayout());
		
		// layout richTextLabel
		FormData formData = new FormData();
		formData.left = new FormAttachment(0, HORIZONTAL_MARGIN);
		// The label's right edge stops HORIZONTAL_MARGIN pixels left of the close button, so
		// wrapped text never runs under it.
		formData.right = new FormAttachment(this.buttonClose, -HORIZONTAL_MARGIN);
		formData.top = new FormAttachment(0, VERTICAL_MARGIN);
		formData.bottom = new FormAttachment(100, -VERTICAL_MARGIN);
		this.richTextLabel.setLayoutData(formData);
		
		// layout buttonClose
		formData = new FormData();
		formData.right = new FormAttachment(100, -HORIZONTAL_MARGIN);
		// The button has no left or bottom attachment, so it keeps its preferred size, pinned 6
		// pixels from the right and 5 from the top.
		formData.top = new FormAttachment(0, VERTICAL_MARGIN + 1);
		this.buttonClose.setLayoutData(formData);
	}
	
	protected void updateImage() {		
		if (backgroundImage != null) {
			backgroundImage.dispose();
			backgroundImage = null;
		}		
		final Rectangle rectangle = new Rectangle(0, 0, getBounds().width, getBounds().height);
		
		// A control not yet sized gets no new image, because an SWT Image cannot be created with a
		// zero width or height.
		if (rectangle.width == 0 || rectangle.height == 0) {
			return;
		}
		
		backgroundImage = new Image(getDisplay(), rectangle.width, rectangle.height);

		GC gc = new GC(backgroundImage);
				
		Color gradientStartColor = new Color(getDisplay(), startColor);
		Color gradientEndColor = new Color(getDisplay(), endColor);
		gc.setForeground(gradientStartColor);
		gc.setBackground(gradientEndColor);
		
		// True selects a vertical gradient: the foreground color at the top blends into the
		// background color at the bottom.
		gc.fillGradientRectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height, true);		
		gradientStartColor.dispose();
		gradientEndColor.dispose();
		
		final Color borderSwtColor = new Color(getDisplay(), this.borderColor);
		// fillRectangle paints with the background color, so the border color is set as
		// background, not foreground.
		gc.setBackground(borderSwtColor);
		// draw top border
		if (topBorderWidth != 0) {
			gc.fillRectangle(new Rectangle(rectangle.x, rectangle.y, rectangle.width, topBorderWidth));
		}
		// draw left border
		if (leftBorderWidth != 0) {
			gc.fillRectangle(new Rectangle(rectangle.x, rectangle.y, leftBorderWidth, rectangle.height));
		}
		// draw right border
		if (rightBorderWidth != 0) {
			// The right band starts at the width minus its own width: for width 200 and
			// rightBorderWidth 2 it covers x 198 and 199.
			gc.fillRectangle(new Rectangle(rectangle.x + rectangle.width - rightBorderWidth, rectangle.y, rightBorderWidth, rectangle.height));
		}
		// draw bottom border
		if (bottomBorderWidth != 0) {
			gc.fillRectangle(new Rectangle(rectangle.x, rectangle.y + rectangle.height - bottomBorderWidth, rectangle.width, bottomBorderWidth));
		}		
		borderSwtColor.dispose();
		
		gc.dispose();
		setBackgroundImage(backgroundImage);
	}
	
	public RichTextLabel getRichTextLabel() {
		return richTextLabel;
	}
	
	/**
	 * The close button is returned under its ImageButton type, so callers can attach selection
	 * listeners to it.
	 */
	public ImageButton getButtonClose() {
		return buttonClose;
	}
	
	public String getText() {
		return richTextLabel.getText();
	}
	
	public Image[] getImages() {
		return richTextLabel.getImages();
	}
	
	public RGB getStartColor() {
		return startColor;
	}
	
	public RGB getEndColor() {
		return endColor;
	}
	
	public RGB getBorderColor() {
		return borderColor;
	}
	
	public boolean isVisibleClose() {
		return this.buttonClose.getVisible();
	}
	
	/**
	 * Null is rejected before the label is touched; unlike the color setters, this does not
	 * repaint the background.
	 */
	public void setText(String text) {
		if (text == null) {
			throw new IllegalArgumentException();
		}
		this.richTextLabel.setText(text);
	}
	
	public void setImages(Image[] images) {
		this.richTextLabel.setImages(images);
	}
	
	public void setStartColor(RGB color) {
		if (color == null) {
			throw new IllegalArgumentException();
		}		
		this.startColor = color;
		updateImage();
	}
	
	public void setEndColor(RGB color) {		
		if (color == null) {
			throw new IllegalArgumentException();
		}		
		this.endColor = color;
		updateImage();
	}
	
	public void setBorderColor(RGB color) {
		if (color == null) {
			throw new IllegalArgumentException();
		}
		this.borderColor = color;
		updateImage();
	}
	
	public void setTopBorderWidth(int width) {
		this.topBorderWidth = width;	
		updateImage();
	}
	
	public void setBottomBorderWidth(int width) {
		this.bottomBorderWidth = width;
		updateImage();
	}
	
	public void setLeftBorderWidth(int width) {
		this.leftBorderWidth = width;
		updateImage();
	}
	
	public void setRightBorderWidth(int width) {
		this.rightBorderWidth = width;
		updateImage();
	}
	
	public void setBordersWidth(int leftBorderWidth, int rightBorderWidth, int topBorderWidth, int bottomBorderWidth) {
		this.leftBorderWidth = leftBorderWidth;
		this.rightBorderWidth = rightBorderWidth;
		this.topBorderWidth = topBorderWidth;
		this.bottomBorderWidth = bottomBorderWidth;
		updateImage();
	}
	
	public void setVisibleClose(boolean visible) {
		this.buttonClose.setVisible(visible);
	}

}
