package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.common.AbstractCanvas;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleControlAdapter;
import org.eclipse.swt.accessibility.AccessibleControlEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * Base for canvas-drawn buttons: subclasses supply size, hit region and painting, while this class
 * tracks hover, press and check state and fires selection to its own listeners.
 */
public abstract class AbstractButton extends AbstractCanvas {

	public static enum ButtonBehavior {
		PUSH, CHECK, RADIO
	}

	public static enum ButtonFiringMode {
		MOUSE_DOWN, MOUSE_UP
	}
	
	public static enum ButtonState {
		DISABLED, NORMAL, HOT, CLICKED
	}
	
	private ButtonBehavior behaviour = null;
	private ButtonFiringMode buttonFiringMode = ButtonFiringMode.MOUSE_UP;
	private int repeatDelay = 0;
	private Region region = null;

	protected boolean isMouseOver = false;
	protected boolean isMouseDown = false;
	protected boolean isPushed = false;

	protected boolean isChecked = false;

	private ArrayList<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

	private Cursor mouseOverCursor = getDisplay().getSystemCursor(SWT.CURSOR_HAND);
	private Cursor cursor = getDisplay().getSystemCursor(SWT.CURSOR_ARROW);

	/**
	 * Constructor for button controls.
	 * 
	 * @param parent
	 *            parent
	 * @param style
	 *            style
	 */
	public AbstractButton(Composite parent, int style) {
		// Double buffering is forced on so the full repaint on every state change does not
		// flicker.
		super(parent, style | SWT.DOUBLE_BUFFERED);

		// RADIO is tested before CHECK, so a style holding both bits gives a radio button; a style
		// with neither gives PUSH.
		if ((style & SWT.RADIO) == SWT.RADIO)
			behaviour = ButtonBehavior.RADIO;
		else if ((style & SWT.CHECK) == SWT.CHECK)
			behaviour = ButtonBehavior.CHECK;
		else
			behaviour = ButtonBehavior.PUSH;

		getAccessible().addAccessibleControlListener(new AccessibleControlAdapter() {
			public void getRole(AccessibleControlEvent e) {
				// The role follows the current behaviour, so a later setBehaviour call also
				// changes what accessibility clients see.
				switch (getBehaviour()) {
				case PUSH:
					e.detail = ACC.ROLE_PUSHBUTTON;
					break;
				case CHECK:
					e.detail = ACC.ROLE_CHECKBUTTON;
					break;
				case RADIO:
					e.detail = ACC.ROLE_RADIOBUTTON;
					break;
				}
			}
		});
	}

	protected void onMouseDown(Event event) {
		// Presses outside the button region (e.g. the corners of a round region) are ignored and
		// leave the button unpushed.
		if (getButtonRegion().contains(event.x, event.y)) {
			isMouseDown = true;
			isPushed = true;

			// firing selection event
			if (event.button == 1 && buttonFiringMode == ButtonFiringMode.MOUSE_DOWN)
				fireLeftButtonClick(event);

			// A selection listener run by the click above may dispose the control, so redraw only
			// if it still exists.
			if (!isDisposed())
				redraw();
		}
	}

	protected void onMouseUp(Event event) {
		// Press state is cleared on any mouse up, even outside the region, so a drag off the
		// button never leaves it drawn pushed.
		isMouseDown = false;
		isPushed = false;

		// firing selection event
		if (event.button == 1 && buttonFiringMode == ButtonFiringMode.MOUSE_UP)
			if (getButtonRegion().contains(event.x, event.y))
				fireLeftButtonClick(event);

		if (!isDisposed())
			redraw();
	}

	protected void onMouseMove(Event event) {
		if (getButtonRegion().contains(event.x, event.y)) {
			// Only the crossing into or out of the region changes state, so moving within it does
			// not reset the cursor or redraw each time.
			if (!isMouseOver) {
				isMouseOver = true;
				// Dragging back into the region with the button still held shows it pushed again,
				// matching native buttons.
				if (isMouseDown)
					isPushed = true;
				setCursor(mouseOverCursor);

				redraw();
			}
		} else if (isMouseOver) {
			isMouseOver = false;
			isPushed = false;
			setCursor(cursor);

			redraw();
		}
	}

