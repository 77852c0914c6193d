/*
 * Animates metaballs: soft circles that drift, bounce off the edges and glow brighter where they
 * overlap. Each circle's brightness falloff is computed once into a small table. On every paint,
 * that table is added into a per-pixel intensity grid at each ball's position, the balls are
 * moved, and the grid is mapped through a 256-colour palette into an image that is drawn onto the
 * canvas. A timer started in the constructor repaints every 20 ms. A resize rebuilds the grid, the
 * ball positions and the image buffer, and it must happen before the first paint, since the image
 * buffer only exists after a resize.
 */
package com.sap.ui.controls.swt.basic.misc;

import com.sap.ui.controls.swt.common.RgbHelper;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Represents a metaball canvas
 */
public class MetaballCanvas extends Canvas {
    private int metaballsWidth;
    private int metaballsNumber;
    private int metaballsMaxSpeed;
    /**
     * Either -1, which clears the grid every frame, or the amount subtracted from every blurred
     * cell per frame, which leaves fading trails.
     */
    private int metaballsBlurStrength;

    /**
     * Falloff table of metaballsWidth by metaballsWidth cells, indexed [x][y], with values from 0
     * to 255.
     */
    private int[][] ballGrid;
    /**
     * Row-major intensity per pixel, indexed x + y * width; drawMetaballs caps values at 255 so
     * each one is a valid palette index.
     */
    private int[] virtualGrid;
    private RGB[] palette;
    /**
     * Its length always matches metaballsNumber, because every setter that changes the count
     * rebuilds this array.
     */
    private Metaball[] metaballs;
    private ImageData imageData;

    private static final int DEFAULT_BALL_WIDTH = 120;
    private static final int DEFAULT_METABALL_NUMBER = 20;
    private static final int DEFAULT_METABALL_MAX_SPEED = 6;
    /**
     * -1 is the value onPaint checks to clear the grid instead of blurring it.
     */
    private static final int DEFAULT_METABALL_BLUR_STRENGTH = -1;

    /**
     * A private utility class containing the metaball position information
     */
    private class Metaball {
        /**
         * Top-left corner of the ball's falloff square in grid coordinates; dx and dy are the
         * pixel step applied each frame.
         */
        public int x = 0;
        public int y = 0;
        public int dx = 0;
        public int dy = 0;
    }

