package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.ImageHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;

/**
 * Image button which can contain four different images for the
 * possible states of a button. The button size is determined by
 * the size of the current image.
 * 
 * Disabled/hot images are automatically produced when only 
 * the default image is given.
 * 
 * The region of the image is automatically extracted when 
 * the image has a transparent color (background color).
 * 
 * A focus overlay image can be applied which indicates 
 * the focus with a foreground image part. By default a 
 * simple dotted rectangle is drawn for the focus.
 * 
 * @see AbstractButton
 *
 */
public class ImageButton extends AbstractButton {

	// image for normal state
	protected Image defaultImage = null;

	// custom image for clicked mode
	protected Image clickedImage = null;

	// custom image for hot mode
	protected Image hotImage = null;

	// custom image for disabled mode
	protected Image disabledImage = null;
	
	// image for check mode
	protected Image checkedImage = null;

	// optional custom overlay image for focus mode
	protected Image focusOverlayImage = null;

	// flag for showing of focus in focus mode
	protected boolean focusVisible = true;

	/*
	 * internal flags indicating we own this image and has to 
	 * dispose it on destruction
	 */
	protected boolean isClickedImageOwner = false;
	/**
	 * Only images this button created from the default image are owned; images passed in by the
	 * caller are never disposed here.
	 */
	protected boolean isHotImageOwner = false;
	protected boolean isDisabledImageOwner = false;

	/*
	 * region for button: rectangle encompassing all 
	 * non transparent pixels of image
	 */
	protected Region region = null;
	
	/*
	 * path which follows the images outline
	 */
	protected Path path = null;
	
	/*
	 * flat button means shape is not calculated 
	 */
	protected boolean flatButton = false;

	public ImageButton(Composite parent, int style) {
		super(parent, style);
	}

	protected Point getPreferredSize() {
		if (defaultImage != null) {
			Rectangle rc = defaultImage.getBounds();
			return new Point(rc.width, rc.height);
		}
		return new Point(0, 0);
	}

	/*
	 * extract out region from non transparent pixels of
	 * current image
	 */
	protected Region computeButtonRegion() {
		Region rgn = null;
		if (defaultImage != null) {
			if (flatButton) {
				// A flat button uses the full image bounds instead of the shape from
				// non-transparent pixels.
				rgn = new Region();
				rgn.add(defaultImage.getBounds());
			}
			else {
				rgn = ImageHelper.getImageRegion(defaultImage);
			}
		}
		else {
			// With no image the region falls back to the whole client area.
			rgn = new Region();
			rgn.add(getClientArea());
		}
		return rgn;
	}

	/*
	 * there is no background for images
	 */
	protected void paintBackground(GC gc, Rectangle srcArea, ButtonState state, boolean selected) {
	}

	/*
	 * paint image according to its current state
	 */
	protected void paintContent(GC gc, Rectangle rc, ButtonState state, boolean selected) {
 
		// A null image for a state draws nothing in that state.
		switch (state) {
			case DISABLED:
				if (disabledImage != null) {
					gc.drawImage(disabledImage, rc.x, rc.y);
				} 
				
				break;
			case NORMAL:
				if (defaultImage != null) {
					gc.drawImage(defaultImage, rc.x, rc.y);
				}
				break;
			case HOT:
				if (hotImage != null) {
					gc.drawImage(hotImage, rc.x, rc.y);
				}
				break;
			case CLICKED:
				if (clickedImage != null) {
					gc.drawImage(clickedImage, rc.x, rc.y);
				}
				break;
		}
 
		
		// In checked state the image outline is traced in black: 140 alpha normally and 80 when
		// disabled.
		if (isChecked() && defaultImage != null) {
			Path path = ImageHelper.getImageOutlinePath(defaultImage);
			gc.setForeground(Colors.Black);
			if (state != ButtonState.DISABLED) {
				gc.setAlpha(140);
			}
			else {
				gc.setAlpha(80);
			}
			gc.drawPath(path);
			// Alpha is restored to opaque so that focus drawing and later painting are not
			// affected.
			gc.setAlpha(255);
			path.dispose();
		}

		// draw focus in focused mode
		if (selected && focusVisible) {
			
			if (focusOverlayImage != null) {
				gc.drawImage(focusOverlayImage, rc.x, rc.y);
			}
			else {
				drawFocus(gc, rc);
			}

		}
	}

	/*
	 * disposes the state images created by this button and the region
	 */
	protected void onDispose() {
		if (isHotImageOwner && hotImage != null) {
			hotImage.dispose();
			hotImage = null;
			isHotImageOwner = false;
		}
		if (isClickedImageOwner && clickedImage != null) {
			clickedImage.dispose();
			clickedImage = null;
			isClickedImageOwner = false;
		}
		if (isDisabledImageOwner && disabledImage != null) {
			disabledImage.dispose();
			disabledImage = null;
			isDisabledImageOwner = false;
		}	
		if (region != null) {
			region.dispose();
			region = null;
		}
		super.onDispose();
	}