	protected void onMouseExit(Event event) {
		isMouseOver = false;
		redraw();
	}

	/* ********************************************************************** */
	/* PART OF PAINT SUPPORT */
	/* ********************************************************************** */

	protected void onPaint(Event event) {
		Rectangle clientArea = getClientArea();
		paintBackground(event.gc, clientArea, getButtonState(), isChecked);
		paintContent(event.gc, clientArea, getButtonState(), isFocusControl());
	}

	protected void onFocusIn(Event event) {
		redraw();
	}

	protected void onFocusOut(Event event) {
		redraw();
	}

	protected void onTraverse(Event event) {
		// Only Tab, Shift+Tab and Escape move focus away; other traversal keys such as arrows and
		// Return stay with the button.
		event.doit = false;
		if (event.detail == SWT.TRAVERSE_TAB_NEXT)
			event.doit = true;
		else if (event.detail == SWT.TRAVERSE_TAB_PREVIOUS)
			event.doit = true;
		else if (event.detail == SWT.TRAVERSE_ESCAPE)
			event.doit = true;
		redraw();
	}

	protected void onKeyDown(Event event) {
		// Return and Space act as a press; the click fires on key release.
		if (event.character == '\r' || event.character == ' ') {
			isPushed = true;
			redraw();
		}
	}

	protected void onKeyUp(Event event) {
		if (event.character == '\r' || event.character == ' ') {
			isPushed = false;
			redraw();

			// firing selection event
			fireLeftButtonClick(event);
		}
	}

	protected void onResize(Event event) {
		// The old region is released before a new one is computed for the new size.
		if (region != null)
			if (!region.isDisposed())
				region.dispose();
		region = computeButtonRegion();
	}

	protected void onDispose() {
		if (region != null)
			if (!region.isDisposed())
				region.dispose();
		region = null;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		redraw();
	}

	protected void fireLeftButtonClick(final Event e) {
		final SelectionEvent event = new SelectionEvent(e);

		// Only push buttons repeat; check and radio buttons change their checked state before
		// listeners run, so listeners see the new value.
		if (behaviour.equals(ButtonBehavior.PUSH)) {
			// simulating MouseRepeatEvent (NOT EXISTING IN SWT)
			if (repeatDelay > 0) {
				getDisplay().timerExec(repeatDelay, new Runnable() {
					public void run() {
						if (isPushed)
							fireLeftButtonClick(e);
					}
				});
			} // end of MouseRepeatEvent
		} else if (behaviour.equals(ButtonBehavior.CHECK)) {
			setChecked(!isChecked);
		} else if (behaviour.equals(ButtonBehavior.RADIO)) {
			// Radio grouping covers the parent's direct children: this button is checked and every
			// other RADIO sibling is cleared, while push and check siblings are left alone.
			for (Control child : getParent().getChildren()) {
				if (child instanceof AbstractButton) {
					AbstractButton button = (AbstractButton) child;
					if (button == this)
						button.setChecked(true);
					else if (button.getBehaviour() == ButtonBehavior.RADIO)
						button.setChecked(false);
				}
			}
		}

		for (SelectionListener listener : selectionListeners)
			listener.widgetSelected(event);
	}

	protected ButtonState getButtonState() {
		// Disabled wins over every other state, and pressed wins over hover.
		if (!getEnabled())
			return ButtonState.DISABLED;

		if (isPushed)
			return ButtonState.CLICKED;
		else if (isMouseOver)
			return ButtonState.HOT;

		return ButtonState.NORMAL;
	}

	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point pt = getPreferredSize();

		// A hint other than SWT.DEFAULT replaces that dimension of the preferred size; the other
		// keeps its preferred value.
		if (wHint != SWT.DEFAULT)
			pt.x = wHint;

		if (hHint != SWT.DEFAULT)
			pt.y = hHint;

