/*
 * RangeSlider is a custom-drawn SWT canvas for picking a sub-range [beginValue, endValue] inside
 * [minValue, maxValue] by dragging two knobs or the band between them. Mouse handlers hit-test the
 * knob and band rectangles, map pixels to values and update the shared begin/end state, then call
 * redraw and notify listeners. onPaint rebuilds the picture from that state, using the same
 * geometry helpers, so hit-testing and drawing always agree. Keyboard paging moves whichever part
 * was last pressed with the mouse. Setters validate or clamp values to keep minValue <= beginValue
 * <= endValue <= maxValue.
 */
package com.sap.ui.controls.swt.basic.sliders;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * RangeSlider is a component that lets the user graphically select a range of values by sliding knobs within a bounded
 * interval. The knobs can be slid with the mouse. The slider can show tick marks.
 */
public class RangeSlider extends AbstractCanvas {

	// Constants
	private static final int BAR_HEIGHT = 2;
	/**
	 * Default tick length in pixels, measured across the bar and centred on it.
	 */
	private static final int DEFAULT_MARKER_LENGTH = 4;

	// Orientation
	private boolean isVertical = false;

	// State
	private boolean isTooltipVisible = false;
	/**
	 * Model values; every pixel-to-value and value-to-pixel mapping below divides by (maxValue -
	 * minValue).
	 */
	private int minValue = 0;
	private int maxValue = 100;
	private int beginValue = 25;
	private int endValue = 75;

	/**
	 * Zero or less turns tick drawing off; onPaint only calls drawMarkers when this is positive.
	 */
	private int markerInterval = 0;
	private int markerLength = DEFAULT_MARKER_LENGTH;

	/**
	 * When null, computeToolTipText falls back to the plain number.
	 */
	private ISliderTooltipProvider tooltipProvider = null;

	/**
	 * Selection listeners hear only completed changes; slider listeners also hear every
	 * intermediate move.
	 */
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	private List<SliderListener> sliderListeners = new ArrayList<SliderListener>();

	/**
	 * Clicked flags mark the active drag and are set only in onMouseDown; over flags drive hover
	 * images and at most one is true at a time.
	 */
	private boolean isSliderBeginClicked = false;
	private boolean isSliderBeginOver = false;

	private boolean isSliderEndClicked = false;
	private boolean isSliderEndOver = false;

	private boolean isRangeClicked = false;
	private boolean isRangeOver = false;

	/**
	 * Snapshot taken at mouse down for range drags: the value under the cursor plus the original
	 * begin and end, so each move offsets from the start and does not accumulate rounding.
	 */
	private int rangeClickedValue = -1;
	private int beginValueBackup = -1;
	private int endValueBackup = -1;

	/**
	 * Which part keyboard paging moves: 0 begin knob, 1 end knob, 2 whole range, -1 nothing yet.
	 * Set by onMouseDown, read by onTraverse.
	 */
	private int sliderFocusIndex = -1;

	// Images
	private Image sliderImageNormal = null;
	/**
	 * The four knob images share one size; all geometry is computed from sliderImageNormal's
	 * bounds.
	 */
	private Image sliderImageOver = null;
	private Image sliderImagePushed = null;
	private Image sliderImageDisabled = null;

	/**
	 * Constructor to create the Slider.
	 */
	public RangeSlider(Composite parent, int style) {
		// Orientation bits are stripped from the style given to the superclass and kept in
		// isVertical; DOUBLE_BUFFERED is added so the frequent redraws during drags do not
		// flicker.
		super(parent, style & ~SWT.VERTICAL & ~SWT.HORIZONTAL | SWT.DOUBLE_BUFFERED);

		isVertical = (style & SWT.VERTICAL) == SWT.VERTICAL;

		// Load images
		if (sliderImageNormal == null) {
			// Images are loaded as resources next to ButtonSlider, picking the vertical or
			// horizontal artwork from the style flag.
			sliderImageNormal = new Image(Display.getCurrent(), ButtonSlider.class
					.getResourceAsStream(isVertical ? "VerticalSliderNormal.png" : "HorizontalSliderNormal.png"));
		}
		if (sliderImageOver == null) {
			sliderImageOver = new Image(Display.getCurrent(), ButtonSlider.class
					.getResourceAsStream(isVertical ? "VerticalSliderOver.png" : "HorizontalSliderOver.png"));
		}
		if (sliderImagePushed == null) {
			sliderImagePushed = new Image(Display.getCurrent(), ButtonSlider.class
					.getResourceAsStream(isVertical ? "VerticalSliderPushed.png" : "HorizontalSliderPushed.png"));
		}
		if(sliderImageDisabled == null) {
			// The disabled look is derived from the normal image with ImageHelper's DISABLED
			// filter rather than loaded from a file.
			sliderImageDisabled = ImageHelper.createImage(sliderImageNormal, ImageHelper.ImageFilter.DISABLED);
		}
	}