	/*
	 * draw dotted black rectangle around the clipping area
	 */
	protected void drawFocus(GC gc, Rectangle rc) {
		// Uses the GC clipping rather than rc; width and height are reduced by 1 so the right and
		// bottom edges stay inside.
		Rectangle drawBorder = new Rectangle(gc.getClipping().x, 
											 gc.getClipping().y, 
											 gc.getClipping().width - 1, 
											 gc.getClipping().height - 1);
		gc.setLineWidth(1);
		gc.setLineStyle(SWT.LINE_DOT);
		gc.setForeground(Colors.Black);
		gc.drawRectangle(drawBorder);
	}

	/**
	 * return image used in normal state
	 * @return
	 */
	public Image getImage() {
		return defaultImage;
	}

	/**
	 * return image used in clicked state
	 * @return
	 */
	public Image getClickedImage() {
		return clickedImage;
	}

	/**
	 * return image used in hot state
	 * @return
	 */
	public Image getHotImage() {
		return hotImage;
	}

	/**
	 * return image used in disabled state
	 * @return
	 */
	public Image getDisabledImage() {
		return disabledImage;
	}

	/**
	 * return overlay image for focus state
	 * @return
	 */
	public Image getFocusOverlayImage() {
		return focusOverlayImage;
	}

	/**
	 * return flag indicating visibility of focus state
	 * @return
	 */
	public boolean isFocusVisible() {
		return focusVisible;
	}

	/**
	 * set image for button. all states are handled based
	 * on this image.
	 * 
	 * @param image
	 */
	public void setImage(Image image) {
		setImages(image, null, null, null);
	}

	/**
	 * conveniance method to set three states of button individually.
	 * the disabled image is produced from default image automatically
	 *  
	 * @param defaultImage should have same dimension as hotImage, clickedImage
	 * @param hotImage should have same dimension as defaultImage, clickedImage
	 * @param clickedImage should have same dimension as defaultImage, hotImage
	 */
	public void setImages(Image defaultImage, Image hotImage, Image clickedImage) {
		setImages(defaultImage, hotImage, clickedImage, null);
	}

	/**
	 * set images of button individually. image for normal state
	 * must at least be given, all other images are produced from
	 * this default image automatically
	 * 
	 * @param defaultImage
	 * @param hotImage should have same dimension as defaultImage, clickedImage
	 * @param clickedImage should have same dimension as defaultImage, hotImage
	 * @param disabledImage should have same dimension as defaultImage, hoteddImage
	 */
	public void setImages(Image defaultImage, Image hotImage, Image clickedImage, Image disabledImage) {
		this.defaultImage = defaultImage;
		
		// Any generated image from a previous call is disposed before it is replaced, so repeated
		// calls do not leak.
		if (isHotImageOwner && this.hotImage != null) {
			this.hotImage.dispose();
		}
		// When no image is given for a state, one is generated from the default image and owned by
		// this button; with a null default image the state simply gets the passed value, which may
		// be null.
		if (hotImage == null && defaultImage != null) {
			this.hotImage = ImageHelper.createImage(defaultImage, ImageHelper.ImageFilter.HOT);
			isHotImageOwner = true;
		}
		else {
			this.hotImage = hotImage;
			isHotImageOwner = false;
		}

		if (isClickedImageOwner && this.clickedImage != null) {
			this.clickedImage.dispose();
		}
		if (clickedImage == null && defaultImage != null) {
			this.clickedImage = ImageHelper.createImage(defaultImage, ImageHelper.ImageFilter.COMPLEMENT);
			isClickedImageOwner = true;
		}
		else {
			this.clickedImage = clickedImage;
			isClickedImageOwner = false;
		}

		if (isDisabledImageOwner && this.disabledImage != null) {
			this.disabledImage.dispose();
		}
		if (disabledImage == null && defaultImage != null) {
			this.disabledImage = ImageHelper.createImage(defaultImage, ImageHelper.ImageFilter.TRANSPARENT);
			isDisabledImageOwner = true;
		}
		else {
			this.disabledImage = disabledImage;
			isDisabledImageOwner = false;
		}

		// The cached region depends on the default image, so it is dropped here and computed again
		// later.
		if (region != null) {
			region.dispose();
			region = null;
		}

		redraw();
	}
	/**
	 * set custom overlay image for focus state of button
	 * may be null to indicate standard thin frame around
	 * button is used as default
	 * 
	 * @param overlay
	 *   should have transparent background
	 */
	public void setFocusOverlayImage(Image overlay) {
		this.focusOverlayImage = overlay;

		redraw();
	}

	/**
	 * indicates whether a focus is drawn in case of selected state
	 * 
	 * Set to false to disable focus drawing
	 * 
	 * @param flag
	 */
	public void setFocusVisible(boolean flag) {
		this.focusVisible = flag;

		redraw();
	}

	public void setFlatButton(boolean flag) {
		// No redraw is triggered here, so the change only shows once the region is next computed.
		this.flatButton = flag;
	}
}