    /**
     * Constructor for the canvas
     * @param parent
     * @param style
     */
    public MetaballCanvas(final Composite parent, final int style) {
        // NO_BACKGROUND is used because onPaint overwrites every pixel of the client area with the
        // image.
        super(parent, style | SWT.NO_BACKGROUND | SWT.DOUBLE_BUFFERED);

        metaballsWidth = DEFAULT_BALL_WIDTH;
        metaballsNumber = DEFAULT_METABALL_NUMBER;
        metaballsMaxSpeed = DEFAULT_METABALL_MAX_SPEED;
        metaballsBlurStrength = DEFAULT_METABALL_BLUR_STRENGTH;

        ballGrid = null;
        virtualGrid = null;
        palette = null;
        metaballs = null;
        imageData = null;

        // At construction the widget size is usually still 0 by 0, so the grid and positions built
        // here are replaced by onResize.
        initPalette2();
        initMetaballPotentials();
        initVirtualGrid();
        initMetaballsLocation();
        addPaintListener(new PaintListener() {
            @Override
            public void paintControl(final PaintEvent e) {
                onPaint(e.gc);
            }
        });

        addControlListener(new ControlAdapter() {
            @Override
            public void controlResized(final ControlEvent e) {
                onResize();
            }
        });

        // Runs once immediately, then reschedules itself every 20 ms through the display timer
        // until the widget is disposed, which stops the loop.
        new Runnable() {
            @Override
            public void run() {
                if (!isDisposed()) {
                    redraw();
                    getDisplay().timerExec(20, this);
                }
            }
        }.run();
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.swt.widgets.Control#computeSize(int, int, boolean)
     */
    @Override
    public Point computeSize(final int wHint, final int hHint, final boolean changed) {
        // Without hints the preferred size is 200 by 200; each hint that is given replaces its own
        // axis.
        Point result = new Point(200, 200);

        if (wHint != SWT.DEFAULT) {
            result.x = wHint;
        }

        if (hHint != SWT.DEFAULT) {
            result.y = hHint;
        }

        return result;
    }

    // Components
    protected void onPaint(final GC gc) {
        int colorIndex = -1;
        Point size = getSize();

        // Clear or blur the grid first
        if (metaballsBlurStrength == -1) {
            Arrays.fill(virtualGrid, 0);
        }
        else {
            blurVirtualGrid(metaballsBlurStrength);
        }
        // The balls are stamped before they move, so each frame shows the positions from before
        // this frame's update.
        drawMetaballs();
        updateMetaballLocations();

        // This should paint the virtual grid
        for (int x = 0; x < size.x; x++) {
            for (int y = 0; y < size.y; y++) {
                colorIndex = virtualGrid[x + y * size.x];
                // Grid values are used directly as palette indices, so the palette must have 256
                // entries.
                imageData.setPixel(x, y, RgbHelper.rgbToInt(palette[colorIndex]));
            }
        }

        Image offscreen = new Image(getDisplay(), imageData);
        gc.drawImage(offscreen, 0, 0);
        offscreen.dispose();
    }

    protected void onResize() {
        initVirtualGrid();
        initMetaballsLocation();
        // 24-bit direct palette whose masks put red in the low byte, green in the middle byte and
        // blue in the high byte.
        imageData = new ImageData(getClientArea().width, getClientArea().height, 24, new PaletteData(0xFF, 0xFF00, 0xFF0000));
    }

    // Logic Implementation
    protected void initPalette() {
        palette = new RGB[256];
        for (int i = 0; i < 200; i++) {
            palette[i] = new RGB(255 * i / 200, 0, 0);
        }

        for (int i = 200; i < 256; i++) {
            palette[i] = new RGB(255, 255 * (i - 200) / 56, 255 * (i - 200) / 56);
        }
    }

    /**
     * Blue ramp from black at index 0 to full blue near 200 (index 100 gives 0,0,127), then a fade
     * toward white (index 228 gives 127,127,255). This is the palette the constructor uses.
     */
    protected void initPalette2() {
        palette = new RGB[256];
        for (int i = 0; i < 200; i++) {
            palette[i] = new RGB(0, 0, 255 * i / 200);
        }

        for (int i = 200; i < 256; i++) {
            palette[i] = new RGB(255 * (i - 200) / 56, 255 * (i - 200) / 56, 255);
        }
    }

    /**
     * Alternative palettes below fill the same 256 entries with different colour ramps; only
     * initPaletteWhite is public.
     */
    protected void initPalette3() {
        palette = new RGB[256];
        for (int i = 0; i < 200; i++) {
            palette[i] = new RGB(255 * i / 200, 0, 255 * i / 200);
        }

        for (int i = 200; i < 256; i++) {
            palette[i] = new RGB(255, 255 * (i - 200) / 56, 255);
        }
    }

    protected void initPalette4() {
        palette = new RGB[256];
        for (int i = 0; i < 70; i++) {
            palette[i] = new RGB(255 * i / 70, 255 * i / 70, 0);
        }

        for (int i = 70; i < 256; i++) {
            // Red and green rise from 229 to about 254 while blue rises from 0, giving a pale
            // yellow that moves toward white.
            palette[i] = new RGB((int) (255 * (0.9 + (i - 70) * 0.1 / 186)), (int) (255 * (0.9 + (i - 70) * 0.1 / 186)), 255 * (i - 70) / 186);
        }
    }

    public void initPaletteWhite() {
        palette = new RGB[256];
        for (int i = 0; i < 150; i++) {
            palette[i] = new RGB(255 - 255 * i / 150, 255 - 255 * i / 150, 255);
        }

        for (int i = 150; i < 200; i++) {
            palette[i] = new RGB(0, 0, 255);
        }

        for (int i = 200; i < 256; i++) {
            palette[i] = new RGB(255 * (i - 200) / 56, 255 * (i - 200) / 56, 255);
        }
    }

    protected void initMetaballsLocation() {
        Point size = getSize();
        metaballs = new Metaball[metaballsNumber];

        for (int i = 0; i < metaballsNumber; i++) {
            metaballs[i] = new Metaball();
            // Positions are random within size minus width, so they can be negative when the
            // canvas is smaller than a ball; drawMetaballs skips those cells.
            metaballs[i].x = (int) (Math.random() * (size.x - metaballsWidth));
            metaballs[i].y = (int) (Math.random() * (size.y - metaballsWidth));
            // With max speed 6 this yields an integer from -6 to 5; a zero dx is replaced by the
            // maximum, but dy can still be 0.
            metaballs[i].dx = (int) (Math.random() * metaballsMaxSpeed * 2) - metaballsMaxSpeed;
            metaballs[i].dy = (int) (Math.random() * metaballsMaxSpeed * 2) - metaballsMaxSpeed;

            if (metaballs[i].dx == 0) {
                metaballs[i].dx = metaballsMaxSpeed;
            }
        }
    }

    // Setup initial metaball potentials
    protected void initMetaballPotentials() {
        double potential = 0;

        ballGrid = new int[metaballsWidth][metaballsWidth];

        // Integer half-width is used, so an odd width leaves the last row and column at 0.
        for (int x = -metaballsWidth / 2; x < metaballsWidth / 2; x++) {
            for (int y = -metaballsWidth / 2; y < metaballsWidth / 2; y++) {
                if (x * x + y * y < (metaballsWidth / 2) * (metaballsWidth / 2)) {
                    // Cosine falloff over the radius: the centre gives 320, which is capped at
                    // 255; half the radius gives 160; the value nears 0 at the edge.
                    potential = 160 + Math.cos(Math.sqrt((x * x + y * y)) / (metaballsWidth / 2) * Math.PI) * 160;
                    if (potential > 0xFF) {
                        potential = 0xFF;
                    }
                    ballGrid[x + metaballsWidth / 2][y + metaballsWidth / 2] = (int) potential;
                }
                else {
                    ballGrid[x + metaballsWidth / 2][y + metaballsWidth / 2] = 0;
                }
            }
        }
    }

    protected void initVirtualGrid() {
        Point size = getSize();
        virtualGrid = new int[size.x * size.y];
    }

    protected void blurVirtualGrid(final int blurStrength) {
        Point size = getSize();
        int position = 0;

        // Works in place, skipping the border pixels; the left and upper neighbours have already
        // been updated in this pass, so the blur smears toward the lower right.
        for (int x = 1; x < size.x - 1; x++) {
            for (int y = 1; y < size.y - 1; y++) {
                position = y * size.x + x;
                // The new value averages only the four neighbours, not the cell itself, and then
                // fades by blurStrength, never dropping below 0.
                virtualGrid[y * size.x + x] = (virtualGrid[position + 1] + virtualGrid[position - 1]
                        + virtualGrid[position - size.x] + virtualGrid[position + size.x]) / 4;
                if (virtualGrid[position] >= blurStrength) {
                    virtualGrid[position] -= blurStrength;
                }
                else {
                    virtualGrid[position] = 0;
                }
            }
        }
    }

    protected void updateMetaballLocations() {
        Point size = getSize();

        for (int i = 0; i < metaballsNumber; i++) {
            Metaball metaball = metaballs[i];

            metaball.x += metaball.dx;
            metaball.y += metaball.dy;

            // Bounces by clamping to the edge and reversing the velocity on that axis.
            if (metaball.x < 0) {
                metaball.x = 0;
                metaball.dx *= -1;
            }

            if (metaball.y < 0) {
                metaball.y = 0;
                metaball.dy *= -1;
            }

            // A ball is clamped to at most size - width - 1 and never below 0. drawMetaballs skips
            // any cells that still fall outside the grid.
            if (metaball.x + metaballsWidth >= size.x) {
                metaball.x = Math.max(0, size.x - metaballsWidth - 1);
                metaball.dx *= -1;
            }

            if (metaball.y + metaballsWidth >= size.y) {
                metaball.y = Math.max(0, size.y - metaballsWidth - 1);
                metaball.dy *= -1;
            }
        }
    }

    protected void drawMetaballs() {
        int position = 0;

        Point size = getSize();

        for (int i = 0; i < metaballsNumber; i++) {
            Metaball metaball = metaballs[i];
            for (int x = 0; x < metaballsWidth; x++) {
                for (int y = 0; y < metaballsWidth; y++) {
                    if (metaball.x + x < 0 || metaball.x + x >= size.x || metaball.y + y < 0 || metaball.y + y >= size.y) {
                        continue;
                    }
                    position = metaball.x + x + (metaball.y + y) * size.x;
                    // Overlapping balls add their potentials, which is what makes them merge; the
                    // sum is capped at 255.
                    virtualGrid[position] += ballGrid[x][y];
                    if (virtualGrid[position] > 255) {
                        virtualGrid[position] = 255;
                    }
                }
            }
        }
    }

    // ////////////////////////////////////////////////
    // Properties
    // ////////////////////////////////////////////////
    /**
     * Returns the current number of metaball objects
     * @return The current number of metaball objects
     */
    public int getMetaballsNumber() {
        return metaballsNumber;
    }

    /**
     * Returns the current width of metaball objects
     * @return The current width of metaball objects
     */
    public int getMetaballsWidth() {
        return metaballsWidth;
    }

    /**
     * Returns the current maximum speed for metaball objects
     * @return The current maximum speed for metaball objects
     */
    public int getMetaballsMaxSpeed() {
        return metaballsMaxSpeed;
    }

    /**
     * Returns the current blur strength for metaball objects
     * @return The current blur strength for metaball objects
     */
    public int getMetaballsBlurStrength() {
        return metaballsBlurStrength;
    }

    /**
     * Sets a new value for current number of metaball objects
     * @param metaballsNumber The new value for number of metaballs
     */
    public void setMetaballsNumber(final int metaballsNumber) {
        this.metaballsNumber = metaballsNumber;
        // Rebuilding the array keeps it the same length as metaballsNumber, and it gives every
        // ball a new random position and speed.
        initMetaballsLocation();
        redraw();
    }

    /**
     * Sets a new value for current width of metaball objects
     * @param metaballsWidth The new value for the width of metaballs
     */
    public void setMetaballsWidth(final int metaballsWidth) {
        this.metaballsWidth = metaballsWidth;
        // The falloff table depends on the width, so it is recomputed before the balls are placed
        // again.
        initMetaballPotentials();
        initMetaballsLocation();
        redraw();
    }

    /**
     * Set a new value for maximum move speed of metaball objects
     * @param metaballsMaxSpeed The new value for maximum move speed
     */
    public void setMetaballsMaxSpeed(final int metaballsMaxSpeed) {
        this.metaballsMaxSpeed = metaballsMaxSpeed;
        initMetaballsLocation();
        redraw();
    }

    /**
     * Sets a new blur strength for metaball objects
     * @param metaballsBlurStrength The new blur strength for metaball objects
     */
    public void setMetaballsBlurStrength(final int metaballsBlurStrength) {
        this.metaballsBlurStrength = metaballsBlurStrength;
        // Only stored; the next paint starts using it, and the grid keeps its current contents.
        redraw();
    }

}
