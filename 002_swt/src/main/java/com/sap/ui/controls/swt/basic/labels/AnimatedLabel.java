package com.sap.ui.controls.swt.basic.labels;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * Animated label control. This control is simply a label that shows an animated image. Animated images need an InputStream
 * to be loaded. After this, the image will appear, but won't be animated unless startAnimation() is called. Within this
 * time, GIF files are recommended, but you can display other images too as far as they keep immagine frames and
 * the getFrameDelay(int) method is overriden. To check the amount of frames of the image, simply use getTotalAnimationFrames().
 * To display additional images, use setCustomImages(Image[], int, int, int, int) and customize the animation by using
 * setCurrentAnimationFrame(int) and other methods. Read all comments for more info.
 */
public class AnimatedLabel extends AbstractCanvas {

	private int defaultDelay = DEFAULT_DELAY;
	private int customDelay = -1;
	private int repeatCount = 0;
	private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;
	private VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;

	// Animation

	private ImageData[] imageDataArray = null;
	private Image[] customImages = null;
	private int imageWidth = 0;
	private int imageHeight = 0;
	private int currentImageIndex = 0;
	private int currentRepeatCount = 0;
	private Image currentImage = null;

	private boolean isAnimationRunning = false;
	private boolean hasToAnimate = true;

	static private final int DEFAULT_DELAY = 100;

	private Runnable runnable = null;

	/**
	 * Constructor
	 *
	 * @param parent Parent composite
	 * @param style  SWT.BORDER or SWT.NONE
	 */

	public AnimatedLabel(Composite parent, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
		this.runnable = new Runnable() {
			public void run() {
				// With repeatCount 0 the animation loops forever; otherwise currentRepeatCount
				// counts down once per full pass. Stopping, hiding or disposing the control ends
				// the timer chain and clears hasToAnimate, so the next paint can restart it.
				if ((repeatCount == 0 || currentRepeatCount > 0) && !isDisposed() && isVisible() && isAnimationRunning) {
					setCurrentAnimationFrame(currentImageIndex);
					int delayTime = getFrameDelay(currentImageIndex);
					currentImageIndex++;
					// Custom images take priority over decoded frames.
					int animationFramesCount = (customImages != null ? customImages.length : imageDataArray.length);

					if (currentImageIndex >= animationFramesCount) {
						currentImageIndex = 0;
						currentRepeatCount--;
					}

					// Each frame schedules the next one, using the delay of the frame just shown.
					getDisplay().timerExec(delayTime, this);
				} else {
					hasToAnimate = false;
				}
			}

		};
	}
	/**
	 * Method that is invoked on paint
	 *
	 * @param event Event
	 */
	protected void onPaint(Event event) {
		if (currentImage != null) {
			// Restart a chain that ended while the control was hidden, once it is painted again.
			// This only resumes if isAnimationRunning is still set.
			if (!hasToAnimate) {
				hasToAnimate = true;
				this.runnable.run();
			}
			GraphicsHelper.drawImage(event.gc, currentImage, getClientArea(),
					horizontalAlignment, verticalAlignment);
		}
	}

	/**
	 * Overriden method for disposing the control
	 */

	protected void onDispose() {
		// Frames decoded from a stream are images this control creates, so it disposes them.
		// Custom images belong to the caller and are left alone.
		if (this.customImages == null && this.currentImage != null && !currentImage.isDisposed()) {
			currentImage.dispose();
		}
		super.onDispose();
	}

	/**
	 * Computes the desired size of the control
	 *
	 * @param wHint   Width hint
	 * @param hHint   Height hint
	 * @param changed True if the control has changed
	 * @return Point with the desired size
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// The preferred size is the logical image size, with any hint overriding that axis.
		Point point = new Point(imageWidth, imageHeight);

		if (wHint != SWT.DEFAULT) {
			point.x = wHint;
		}

		if (hHint != SWT.DEFAULT) {
			point.y = hHint;
		}
		return point;
	}

	/**
	 * Starts the animation process. This can be called before the control is painted the first time.
	 */
	public void startAnimation() {
		if ((this.imageDataArray == null) && (this.customImages == null)) {
			throw new IllegalArgumentException("You must call setImageStream() or setCustomImages() before calling getFrameDelay()");
		}

		if ((this.imageDataArray != null) || (this.customImages != null)) {
			currentImageIndex = 0;
			currentRepeatCount = repeatCount;
			isAnimationRunning = true;
			this.runnable.run();
		}
	}

	/**
	 * Stops the animation process.
	 */
	public void stopAnimation() {
		isAnimationRunning = false;
	}

	/**
	 * Returns the delay in milliseconds for an animation frame.
	 *
	 * @param frame The frame number.
	 * @return The delay in milliseconds.
	 */
	public int getFrameDelay(int frame) {
		if ((this.imageDataArray == null) && (this.customImages == null)) {
			throw new IllegalArgumentException("You must call setImageStream() or setCustomImages() before calling getFrameDelay()");
		}

		// Custom images always use customDelay, even -1. A customDelay other than -1 overrides the
		// GIF delays too.
		if ((this.customImages != null) || (this.customDelay != -1)) {
			return this.customDelay;
		}

		// GIF delays are stored in hundredths of a second and converted to milliseconds here. Very
		// short delays are raised: 10 ms becomes 50, and 20 ms becomes 40. Zero uses defaultDelay.
		int delayTime = this.imageDataArray[frame].delayTime * 10;
		if (delayTime == 0) {
			return this.defaultDelay;
		}

		if (delayTime < 20) {
			delayTime += 40;
		}

		if (delayTime < 30) {
			delayTime += 20;
		}

		return delayTime;
	}