	/**
	 * Hit-tests in a fixed order: begin knob, then end knob, then the band. When knobs overlap
	 * (begin == end) the begin knob wins. A click elsewhere leaves sliderFocusIndex as it was.
	 */
	@Override
	protected void onMouseDown(Event event) {
		if (getSliderBeginRectangle().contains(event.x, event.y)) {
			this.isSliderBeginClicked = true;
			this.sliderFocusIndex = 0;
		} else if (getSliderEndRectangle().contains(event.x, event.y)) {
			this.sliderFocusIndex = 1;
			this.isSliderEndClicked = true;
		} else if (getRangeRectangle().contains(event.x, event.y)) {
			this.isRangeClicked = true;
			this.sliderFocusIndex = 2;
			if (isVertical) {
				// Pixel-to-value mapping, over the full client area vertically and over the bar
				// horizontally. Multiplying before dividing keeps integer precision. The result is
				// the anchor for the range drag that follows.
				this.rangeClickedValue = (minValue + (maxValue - minValue) * event.y / getClientArea().height);
			} else {
				// Horizontal example: min 0, max 100, bar x 8, width 134, click at x 75 gives 0 +
				// 100 * 67 / 134 = 50. Math.max guards a zero-width bar.
				this.rangeClickedValue = (minValue + (maxValue - minValue) * (event.x - getBarRectangle().x) / Math.max(1, getBarRectangle().width));
			}
			// Backups pair with rangeClickedValue so onMouseMove can shift the range by (current
			// value - anchor).
			beginValueBackup = beginValue;
			endValueBackup = endValue;
		}
		redraw();
	}

	/**
	 * Ends the active drag and sends a full update (sliderMoving, sliderMoved and selection
	 * events). A range drag reports 0 as its value.
	 */
	@Override
	protected void onMouseUp(Event event) {
		if (isSliderBeginClicked) {
			isSliderBeginClicked = false;
			fireListeners(beginValue, true);
		} else if (isSliderEndClicked) {
			isSliderEndClicked = false;
			fireListeners(endValue, true);
		} else if (isRangeClicked) {
			isRangeClicked = false;
			fireListeners(0, true);
		}
		redraw();
		// Clears any value tooltip shown during the drag.
		setToolTipText(null);
	}

