package com.sap.ui.controls.swt.basic.progress;

import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * An abstract progress bar implementation. All implementation should rely on this class.
 */
public abstract class AbstractProgressBar extends Canvas {

	/**
	 * The minimum value
	 */
	protected int minimum;

	/**
	 * The maximum value
	 */
	protected int maximum;

	/**
	 * The selection value
	 */
	protected int selection;

	/**
	 * The progress diplay mode
	 */
	protected ProgressDiplayMode progressDiplayMode;

	/**
	 * Create a new ProgressBar instance
	 * 
	 * @param parent The parent composite.
	 * @param style the widget style. See SWT documentation for details.
	 */
	public AbstractProgressBar(Composite parent, int style) {
		// Defaults give a 0..100 range starting empty, so minimum < maximum already holds before
		// any setter runs.
		super(parent, style);
		this.minimum = 0;
		this.maximum = 100;
		this.selection = 0;
		this.progressDiplayMode = ProgressDiplayMode.TEXT_ON_CENTER;

		// Every painter scales to the client area, so any size change must trigger a full repaint.
		this.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				redraw();
			}
		});

		// The background is painted first so the percentage text is drawn on top of the bar.
		this.addListener(SWT.Paint, new Listener() {
			public void handleEvent(Event event) {
				Rectangle rectangle = getClientArea();
				paintBackground(event.gc, rectangle);
				paintContent(event.gc, rectangle);
			}
		});
	}

	/**
	 * Each hint other than SWT.DEFAULT replaces the matching preferred dimension; a mutable Point
	 * from getPreferredSize is changed in place.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point size = getPreferredSize();
		if (wHint != SWT.DEFAULT) {
			size.x = wHint;
		}
		if (hHint != SWT.DEFAULT) {
			size.y = hHint;
		}
		return size;
	}

	/**
	 * Both painting and text colour depend on the enabled state, so a repaint is forced here.
	 */
	public void setEnabled(boolean state) {
		super.setEnabled(state);
		redraw();
	}

	/**
	 * Paint the background
	 * 
	 * @param gc The GC reference.
	 * @param rectangle The rectangle reference.
	 */
	protected abstract void paintBackground(GC gc, Rectangle rectangle);

	/**
	 * Get the preferred size of this widget.
	 * 
	 * @return The preferred size of this widget.
	 */
	public abstract Point getPreferredSize();

	/**
	 * Paint the content
	 * 
	 * @param gc The GC reference.
	 * @param rectangle The rectangle reference.
	 */
	protected void paintContent(GC gc, Rectangle rectangle) {
		// A disabled bar draws its text in the scheme colour instead of the widget foreground.
		gc.setForeground(getEnabled() ? getForeground() : ColorScheme.getCurrent().primaryArea4Color);
		String text = this.getTextToDisplay();
		// Text keeps a 4 pixel inset on each side, hence the width reduced by 8.
		Rectangle textBounds = new Rectangle(rectangle.x + 4, rectangle.y, rectangle.width - 8, rectangle.height);

		switch (this.progressDiplayMode) {
		case TEXT_ON_LEFT:
			GraphicsHelper.drawText(gc, text, textBounds, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
			break;
		case TEXT_ON_CENTER:
			GraphicsHelper.drawText(gc, text, textBounds, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
			break;
		case TEXT_ON_RIGHT:
			GraphicsHelper.drawText(gc, text, textBounds, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
			break;
		case TEXT_NEXT_TO_BAR:
			// The fraction lies in 0..1 because selection always stays within minimum..maximum and
			// maximum > minimum rules out division by zero.
			double progressPercentage = (double) (this.selection - this.minimum) / (double) (this.maximum - this.minimum);
			Point textSize = gc.textExtent(text);
			// The 15 extra pixels leave room between the filled part and the text.
			int hiddenWidth = 15 + textSize.x;
			int fillWidth = (int) (progressPercentage * (double) rectangle.width);
			// Text goes after the fill while it still fits in the empty part, e.g. width 200, fill
			// 150 and text 30 gives 45 < 50, so it is drawn right of the fill; otherwise it is
			// right-aligned inside the fill.
			if (hiddenWidth < rectangle.width - fillWidth) {
				GraphicsHelper.drawText(gc, text, new Rectangle(rectangle.x + fillWidth + 4, rectangle.y, rectangle.width - fillWidth - 8, rectangle.height), HorizontalAlignment.LEFT,
						VerticalAlignment.CENTER);
			} else {
				GraphicsHelper.drawText(gc, text, new Rectangle(rectangle.x + 4, rectangle.y, fillWidth - 8, rectangle.height), HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
			}
			break;
		case NO_TEXT:
			break;
		}
	}

	/**
	 * Get the text to display according to the selection
	 * 
	 * @return The text to display according to the selection
	 */
	protected String getTextToDisplay() {
		// Example: minimum 0, maximum 200, selection 50 gives 0.25 and the text "25 %"; "%%"
		// prints a literal percent sign.
		double percentage = (double) (this.selection - this.minimum) / (double) (this.maximum - this.minimum);
		return String.format("%.0f %%", percentage * 100);
	}

	/**
	 * @return the minimum
	 */
	public int getMinimum() {
		return this.minimum;
	}

	/**
	 * @return the maximum
	 */
	public int getMaximum() {
		return this.maximum;
	}

	/**
	 * @return the selection
	 */
	public int getSelection() {
		return this.selection;
	}

	/**
	 * @return the progressDiplayMode
	 */
	public ProgressDiplayMode getProgressDiplayMode() {
		return this.progressDiplayMode;
	}

	/**
	 * Set the minimum The minimum must be &lt; the maximum.
	 * 
	 * @param minimum The minimum to set.
	 */
	public void setMinimum(int minimum) {
		// The current selection is pulled up to the new minimum so it never falls outside the
		// range.
		if (minimum >= this.maximum) {
			throw new IllegalArgumentException();
		}
		this.minimum = minimum;
		if (this.selection < minimum) {
			this.selection = minimum;
		}
		redraw();
	}

	/**
	 * Set the maximum The maximum must be > the minimum.
	 * 
	 * @param maximum The maximum to set.
	 */
	public void setMaximum(int maximum) {
		// The current selection is pulled down to the new maximum so it never falls outside the
		// range.
		if (maximum <= this.minimum) {
			throw new IllegalArgumentException();
		}
		this.maximum = maximum;
		if (this.selection > maximum) {
			this.selection = maximum;
		}
		redraw();
	}

	/**
	 * Set the selection.
	 * 
	 * @param selection The selection to set.
	 */
	public void setSelection(int selection) {
		// Out-of-range values throw rather than being clamped, unlike the bounds setters.
		if (selection < this.minimum || selection > this.maximum) {
			throw new IllegalArgumentException();
		}
		this.selection = selection;
		redraw();
	}

	/**
	 * Set the min, max and selection values
	 * 
	 * @param min The min value
	 * @param max The max value
	 * @param selection The selection value
	 */
	public void setValues(int min, int max, int selection) {
		// All three values are checked before any field changes, so a rejected call leaves the old
		// state intact; this also permits moves the single setters would reject one at a time.
		if (min >= max) {
			throw new IllegalArgumentException();
		}
		if (selection < min || selection > max) {
			throw new IllegalArgumentException();
		}

		this.minimum = min;
		this.maximum = max;
		this.selection = selection;
		redraw();
	}

	/**
	 * Set the percentage display mode of the progress bar.
	 * 
	 * @param mode The percentage display mode.
	 */
	public void setProgressDiplayMode(ProgressDiplayMode mode) {
		// Null is rejected because paintContent switches on this value.
		if (mode == null) {
			throw new IllegalArgumentException();
		}
		this.progressDiplayMode = mode;
		this.redraw();
	}

	/**
	 * The progress display mode.
	 * 
	 * Specify how to display the percentage of progress.
	 */
	public static enum ProgressDiplayMode {
		/**
		 * The percentage is displayed on the left
		 */
		TEXT_ON_LEFT,

		/**
		 * The percentage is displayed on the center
		 */
		TEXT_ON_CENTER,

		/**
		 * The percentage is displayed on the right
		 */
		TEXT_ON_RIGHT,

		/**
		 * The percentage is displayed just after the selection
		 */
		TEXT_NEXT_TO_BAR,

		/**
		 * No text displayed
		 */
		NO_TEXT
	}
}