	/**
	 * Returns the active animation frame.
	 *
	 * @return The active animation frame.
	 */
	public int getCurrentAnimationFrame() {
		return this.currentImageIndex;
	}

	/**
	 * Returns the total amount of animation frames.
	 *
	 * @return The total amount of animation frames. Will always return 0 if using animation custom images.
	 */
	public int getTotalAnimationFrames() {
		return (this.imageDataArray != null ? this.imageDataArray.length : 0);
	}

	/**
	 * Gets the custom delay.
	 *
	 * @return The custom delay.
	 */
	public int getCustomDelay() {
		return this.customDelay;
	}

	/**
	 * Returns the animation images array
	 *
	 * @return Animation images array, updated once "setCustomImages()" is used.
	 */
	public Image[] getCustomImages() {
		return this.customImages;
	}

	/**
	 * Gets the horizontal alignment
	 *
	 * @return The horizontal alignment
	 */
	public HorizontalAlignment getHorizontalAlignment() {
		return (this.horizontalAlignment);
	}

	/**
	 * Gets the vertical alignment
	 *
	 * @return The vertical alignment
	 */
	public VerticalAlignment getVerticalAlignment() {
		return (this.verticalAlignment);
	}

	/**
	 * Sets the image stream (for stored images, use getClass().getResourceAsStream("/myimage.gif")) to animate. Once this
	 * method has been used, the image will appear in the control but it won't be animated until startAnimation()
	 * is called.
	 *
	 * @param image InputStream to load the animated image from.
	 */
	public void setImageStream(InputStream image) {
		ImageLoader imageLoader = new ImageLoader();
		this.imageDataArray = imageLoader.load(image);
		// The repeat count comes from the loaded image. 0 means loop forever.
		this.repeatCount = imageLoader.repeatCount;
		this.imageWidth = imageLoader.logicalScreenWidth;
		this.imageHeight = imageLoader.logicalScreenHeight;

		setCurrentAnimationFrame(0);
	}

	/**
	 * Sets the current animation frame to be painted. Useful when overriding the getFrameDelay(int) method.
	 *
	 * @param frame The frame to be painted. Must be positive and lower than getTotalAnimationFrames().
	 */
	public void setCurrentAnimationFrame(int frame) {
		if ((this.imageDataArray == null) && (this.customImages == null)) {
			throw new IllegalArgumentException("You must call setImageStream() or setCustomImages() before calling getFrameDelay()");
		}

		// The range is checked against the frame source in use; custom images take priority
		// over decoded frames.
		if ((this.customImages == null) && (frame < 0 || frame >= this.imageDataArray.length) ||
				(this.customImages != null) && (frame < 0 || frame >= this.customImages.length)) {
			throw new IndexOutOfBoundsException("Frame number is out of range");
		}

		// A hidden control does not change frames, so currentImageIndex is also left unchanged.
		if (getVisible()) {
			if (this.customImages == null) {
				// Each decoded frame becomes a new Image, so the previous one is disposed to avoid
				// leaking one image per frame.
				if (this.currentImage != null && !this.currentImage.isDisposed()) {
					this.currentImage.dispose();
				}
				this.currentImage = new Image(getDisplay(), this.imageDataArray[frame]);
			} else {
				this.currentImage = this.customImages[frame];
			}
			this.currentImageIndex = frame;
			redraw();
		}
	}

	/**
	 * Sets the custom delay
	 * @param customDelay Delay to be set. Use -1 to disable the custom delay.
	 */
	public void setCustomDelay(int customDelay) {
		this.customDelay = customDelay;
	}

	/**
	 * Sets the animation images. This will not animate the image, but any method will be available
	 * as if you were animating the image through an "InputStream". Use setCustomDelay(int) to change the delay time.
	 *
	 * @param images      Images to animate.
	 * @param width       Image width.
	 * @param height      Image height.
	 * @param delay       Delay time between every image change. Use -1 to disable.
	 * @param repeatCount Repeat count for animation. Use 0 for infinite, and any positive int for finite animations.
	 */
	public void setCustomImages(Image[] images, int width, int height, int delay, int repeatCount) {
		// Decoded frames from an earlier stream are kept, but custom images take priority from now
		// on. The image from the last decoded frame is not disposed here, and later onDispose
		// skips it because customImages is set.
		this.customImages = images;
		this.imageWidth = width;
		this.imageHeight = height;
		this.customDelay = delay;
		this.repeatCount = repeatCount;
		setCurrentAnimationFrame(0);
	}

	/**
	 * Sets the horizontal alignment
	 *
	 * @param horizontalAlignment The horizontal alignment
	 */
	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
		redraw();
	}

	/**
	 * Sets the vertical alignment
	 *
	 * @param verticalAlignment The vertical alignment
	 */
	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
		redraw();
	}
}