	/**
	 * While a part is held, converts the cursor to a value, clamps it, updates state and fires
	 * partial updates; otherwise it only tracks hover, redrawing just when the hovered part
	 * changes.
	 */
	@Override
	protected void onMouseMove(Event event) {
		Rectangle clientArea = getClientArea();
		Rectangle barRectangle = getBarRectangle();
		int value;

		if (isSliderBeginClicked) {
			// Get value
			if (isVertical) {
				// Vertical mapping spans the full client-area height, so a cursor above or below
				// the bar yields values outside the range that the checks below clamp.
				value = minValue + ((maxValue - minValue) * event.y / clientArea.height);
			} else {
				value = minValue + ((maxValue - minValue) * (event.x - barRectangle.x) / Math.max(1, barRectangle.width));
			}

			// Check value, out of range begin will cancel tooltip
			if (value > maxValue || value > endValue) {
				// The begin knob cannot pass the end knob: with end 75, a cursor value of 80 sets
				// begin to 75, so begin == end is allowed. Clamping hides the tooltip.
				setToolTipText(null);
				value = endValue;
			} else if (value < minValue) {
				setToolTipText(null);
				value = minValue;
			} else if (isTooltipVisible) {
				setToolTipText(computeToolTipText(value));
			}

			// Listeners hear only real changes, so sliding within one value step fires nothing.
			if (value != beginValue) {
				beginValue = value;
				fireListeners(beginValue, false);
			}
			redraw();
		} else if (isSliderEndClicked) {
			// Get value
			if (isVertical) {
				value = minValue + ((maxValue - minValue) * event.y / clientArea.height);
			} else {
				value = minValue + ((maxValue - minValue) * (event.x - barRectangle.x) / Math.max(1, barRectangle.width));
			}

			// Check value, beyond range end will cancel tooltip
			if (value > maxValue) {
				// Mirror of the begin case: the end knob is held between beginValue and maxValue.
				setToolTipText(null);
				value = maxValue;
			} else if (value < minValue || value < beginValue) {
				setToolTipText(null);
				value = beginValue;
			} else if (isTooltipVisible) {
				setToolTipText(computeToolTipText(value));
			}

			if (value != endValue) {
				endValue = value;
				fireListeners(endValue, false);
			}
			redraw();
		} else if (isRangeClicked) {

			// Get value
			if (isVertical) {
				value = minValue + ((maxValue - minValue) * event.y / clientArea.height);
			} else {
				value = minValue + ((maxValue - minValue) * (event.x - barRectangle.x) / Math.max(1, barRectangle.width));
			}

			// Move the range only if it stays within bounds
			if (beginValueBackup + value - rangeClickedValue >= minValue
					&& endValueBackup + value - rangeClickedValue <= maxValue) {
				// Example: backups 25..75, anchor 50. Cursor at 70 gives 45..95; cursor at 80
				// would give 30..105, beyond max 100, so the range stays where it last was and the
				// width never changes.
				beginValue = beginValueBackup + value - rangeClickedValue;
				endValue = endValueBackup + value - rangeClickedValue;
			}

			// Fires on every move while dragging the range, even when the bounds check kept the
			// range still.
			fireListeners(-1, false);
			redraw();
		} else if (getSliderBeginRectangle().contains(event.x, event.y)) {
			if (!isSliderBeginOver) {
				isSliderBeginOver = true;
				isSliderEndOver = false;
				isRangeOver = false;
				redraw();
			}
		} else if (getSliderEndRectangle().contains(event.x, event.y)) {
			if (!isSliderEndOver) {
				isSliderBeginOver = false;
				isSliderEndOver = true;
				isRangeOver = false;
				redraw();
			}
		} else if (getRangeRectangle().contains(event.x, event.y)) {
			if (!isRangeOver) {
				isSliderBeginOver = false;
				isSliderEndOver = false;
				isRangeOver = true;
				redraw();
			}
		} else if (isSliderBeginOver || isSliderEndOver || isRangeOver) {
			// Cursor has moved off the slider so de-highlight it.
			isSliderBeginOver = false;
			// Reached only when nothing is held and the cursor is over no part.
			isSliderEndOver = false;
			isRangeOver = false;
			redraw();
		}
	}

	/**
	 * Leaving the control drops any drag and hover state; no listeners are fired here, so
	 * onMouseUp outside the control has nothing to report.
	 */
	@Override
	protected void onMouseExit(Event event) {
		isSliderBeginClicked = false;
		isSliderBeginOver = false;
		isSliderEndClicked = false;
		isSliderEndOver = false;
		isRangeClicked = false;
		isRangeOver = false;
		redraw();
	}

	/**
	 * Painting order gives layering: bar and ticks first, then the band, then both knobs on top.
	 */
	@Override
	protected void onPaint(Event event) {
		GC gc = event.gc;

		Rectangle bar = getBarRectangle();

		drawBar(gc, bar);
		if (markerInterval > 0) {
			drawMarkers(gc, bar);
		}

		drawRangeSelection(gc, getRangeRectangle());
		drawBeginSlider(gc, getSliderBeginRectangle());
		drawEndSlider(gc, getSliderEndRectangle());
	}

	/**
	 * Focus changes only trigger a repaint; drawing itself does not read focus.
	 */
	@Override
	protected void onFocusIn(Event event) {
		redraw();
	}

