package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.Placement;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;

/**
 * Implements a two state button which has an arrow showing the
 * state of the button. The display of both states may differ in 
 * color. 
 */
public class CollapseButton extends AbstractButton {
	// button alignment
	private Placement placement = Placement.LEFT;

	// current state of the button: pressed in or not
	private boolean isCollapsed = true;

	/*
	 * arrow images
	 * only one arrow is used during drawing, but we store them all
	 * to avoid multiple loading when different arrow directions
	 * should be used
	 */
	// arrow when collapsed
	private static Image upImage = null;
	private static Image downImage = null;
	private static Image leftImage = null;
	private static Image rightImage = null;

	// arrow when hot
	private static Image upImageOver = null;
	private static Image downImageOver = null;
	private static Image leftImageOver = null;
	private static Image rightImageOver = null;

	/*
	 * reference counting to dispose image resources
	 * increment on construction and decrement 
	 * on destruction
	 */
	private static int refCount = 0;

	// default length of the button along its long side
	private static final int DEFAULT_WIDTH = 50;

	/**
	 * Each construction bumps refCount once after the shared images are loaded; onDispose must run
	 * exactly once per instance, or the images are disposed too early or never.
	 */
	public CollapseButton(Composite parent, int style) {
		super(parent, style);

		// read button placeent from style bits
		placement = getPlacement(style);

		/*
		 * Load arrow images for all kinds of directions
		 */
		if (upImage == null) {
			// The images are static and shared by all instances, so they are only loaded when
			// null: on the first construction, or again after the last instance disposed them and
			// reset them to null.
			upImage = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("ArrowUp.png"));
		}
		if (downImage == null) {
			downImage = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("ArrowDown.png"));
		}
		if (leftImage == null) {
			leftImage = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("ArrowLeft.png"));
		}
		if (rightImage == null) {
			rightImage = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("ArrowRight.png"));
		}

		/*
		 * Load arrow images for all kinds of directions and for
		 * hot state
		 */
		if (upImageOver == null) {
			upImageOver = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("ArrowUpOver.png"));
		}
		if (downImageOver == null) {
			downImageOver = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("ArrowDownOver.png"));
		}
		if (leftImageOver == null) {
			leftImageOver = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("ArrowLeftOver.png"));
		}
		if (rightImageOver == null) {
			rightImageOver = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("ArrowRightOver.png"));
		}

		// count up internal reference count for correct image disposing
		refCount++;
	}
	
	/*
	 * gives the size of button depending on its orientation
	 */
	protected Point getPreferredSize() {
		if (isVertical()) {
			// Thin side is 8 pixels and the long side is DEFAULT_WIDTH, e.g. LEFT placement gives
			// 8 x 50 and TOP gives 50 x 8.
			return new Point(8, DEFAULT_WIDTH);
		}
		return new Point(DEFAULT_WIDTH, 8);
	}
	
	/*
	 * returns rectangular region of whole button
	 */
	protected Region computeButtonRegion() {
		Region region = new Region(this.getDisplay());
		region.add(getClientArea());
		return region;
	}

	/*
	 * draws the button background depending on current button state
	 * and selection state
	 */
	protected void paintBackground(GC gc, Rectangle srcArea, ButtonState state, boolean selected) {
		// set appropriate colors depending on selection state and button state
		if (selected) {
			if (state == ButtonState.HOT) {
				gc.setForeground(scheme.primaryArea3Color);
				gc.setBackground(Colors.White);
			} else if (state == ButtonState.DISABLED) {
				gc.setForeground(scheme.primaryArea2Color);
				gc.setBackground(scheme.primaryArea2Color);
			} else {
				gc.setForeground(Colors.White);
				gc.setBackground(scheme.primaryArea3Color);
			}
			// The gradient runs across the thin side: vertical for TOP/BOTTOM buttons, horizontal
			// for LEFT/RIGHT.
			gc.fillGradientRectangle(srcArea.x, srcArea.y, srcArea.width, srcArea.height, !isVertical());
			if (state == ButtonState.DISABLED) {
				gc.setForeground(scheme.primaryArea4Color);
			} else {
				gc.setForeground(Colors.Black);
			}
			GraphicsHelper.drawInnerRect(gc, srcArea, 1);
		} else {
			if (state == ButtonState.HOT) {
				gc.setForeground(scheme.primaryArea3Color);
				gc.setBackground(scheme.primaryArea1Color);
			} else if (state == ButtonState.DISABLED) {
				gc.setForeground(scheme.primaryArea1Color);
				gc.setBackground(scheme.primaryArea1Color);

			} else {
				gc.setForeground(scheme.primaryArea2Color);
				gc.setBackground(scheme.primaryArea4Color);
			}
			gc.fillGradientRectangle(srcArea.x, srcArea.y, srcArea.width, srcArea.height, !isVertical());
			if (state == ButtonState.DISABLED) {
				gc.setForeground(scheme.primaryArea2Color);
			} else {
				gc.setForeground(scheme.primaryArea4Color);
			}
			GraphicsHelper.drawInnerRect(gc, srcArea, 1);
		}
	}

	/*
	 * draws the button's content (only the expand/collapse arrow)
	 */
	protected void paintContent(GC gc, Rectangle rc, ButtonState state, boolean selected) {
		/*
		 * paint arrow image centered on content rectangle
		 */
		GraphicsHelper.drawImage(gc, getArrowImage(state), rc, HorizontalAlignment.CENTER,
				VerticalAlignment.CENTER);
	}

	/*
	 * disposes arrow images
	 */
	protected void onDispose() {
		refCount--;
		// Only the last disposed button releases the shared images; setting them to null
		// afterwards lets a later constructor reload them.
		if (refCount == 0) {
			// common images are unloaded
			upImage.dispose();
			downImage.dispose();
			leftImage.dispose();
			rightImage.dispose();

			upImageOver.dispose();
			downImageOver.dispose();
			leftImageOver.dispose();
			rightImageOver.dispose();

			upImage = null;
			downImage = null;
			leftImage = null;
			rightImage = null;

			upImageOver = null;
			downImageOver = null;
			leftImageOver = null;
			rightImageOver = null;
		}

		super.onDispose();
	}

	/**
	 * internal helper to determine whether button is vertically aligned
	 */
	protected boolean isVertical() {
		// LEFT and RIGHT buttons sit beside content, so they are tall and thin; TOP and BOTTOM are
		// wide.
		return ((placement == Placement.LEFT) || (placement == Placement.RIGHT));
	}

	/**
	 * internal helper returns arrow image based on button state and
	 * current collapsed state
	 */
	protected Image getArrowImage(ButtonState state) {
		// Only HOT uses the highlighted arrow; DISABLED and CLICKED use the plain one.
		boolean over = (state == ButtonState.HOT);

		// Collapsed arrows point toward the placement side and expanded ones point away, e.g. TOP
		// collapsed shows up and expanded shows down.
		switch (placement) {
		case TOP:
			return (isCollapsed ? (over ? upImageOver : upImage) 
					: (over ? downImageOver : downImage));
		case BOTTOM:
			return (isCollapsed ? (over ? downImageOver : downImage)
					: (over ? upImageOver : upImage));
		case LEFT:
			return (isCollapsed ? (over ? leftImageOver : leftImage)
					: (over ? rightImageOver : rightImage));
		case RIGHT:
			return (isCollapsed ? (over ? rightImageOver : rightImage)
					: (over ? leftImageOver : leftImage));
		}
		return null;
	}

	/*
	 * internal helper, static method returns button alignment based
	 * on style bits
	 */
	protected static Placement getPlacement(int style) {
		Placement placement;
		// Checks run in the order LEFT, RIGHT, BOTTOM, so when several bits are set the earlier
		// one wins; with none of them set the result is TOP.
		if ((style & SWT.LEFT) == SWT.LEFT) {
			placement = Placement.LEFT;
		} else if ((style & SWT.RIGHT) == SWT.RIGHT) {
			placement = Placement.RIGHT;
		} else if ((style & SWT.BOTTOM) == SWT.BOTTOM) {
			placement = Placement.BOTTOM;
		} else {
			placement = Placement.TOP;
		}
		return placement;
	}

	/**
	 * returns true when button is currently in collapsed state
	 * @return boolean
	 */
	public boolean isCollapsed() {
		return isCollapsed;
	}

	/**
	 * returns current placement of arrow in button
	 * @return Placement
	 */
	public Placement getPlacement() {
		return placement;
	}

	/**
	 * set current collapsed state
	 * @param isCollapsed
	 */
	public void setCollapsed(boolean isCollapsed) {
		this.isCollapsed = isCollapsed;

		redraw();
	}

	/**
	 * set internal layout and orientation.
	 * Note: this changes the size of the button to its preferred size
	 * 		in the new orientation.
	 *  Parent layout is called for correct respositioning of button.
	 * 
	 * @param placement
	 */
	public void setPlacement(Placement placement) {
		this.placement = placement;

		// The parent is laid out again because the preferred size swaps width and height when the
		// orientation changes.
		getParent().layout();
		
		redraw();

	}
}
