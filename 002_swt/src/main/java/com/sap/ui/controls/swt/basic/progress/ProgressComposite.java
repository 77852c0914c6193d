package com.sap.ui.controls.swt.basic.progress;

import com.sap.ui.controls.swt.basic.labels.AnimatedLabel;
import com.sap.ui.controls.swt.composites.layouts.HorizontalFlowLayout;
import com.sap.ui.controls.swt.internal.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * A composite displaying a message with an icon or an animation.
 */
public class ProgressComposite extends Composite {

	/**
	 * The processing state
	 */
	private boolean isProcessing = false;

	/**
	 * The animated label
	 */
	private AnimatedLabel animatedLabel = null;

	/**
	 * The label displaying the image
	 */
	private Label labelImage = null;

	/**
	 * The label displaying the message
	 */
	private Label labelMessage = null;

	/**
	 * The cancel link
	 */
	private Link linkCancel = null;

	/**
	 * The list of cancel listeners
	 */
	private List<SelectionListener> cancelListeners = new ArrayList<SelectionListener>();

	/**
	 * The array of images used by the animated label
	 */
	private Image[] images = null;

	/**
	 * Create a new ProgressComposite instance
	 * 
	 * @param parent The parent composite.
	 * @param style The widget style. See SWT documentation for details.
	 */
	public ProgressComposite(Composite parent, int style) {
		super(parent, style);

		// Child labels and link take on this composite's background instead of their own.
		this.setBackgroundMode(SWT.INHERIT_FORCE);

		// prepare the images
		this.images = new Image[4];
		int index;
		for (index = 0; index < this.images.length; index++) {
			// Frames are loaded from WaitAnim1.png to WaitAnim4.png beside this class; each Image
			// holds a native resource, released when this composite is disposed.
			try (InputStream stream = ProgressComposite.class.getResourceAsStream("WaitAnim" + String.valueOf(index + 1) + ".png")) {
				this.images[index] = new Image(this.getDisplay(), stream);
			} catch (IOException e) {
				SWT.error(SWT.ERROR_IO, e);
			}
		}
		this.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				for (Image image : images) {
					image.dispose();
				}
			}
		});

		this.animatedLabel = new AnimatedLabel(this, SWT.NONE);
		// Frames are 16 by 16 pixels and switch every 200 milliseconds.
		this.animatedLabel.setCustomImages(this.images, 16, 16, 200, 0);

		this.labelImage = new Label(this, SWT.NONE);
		this.labelMessage = new Label(this, SWT.NONE);
		this.linkCancel = new Link(this, SWT.NONE);
		this.linkCancel.setText("<a>" + Messages.getString("CONTROL_CANCEL") + "</a>");
		this.linkCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Each listener gets a new event whose widget is this composite rather than the
				// link.
				for (SelectionListener listener : cancelListeners) {
					Event event = new Event();
					event.widget = ProgressComposite.this;
					listener.widgetSelected(new SelectionEvent(event));
				}
			}
		});
		HorizontalFlowLayout layout = new HorizontalFlowLayout();
		layout.topMargin = 2;
		layout.bottomMargin = 2;
		this.setLayout(layout);
		// Starts idle: the image is shown and the animation and cancel link are hidden.
		this.setProcessing(false);
	}

	/**
	 * Add the given selection listener to the list of cancel listeners.
	 * 
	 * @param listener The listener to add
	 */
	public void addCancelListener(SelectionListener listener) {
		// Duplicates are ignored, so a listener is notified at most once per click.
		if (!this.cancelListeners.contains(listener)) {
			this.cancelListeners.add(listener);
		}
	}

	/**
	 * Remove the given selection listener from the list of cancel listeners.
	 * 
	 * @param listener The listener to remove
	 */
	public void removeCancelListener(SelectionListener listener) {
		if (this.cancelListeners.contains(listener)) {
			this.cancelListeners.remove(listener);
		}
	}

	/**
	 * Returne the processing state.
	 * 
	 * @return true if this composite is in the processing state.
	 */
	public boolean isProcessing() {
		return this.isProcessing;
	}

	/**
	 * Return the image displayed when not processing
	 * 
	 * @return the image displayed when the processing state is false
	 */
	public Image getImage() {
		return this.labelImage.getImage();
	}

	/**
	 * Get the font used to display the message
	 * 
	 * @return the font used to display the message
	 */
	public Font getFont() {
		return this.labelMessage.getFont();
	}

	/**
	 * Get the message displayed
	 * 
	 * @return the message displayed
	 */
	public String getMessage() {
		return this.labelMessage.getText();
	}

	/**
	 * Set the image displayed when not processing
	 * 
	 * @param image The image to display
	 */
	public void setImage(Image image) {
		this.labelImage.setImage(image);
		// Relayout is needed because the image size can change the flow of children.
		this.layout();
	}

	/**
	 * Set the message to be dislayed. The message is also used as tooltip.
	 * 
	 * @param message The message to display
	 */
	public void setMessage(String message) {
		this.labelMessage.setText(message);
		this.labelMessage.setToolTipText(message);
		// Relayout is needed because a longer or shorter text changes the label width.
		this.layout();
	}

	/**
	 * Set the given font to the message.
	 * 
	 * @param font The new font to set on the message control.
	 */
	public void setFont(Font font) {
		// Only the message label takes the font; the composite's own font is left unchanged.
		this.labelMessage.setFont(font);
	}

	/**
	 * Update the state of this widget. If processing is true, the animation and the cancel link are displayed instead of the image, otherwise, the image is displayed.
	 * 
	 * @param processing The new processing state.
	 */
	public void setProcessing(boolean processing) {
		// Visibility flips between the idle image and the animation with the cancel link, and the
		// animation runs only while visible.
		this.isProcessing = processing;
		if (processing) {
			this.labelImage.setVisible(false);
			this.linkCancel.setVisible(true);
			this.animatedLabel.setVisible(true);
			this.animatedLabel.startAnimation();

		} else {
			this.labelImage.setVisible(true);
			this.linkCancel.setVisible(false);
			this.animatedLabel.setVisible(false);
			this.animatedLabel.stopAnimation();

		}
		// Relayout so the flow layout accounts for the visibility change.
		this.layout();
	}
}