	@Override
	protected void onFocusOut(Event event) {
		redraw();
	}

	/**
	 * Arrow traversal is allowed through so focus can move on; page keys are consumed and move the
	 * focused part by one unit; all other traversals are blocked.
	 */
	@Override
	protected void onTraverse(Event event) {
		event.doit = false;
		switch (event.detail) {
		case SWT.TRAVERSE_ARROW_NEXT:
			event.doit = true;
			break;
		case SWT.TRAVERSE_ARROW_PREVIOUS:
			event.doit = true;
			break;
		// Move slider one unit back
		case SWT.TRAVERSE_PAGE_PREVIOUS:
			// Begin may go down to minValue; end may not go below begin, keeping begin <= end.
			if (sliderFocusIndex == 0) {
				if (beginValue > minValue) {
					beginValue--;
					redraw();
					fireListeners(beginValue, true);
				}
			} else if (sliderFocusIndex == 1) {
				if (endValue > beginValue) {
					endValue--;
					redraw();
					fireListeners(endValue, true);
				}
			} else if (sliderFocusIndex == 2) {
				// The range shifts as a unit, limited by the begin side at minValue; its width
				// stays the same.
				if (beginValue > minValue) {
					beginValue--;
					endValue--;
					redraw();
					fireListeners(-1, true);
				}
			}
			break;
		// Move slider one unit forward
		case SWT.TRAVERSE_PAGE_NEXT:
			if (sliderFocusIndex == 0) {
				// Begin may rise until it equals end; end and the range are limited by maxValue.
				if (beginValue < endValue) {
					beginValue++;
					redraw();
					fireListeners(beginValue, true);
				}
			} else if (sliderFocusIndex == 1) {
				if (endValue < maxValue) {
					endValue++;
					redraw();
					fireListeners(endValue, true);
				}
			} else if (sliderFocusIndex == 2) {
				if (endValue < maxValue) {
					endValue++;
					beginValue++;
					redraw();
					fireListeners(-1, true);
				}
			}
			break;
		default:
			break;
		}
		redraw();
	}

	/**
	 * SWT images hold native resources and must be disposed explicitly; fields are nulled before
	 * the superclass cleanup runs.
	 */
	@Override
	protected void onDispose() {
		// Dispose images
		this.sliderImageNormal.dispose();
		this.sliderImageOver.dispose();
		this.sliderImagePushed.dispose();
		this.sliderImageDisabled.dispose();
		this.sliderImageNormal = null;
		this.sliderImageOver = null;
		this.sliderImagePushed = null;
		this.sliderImageDisabled = null;

		super.onDispose();
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Caller hints replace the preferred size per axis; SWT.DEFAULT keeps the preferred value.
		Point pt = getPreferredSize();
		if (wHint != SWT.DEFAULT) {
			pt.x = wHint;
		}
		if (hHint != SWT.DEFAULT) {
			pt.y = hHint;
		}

		return pt;
	}
	
	/**
	 * Repaint so the knobs and band switch between enabled and disabled looks.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		redraw();
	}

	/**
	 * Along the slider axis the preferred length is a fixed 150 pixels; across it, the knob image
	 * size.
	 */
	protected Point getPreferredSize() {
		Point prefSize = new Point(0, 0);
		Rectangle sliderSize = this.sliderImageNormal.getBounds();

		if (isVertical) {
			prefSize.x = sliderSize.width;
			prefSize.y = 150;
		} else {
			prefSize.x = 150;
			prefSize.y = sliderSize.height;
		}

		return prefSize;
	}

	/**
	 * Full updates send sliderMoving then sliderMoved to each slider listener, then one selection
	 * event whose widget is this control; partial updates only call sliderMoving. Callers pass the
	 * moved value, or 0 or -1 when the whole range moved.
	 */
	void fireListeners(int sliderValue, boolean isFullUpdate) {
		if (isFullUpdate) {
			for (SliderListener listener : sliderListeners) {
				listener.sliderMoving(this, sliderValue);
				listener.sliderMoved(this, sliderValue);
			}

			Event event = new Event();
			event.widget = this;
			SelectionEvent selectionEvent = new SelectionEvent(event);
			for (SelectionListener listener : selectionListeners) {
				listener.widgetSelected(selectionEvent);
			}
		} else {
			for (SliderListener listener : sliderListeners) {
				listener.sliderMoving(this, sliderValue);
			}
		}
	}