		return pt;
	}

	/* ********************************************************************** */
	/* PART THAT CONCRETE SUBCLASSES HAVE TO IMPLEMENT */
	/* ********************************************************************** */

	protected abstract Point getPreferredSize();

	protected abstract Region computeButtonRegion();

	protected abstract void paintBackground(GC gc, Rectangle clientArea, ButtonState state, boolean isChecked);

	protected abstract void paintContent(GC gc, Rectangle clientArea, ButtonState state, boolean isFocus);

	/* ********************************************************************** */
	/* GETTERS AND SETTERS */
	/* ********************************************************************** */

	public ButtonBehavior getBehaviour() {
		return behaviour;
	}

	public ButtonFiringMode getFiringMode() {
		return buttonFiringMode;
	}
	
	public int getRepeatDelay() {
		return repeatDelay;
	}
	
	public Cursor getButtonCursor() {
		return cursor;
	}

	public Region getButtonRegion() {
		// The region is built lazily, because mouse events may come before the first resize.
		if (region == null)
			region = computeButtonRegion();
		return region;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public Cursor getCursorOnMouseOver() {
		return mouseOverCursor;
	}
	
	/**
	 * Sets cursor for button. Default: System.SWT.ARROW. Also note, that this
	 * is not the same as set cursor for control, since this cursor is only set
	 * when the mouse enters the button region. So if there is no {@link #mouseOverCursor}
	 * specified then mouse on hover will have "arrow-look".
	 * 
	 * @param cursor
	 *            button cursor
	 */
	public void setButtonCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	/**
	 * Sets mouse over cursor for button. Default: System.SWT.HAND.
	 * 
	 * @param mouseOverCursor
	 *            mouse over cursor
	 */
	public void setCursorOnMouseOver(Cursor mouseOverCursor) {
		this.mouseOverCursor = mouseOverCursor;
	}

	/**
	 * Sets if the button is checked
	 * @param isChecked if the button is checked
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		redraw();
	}

	/**
	 * Sets the button behavior
	 * @param behaviour {@link ButtonBehavior}
	 */
	public void setBehaviour(ButtonBehavior behaviour) {
		this.behaviour = behaviour;
	}
	
	/**
	 * Sets the firing mode. It may be either {@link ButtonFiringMode#MOUSE_DOWN}
	 * when the button event should be fired on mouse down or
	 * {@link ButtonFiringMode#MOUSE_UP} when the button event should be fired on
	 * mouse up (mouse up could be interpreted as click). Default, the firing
	 * mode is set to {@link ButtonFiringMode#MOUSE_UP}.
	 * 
	 * @param buttonFiringMode
	 *            either MOUSE_DOWN or MOUSE_UP
	 */
	public void setFiringMode(ButtonFiringMode buttonFiringMode) {
		this.buttonFiringMode = buttonFiringMode;
	}
	
	/**
	 * Sets the mouse repeat delay. Purpose of the feature is to fire button
	 * click repeatedly while the button is pushed, after the specified amount
	 * of milliseconds. Default value is 0 which means that feature is disabled.
	 * For sending mouse repeat event to be enabled, the firing mode for this
	 * button should be set to {@link ButtonFiringMode#MOUSE_DOWN}.
	 * 
	 * @param repeatDelay
	 *            repeat delay in milliseconds
	 * 
	 * @see #setFiringMode(ButtonFiringMode)
	 */
	public void setRepeatDelay(int repeatDelay) {
		this.repeatDelay = repeatDelay;
	}
	
	/** 
	 * Adds a selection listener only if another one is not added
	 * @param listener {@link SelectionListener}
	 */
	public void addSelectionListener(SelectionListener listener) {
		// Duplicates are rejected by equals, so one listener is never called twice for a click.
		if (!selectionListeners.contains(listener))
			selectionListeners.add(listener);
	}
	
	/**
	 * Removes a selection listener if it exists
	 * @param listener {@link SelectionListener}
	 */
	public void removeSelectionListener(SelectionListener listener) {
		if (selectionListeners.contains(listener))
			selectionListeners.remove(listener);
	}

}
