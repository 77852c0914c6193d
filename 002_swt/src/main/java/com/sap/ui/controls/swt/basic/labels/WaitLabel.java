/*
 * Draws an animated busy indicator: a ring of spokes from innerRadius to outerRadius around the
 * client-area centre, each spoke drawn more opaque than the one before. A self-rescheduling
 * Runnable advances currentAngleIndex every delay milliseconds, so the fade pattern appears to
 * rotate. Spoke angles are precomputed into angles, and setPreset and setAppearance rebuild them
 * with initializeAngles before redrawing. When the control is hidden or disposed, the timer chain
 * stops and clears hasToAnimate, and the next paint restarts it.
 */
package com.sap.ui.controls.swt.basic.labels;

import com.sap.ui.controls.swt.common.AbstractCanvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class WaitLabel extends AbstractCanvas {

	public enum CircleStyle {
		FIREFOX, MACOSX, IE7
	}

	private static final int		DEFAULT_DELAY					= 100;
	private static final int		DEFAULT_INNER_RADIUS			= 5;
	private static final int		DEFAULT_OUTER_RADIUS			= 11;
	private static final int		DEFAULT_LINES_NUMBER			= 12;
	private static final int		DEFAULT_LINES_THICKNESS			= 2;
	private static final RGB		DEFAULT_COLOR					= new RGB(0x0, 0x0, 0xFF);

	private static final int		NUM_DEGREES_IN_CIRCLE			= 360;
	private static final int		NUM_DEGREES_IN_HALF_CIRCLE		= 180;

	/**
	 * Timer period in milliseconds between animation steps; it is read on each reschedule.
	 */
	private int						delay							= WaitLabel.DEFAULT_DELAY;
	private int						outerRadius						= WaitLabel.DEFAULT_OUTER_RADIUS;
	private int						innerRadius						= WaitLabel.DEFAULT_INNER_RADIUS;
	private int						linesNumber						= WaitLabel.DEFAULT_LINES_NUMBER;
	private int						linesThickness					= WaitLabel.DEFAULT_LINES_THICKNESS;
	private RGB						color							= WaitLabel.DEFAULT_COLOR;

	/**
	 * Holds one angle per spoke, in degrees; its length must equal linesNumber, which paint relies
	 * on when indexing.
	 */
	private double[]				angles							= null;
	private int						currentAngleIndex				= 0;

	/**
	 * Set to false once the timer chain stops, so that onPaint knows to restart it.
	 */
	private boolean					hasToAnimate					= true;
	private Runnable				runnable						= null;

	public WaitLabel(Composite parent, final int style) {
		// Double buffering avoids flicker, since the whole widget is redrawn on every timer tick.
		super(parent, style | SWT.DOUBLE_BUFFERED);

		initializeAngles();

		this.runnable = new Runnable() {
			public void run() {
				if (!isDisposed() && isVisible()) {
					currentAngleIndex++;
					// Wraps the index back to 0 after the last spoke, so the rotation loops.
					if (currentAngleIndex >= angles.length)
						currentAngleIndex = 0;
					redraw();
					// Re-registers this same Runnable, forming the timer chain; it ends only
					// through the else branch.
					getDisplay().timerExec(delay, this);
				} else
					hasToAnimate = false;
			}
		};
		// Starts the animation right away, from the constructor.
		runnable.run();
	}

	protected void onPaint(Event event) {
		// Restarts a timer chain that stopped while the control was hidden.
		if (!hasToAnimate) {
			hasToAnimate = true;
			runnable.run();
		}

		GC gc = event.gc;

		if (linesNumber > 0) {
			Color fileColor = new Color(this.getDisplay(), this.color);
	
			gc.setAntialias(SWT.ON);
			// Spoke drawing begins at currentAngleIndex, so each tick shifts which spoke is
			// faintest.
			int startLineIndex = currentAngleIndex;
	
			Point zeroPoint = getCenterPoint();
			gc.setLineWidth(linesThickness);
			gc.setForeground(fileColor);
			gc.setLineCap(SWT.CAP_ROUND);
	
			// 0xFF / linesNumber is integer division: with 12 spokes this is 21.0, so alphas run
			// 0, 21, up to 231.
			double alphaInc = 0xFF / linesNumber;
			for (int i = 0; i < linesNumber; i++) {
				// The modulo wraps the walk around the ring: with 12 spokes and a start of 10,
				// indices go 10, 11, 0, 1 and so on.
				startLineIndex = startLineIndex % linesNumber;
				final Point innerPoint = getCoordinate(zeroPoint, innerRadius, angles[startLineIndex]);
				final Point outerPoint = getCoordinate(zeroPoint, outerRadius, angles[startLineIndex]);
	
				gc.setAlpha((int) (alphaInc * i));
				gc.drawLine(innerPoint.x, innerPoint.y, outerPoint.x, outerPoint.y);
	
				startLineIndex++;
			}
	
			// The Color is created on each paint, so it is disposed here to release its system
			// resource.
			fileColor.dispose();
			gc.setAntialias(SWT.DEFAULT);
		}
	}

	public Point computeSize(int wHint, int hHint, boolean changed) {
		// The preferred square side is the outer diameter plus stroke allowance; the defaults give
		// (11 + 2) * 2 = 26.
		int defSize = (outerRadius + linesThickness) * 2;
		Point defSizePoint = new Point(defSize, defSize);
		if (wHint != SWT.DEFAULT) defSizePoint.x = wHint;
		if (hHint != SWT.DEFAULT) defSizePoint.y = hHint;
		return defSizePoint;
	}

	protected void initializeAngles() {
		currentAngleIndex = 0;
		this.angles = new double[this.linesNumber];

		// With 12 spokes the increment is 30.0, and the loop fills 30, 60, up to 360 degrees.
		final double angleIncrement = (double) NUM_DEGREES_IN_CIRCLE / this.linesNumber;

		for (int i = 0; i < this.linesNumber; i++)
			angles[i] = i == 0 ? angleIncrement : angles[i - 1] + angleIncrement;
	}

	protected Point getCoordinate(Point zero, int radius, double angle) {
		// Converts degrees to radians; then 90 degrees gives cos 0 and sin 1, a point radius
		// pixels below the centre, because SWT y grows downward.
		double rad = Math.PI * angle / NUM_DEGREES_IN_HALF_CIRCLE;

		int x = (int) (zero.x + (float) radius * (float) Math.cos(rad));
		int y = (int) (zero.y + (float) radius * (float) Math.sin(rad));

		return new Point(x, y);
	}

	protected Point getCenterPoint() {
		Rectangle rect = this.getClientArea();
		// The centre is shifted up by one pixel from the exact middle of the client area.
		return new Point(rect.x + (rect.width / 2), rect.y + (rect.height / 2) - 1);
	}

	public RGB getColor() {
		return color;
	}

	public int getInnerRadius() {
		return innerRadius;
	}

	public int getLinesNumber() {
		return linesNumber;
	}

	public int getLinesThickness() {
		return linesThickness;
	}

	public int getOuterRadius() {
		return outerRadius;
	}

	public void setPreset(CircleStyle style) {
		switch (style) {
		case FIREFOX:
			this.innerRadius = 6;
			this.outerRadius = 7;
			this.linesNumber = 9;
			this.linesThickness = 4;
			break;
		case MACOSX:
			this.innerRadius = 5;
			this.outerRadius = 11;
			this.linesNumber = 12;
			this.linesThickness = 2;
			break;
		case IE7:
			this.innerRadius = 8;
			this.outerRadius = 9;
			this.linesNumber = 24;
			this.linesThickness = 4;
			break;
		}

		// The spoke count may have changed, so the angle table is rebuilt to match before
		// repainting.
		initializeAngles();
		this.redraw();
	}

	public void setAppearance(int innerRadius, int outerRadius, int linesNumber, int linesThickness) {
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
		this.linesNumber = linesNumber;
		this.linesThickness = linesThickness;

		initializeAngles();
		this.redraw();
	}

	public void setColor(RGB color) {
		this.color = color;
		this.redraw();
	}

}