	/**
	 * The bar is two one-pixel lines forming BAR_HEIGHT: a scheme-coloured line and a white glow
	 * line next to it. The end points use the opposite colour to soften the ends.
	 */
	protected void drawBar(GC gc, Rectangle bar) {
		if (isVertical) {
			// Vertical slider
			gc.setForeground(scheme.primaryArea3Color);
			// Main bar
			gc.drawLine(bar.x + ((bar.width - BAR_HEIGHT) / 2), bar.y, bar.x + ((bar.width - BAR_HEIGHT) / 2), bar.y
					+ bar.height - 1);
			gc.setForeground(Colors.White);
			// Glow bar
			gc.drawLine(bar.x + ((bar.width - BAR_HEIGHT) / 2) + 1, bar.y, bar.x + ((bar.width - BAR_HEIGHT) / 2) + 1,
					bar.y + bar.height - 1);
			// End points to make bar less strong
			gc.setForeground(scheme.primaryArea3Color);
			gc.drawPoint(bar.x + ((bar.width - BAR_HEIGHT) / 2) + 1, bar.y);
			gc.setForeground(Colors.White);
			gc.drawPoint(bar.x + ((bar.width - BAR_HEIGHT) / 2), bar.y + bar.height - 1);
		} else {
			// Horizontal slider
			gc.setForeground(scheme.primaryArea3Color);
			// Main bar
			gc.drawLine(bar.x, bar.y + ((bar.height - BAR_HEIGHT) / 2), bar.x + bar.width - 1, bar.y
					+ ((bar.height - BAR_HEIGHT) / 2));
			gc.setForeground(Colors.White);
			// Glow bar
			gc.drawLine(bar.x, bar.y + ((bar.height - BAR_HEIGHT) / 2) + 1, bar.x + bar.width - 1, bar.y
					+ ((bar.height - BAR_HEIGHT) / 2) + 1);
			// End points to make bar less strong
			gc.setForeground(scheme.primaryArea3Color);
			gc.drawPoint(bar.x, bar.y + ((bar.height - BAR_HEIGHT) / 2) + 1);
			gc.setForeground(Colors.White);
			gc.drawPoint(bar.x + bar.width - 1, bar.y + ((bar.height - BAR_HEIGHT) / 2));
		}
	}

	/**
	 * Ticks sit at minValue + k * markerInterval, strictly inside the range. Example: 0..100,
	 * interval 25, bar x 8, width 134 gives ticks at 25, 50, 75, drawn at x 41, 75 and 108.
	 */
	protected void drawMarkers(GC gc, Rectangle bar) {
		int begin, end, value, pos;
		if (isVertical) {
			// Ticks are centred across the bar using half the tick length; each is drawn as a dark
			// line plus a white line one pixel further on.
			begin = bar.x + ((bar.width - BAR_HEIGHT) / 2) - markerLength / 2;
			end = begin + markerLength;

			for (value = minValue + markerInterval; value < maxValue; value += markerInterval) {
				pos = (int) Math.floor((bar.y + bar.height * ((double) (value - minValue) / (maxValue - minValue))));
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(begin, pos, end, pos);
				gc.setForeground(Colors.White);
				gc.drawLine(begin, pos + 1, end, pos + 1);
			}
		} else {
			begin = bar.y + ((bar.height - BAR_HEIGHT) / 2) - markerLength / 2;
			end = begin + markerLength;

			for (value = minValue + markerInterval; value < maxValue; value += markerInterval) {
				pos = (int) Math.floor((bar.x + bar.width * ((double) (value - minValue) / (maxValue - minValue))));
				gc.setForeground(scheme.primaryArea3Color);
				gc.drawLine(pos, begin, pos, end);
				gc.setForeground(Colors.White);
				gc.drawLine(pos + 1, begin, pos + 1, end);
			}
		}
	}

	/**
	 * Enabled: a gradient fill, hover-highlighted while isRangeOver, plus an edge line along the
	 * leading side. Disabled: a flat fill.
	 */
	protected void drawRangeSelection(GC gc, Rectangle rect) {
		if (isEnabled()) {
			if (isRangeOver) {
				gc.setBackground(getScheme().primaryArea5Color);
				gc.setForeground(getScheme().primaryArea3Color);
			} else {
				gc.setBackground(getScheme().primaryArea4Color);
				gc.setForeground(getScheme().primaryArea2Color);
			}
			// The last argument makes the gradient run across the slider axis in both
			// orientations.
			gc.fillGradientRectangle(rect.x, rect.y, rect.width, rect.height, !isVertical);

			gc.setForeground(getScheme().primaryArea4Color);
			if (isVertical) {
				gc.drawLine(rect.x, rect.y, rect.x, rect.y + rect.height - 1);
			} else {
				gc.drawLine(rect.x, rect.y, rect.x + rect.width - 1, rect.y);
			}
		} else {
			gc.setBackground(getScheme().primaryArea2Color);
			gc.fillRectangle(rect);
		}
	}

	protected void drawBeginSlider(GC gc, Rectangle sliderRect) {
		// Image choice follows priority: disabled, then pressed, then hover, then normal.
		if (!isEnabled()) {
			gc.drawImage(sliderImageDisabled, sliderRect.x, sliderRect.y);
		} else if (isSliderBeginClicked) {
			gc.drawImage(sliderImagePushed, sliderRect.x, sliderRect.y);
		} else if (isSliderBeginOver) {
			gc.drawImage(sliderImageOver, sliderRect.x, sliderRect.y);
		} else {
			gc.drawImage(sliderImageNormal, sliderRect.x, sliderRect.y);
		}
	}

	/**
	 * Same image priority as drawBeginSlider, driven by the end knob's own flags.
	 */
	protected void drawEndSlider(GC gc, Rectangle sliderRect) {
		if (!isEnabled()) {
			gc.drawImage(sliderImageDisabled, sliderRect.x, sliderRect.y);
		} else if (isSliderEndClicked) {
			gc.drawImage(sliderImagePushed, sliderRect.x, sliderRect.y);
		} else if (isSliderEndOver) {
			gc.drawImage(sliderImageOver, sliderRect.x, sliderRect.y);
		} else {
			gc.drawImage(sliderImageNormal, sliderRect.x, sliderRect.y);
		}
	}

	/**
	 * The tooltip provider, when set, controls the text; otherwise the integer itself is shown.
	 */
	protected String computeToolTipText(int value) {
		if (tooltipProvider != null) {
			return tooltipProvider.getTooltipText(value);
		}
		return String.valueOf(value);
	}

	/**
	 * Get the bar rectangle
	 */
	protected Rectangle getBarRectangle() {
		// The bar is inset by half a knob at each end so a knob centred on minValue or maxValue
		// still fits. Example: client width 150, knob width 16 gives bar x 8, width 134.
		Rectangle clientArea = getClientArea();
		Rectangle sliderSize = this.sliderImageNormal.getBounds();

		if (isVertical) {
			return new Rectangle(clientArea.x, clientArea.y + sliderSize.height / 2, clientArea.width, clientArea.height
					- sliderSize.height);
		} else {
			return new Rectangle(clientArea.x + sliderSize.width / 2, clientArea.y, clientArea.width
					- sliderSize.width, clientArea.height);
		}
	}

	/**
	 * Get the range of slider rectangle
	 */
	protected Rectangle getRangeRectangle() {
		// The band spans from the begin fraction to the end fraction of the bar, inset across the
		// axis so it sits inside the knob artwork; for begin 25, end 75 on a 134-pixel bar it
		// starts at 8 + 33 and is 67 pixels long.
		Rectangle x = getBarRectangle();
		Rectangle sliderSize = this.sliderImageNormal.getBounds();

		double valueProc = (double) (beginValue - minValue) / (maxValue - minValue);
		double valueProcSlider = (double) (endValue - minValue) / (maxValue - minValue);
		int pos_x, pos_y, width, height;

		if (isVertical) {
			pos_x = x.x + ((x.width - sliderSize.width) / 2) + 2;
			pos_y = (int) (x.y + x.height * valueProc);
			width = sliderSize.width - 5;
			height = (int) (x.height * (valueProcSlider - valueProc));
		} else {
			pos_x = (int) (x.x + x.width * valueProc);
			pos_y = x.y + ((x.height - sliderSize.height) / 2) + 1;
			width = (int) (x.width * (valueProcSlider - valueProc));
			height = sliderSize.height - 5;
		}

		return new Rectangle(pos_x, pos_y + 1, width, height);
	}

	/**
	 * Get the begin slider rectangle
	 */
	protected Rectangle getSliderBeginRectangle() {
		// The knob rectangle is centred on the value's bar position by subtracting half the image
		// size, and centred across the bar.
		Rectangle x = getBarRectangle();
		Rectangle sliderSize = this.sliderImageNormal.getBounds();

		double valueProc = (double) (beginValue - minValue) / (maxValue - minValue);
		int pos_x, pos_y, width, height;

		if (isVertical) {
			pos_x = x.x + ((x.width - sliderSize.width) / 2);
			pos_y = (int) (x.y + x.height * valueProc - sliderSize.height / 2);
			width = sliderSize.width;
			height = sliderSize.height;
		} else {
			pos_x = (int) (x.x + x.width * valueProc - sliderSize.width / 2);
			pos_y = x.y + ((x.height - sliderSize.height) / 2);
			width = sliderSize.width;
			height = sliderSize.height;
		}

		return new Rectangle(pos_x, pos_y, width, height);
	}

	/**
	 * Get the end slider rectangle
	 */
	protected Rectangle getSliderEndRectangle() {
		// Same placement as the begin knob, using endValue.
		Rectangle x = getBarRectangle();
		Rectangle sliderSize = this.sliderImageNormal.getBounds();

		double valueProc = (double) (endValue - minValue) / (maxValue - minValue);
		int pos_x, pos_y, width, height;

		if (isVertical) {
			pos_x = x.x + ((x.width - sliderSize.width) / 2);
			pos_y = (int) (x.y + x.height * valueProc - sliderSize.height / 2);
			width = sliderSize.width;
			height = sliderSize.height;
		} else {
			pos_x = (int) (x.x + x.width * valueProc - sliderSize.width / 2);
			pos_y = x.y + ((x.height - sliderSize.height) / 2);
			width = sliderSize.width;
			height = sliderSize.height;
		}

		return new Rectangle(pos_x, pos_y, width, height);
	}

	// ================================================================
	// Getters
	// ================================================================

	public int getSelectionBegin() {
		// The getters return stored state with no side effects.
		return beginValue;
	}

	public int getSelectionEnd() {
		return endValue;
	}

	/**
	 * Counts both ends inclusively: selection 25..75 has size 51, and begin == end gives 1.
	 */
	public int getSelectionSize() {
		return endValue - beginValue + 1;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public boolean isTooltipVisible() {
		return isTooltipVisible;
	}

	public ISliderTooltipProvider getTooltipProvider() {
		return tooltipProvider;
	}

	public boolean isVertical() {
		return isVertical;
	}

	public int getMarkerInterval() {
		return markerInterval;
	}

	public int getMarkerLength() {
		return markerLength;
	}

	// ================================================================
	// Setters
	// ================================================================

	public void setSelectionBegin(int beginValue) {
		// Range is checked before ordering, so a value outside min..max reports the range message
		// even if it is also past endValue.
		if (beginValue < minValue || beginValue > maxValue) {
			throw new IllegalArgumentException("beginValue must be between minValue and maxValue");
		}
		if (beginValue > endValue) {
			throw new IllegalArgumentException("beginValue must be lower than endValue");
		}

		this.beginValue = beginValue;
		redraw();
	}

	/**
	 * Unlike the mouse and keyboard paths, these setters do not notify listeners; they only store
	 * and repaint.
	 */
	public void setSelectionEnd(int endValue) {
		if (endValue < minValue || endValue > maxValue) {
			throw new IllegalArgumentException("endValue must be between minValue and maxValue");
		}
		if (endValue < beginValue) {
			throw new IllegalArgumentException("endValue must be greater than beginValue");
		}

		this.endValue = endValue;
		redraw();
	}

	/**
	 * Set max Value
	 * 
	 * @param maxValue
	 */
	public void setMaxValue(int maxValue) {
		// Shrinking max clamps begin and end down to it: max 50 turns 25..75 into 25..50.
		if (maxValue < minValue) {
			throw new IllegalArgumentException("maxValue must be greater than minValue");
		}
		this.maxValue = maxValue;

		if (beginValue > maxValue) {
			beginValue = maxValue;
		}
		if (endValue > maxValue) {
			endValue = maxValue;
		}

		redraw();
	}

	/**
	 * Set min Value
	 * 
	 * @param minValue
	 */
	public void setMinValue(int minValue) {
		// Raising min clamps begin and end up to it: min 60 turns 25..75 into 60..75.
		if (minValue > maxValue) {
			throw new IllegalArgumentException("minValue must be lower than maxValue");
		}

		this.minValue = minValue;

		if (beginValue < minValue) {
			beginValue = minValue;
		}
		if (endValue < minValue) {
			endValue = minValue;
		}

		redraw();
	}

	/**
	 * Set both min/max Value
	 * 
	 * @param minValue
	 * @param maxValue
	 */
	public void setRange(int minValue, int maxValue) {
		// Out-of-range values are reset, not clamped: begin goes to the new min and end to the new
		// max. Example: range 50..60 turns 25..75 into 50..60, while range 0..50 turns 25..75 into
		// 25..50.
		if (maxValue < minValue) {
			throw new IllegalArgumentException("maxValue must be greater than minValue");
		}

		this.minValue = minValue;
		this.maxValue = maxValue;

		if (beginValue < minValue || beginValue > maxValue) {
			beginValue = minValue;
		}
		if (endValue < minValue || endValue > maxValue) {
			endValue = maxValue;
		}

		redraw();
	}

	/**
	 * Checking begin >= min, end <= max and begin <= end is enough to place both values inside the
	 * bounds.
	 */
	public void setSelectionRange(int beginValue, int endValue) {
		if (beginValue < minValue) {
			throw new IllegalArgumentException("beginValue must be greater than minValue");
		}
		if (endValue > maxValue) {
			throw new IllegalArgumentException("endValue must be lower than maxValue");
		}
		if (endValue < beginValue) {
			throw new IllegalArgumentException("beginValue must be lower than endValue");
		}

		this.beginValue = beginValue;
		this.endValue = endValue;

		redraw();
	}

	/**
	 * The flag is read during knob drags in onMouseMove to decide whether to show the value
	 * tooltip.
	 */
	public void setTooltipVisible(boolean isTooltipVisible) {
		this.isTooltipVisible = isTooltipVisible;
		redraw();
	}

	/**
	 * Changes the axis used by all geometry and pixel-to-value mapping from the next event and
	 * paint on.
	 */
	public void setVertical(boolean isVertical) {
		this.isVertical = isVertical;
		redraw();
	}

	/**
	 * A value of zero or less disables ticks at the next paint.
	 */
	public void setMarkerInterval(int markerInterval) {
		this.markerInterval = markerInterval;
		redraw();
	}

	/**
	 * Only affects tick drawing; it is measured across the bar.
	 */
	public void setMarkerLength(int markerLength) {
		this.markerLength = markerLength;
		redraw();
	}

	/**
	 * No repaint is needed; the provider is only consulted when a tooltip is computed during a
	 * drag.
	 */
	public void setTooltipProvider(ISliderTooltipProvider tooltipProvider) {
		this.tooltipProvider = tooltipProvider;
	}

	// ================================================================
	// Listeners
	// ================================================================

	public void addSelectionListener(SelectionListener listener) {
		// Listeners are kept in a list, so adding the same one twice makes it fire twice.
		this.selectionListeners.add(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		// Removes one occurrence, matched by equals.
		this.selectionListeners.remove(listener);
	}

	/**
	 * Slider listeners get sliderMoving on every change and sliderMoved on completed ones; see
	 * fireListeners.
	 */
	public void addSliderListener(SliderListener listener) {
		this.sliderListeners.add(listener);
	}

	/**
	 * Removes one occurrence of the listener.
	 */
	public void removeSliderListener(SliderListener listener) {
		this.sliderListeners.remove(listener);
	}
}
